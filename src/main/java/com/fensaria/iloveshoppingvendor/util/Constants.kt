/*
 * Top-level helpers that screens share for UI tasks and number formatting. The keyboard helpers
 * chain: the Fragment and Activity versions find a view and pass it to the Context version, which
 * asks InputMethodManager to hide input for that view's window. applyLanguage changes the process
 * default Locale, and doubleFormatComma's separators follow that default.
 */
package com.fensaria.iloveshoppingvendor.util

import android.app.Activity
import android.content.Context
import android.os.Build
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.fensaria.iloveshoppingvendor.base.VendorApp
import java.text.DecimalFormat
import java.util.Locale

fun showToastMessage(message: String?) {
    // Uses the application context so it can be called without an Activity; a null message shows
    // an empty toast.
    Toast.makeText(VendorApp.context, message ?: "", Toast.LENGTH_SHORT).show()
}

fun Context.hideKeyboard(view: View) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Activity.hideKeyboard() {
    // When nothing has focus, a new View is passed so that the Context version still gets a View.
    hideKeyboard(currentFocus ?: View(this))
}

fun Fragment.hideKeyboard() {
    // Returns without doing anything if the fragment has no view or is not attached to an
    // activity.
    val view: View = this.view ?: return
    val activity: Activity = this.activity ?: return
    activity.hideKeyboard(view)
}

fun Fragment.setupActionBar(title: String, displayHome: Boolean = false, hasOptionsMenu: Boolean = false) {
    setHasOptionsMenu(hasOptionsMenu)
    (activity as? AppCompatActivity)?.invalidateOptionsMenu()
    (activity as? AppCompatActivity)?.supportActionBar?.let {
        it.title = title
        it.setDisplayShowHomeEnabled(displayHome)
        it.setDisplayHomeAsUpEnabled(displayHome)
        it.show()
    }
}

fun applyLanguage(context: Context, language: String): Context {
    val locale = Locale(language)
    Locale.setDefault(locale)
    val config = context.resources.configuration
    val dm = context.resources.displayMetrics
    // On API 17 and later the locale only takes effect through the returned new context, so
    // callers must use that return value; older versions change the existing resources in place
    // and return the same context.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
        config.setLocale(Locale(language.toLowerCase(Locale.ROOT)))
        return context.createConfigurationContext(config)
    } else {
        config.setLocale(Locale(language.toLowerCase(Locale.ROOT)))
        context.resources.updateConfiguration(config, dm)
    }

    return context

}

fun doubleFormatComma(qty: Int?): String {
    // With comma grouping, 1234567 becomes "1,234,567". A null qty is passed as a null Object,
    // which DecimalFormat rejects with IllegalArgumentException.
    return DecimalFormat("#,###").format(qty)
}
