/*
 * Checks the MessageBox dialogs and the util helpers from inside a live LoginActivity. Each test
 * shows a dialog or calls a helper. It then reads back what Robolectric recorded: the latest
 * dialog, the latest toast, the soft keyboard state, the action bar or the locale. Every listener
 * that is passed in is the shared listener, which records the button constant it receives, so
 * clicks shows exactly which listener calls happened.
 */
package com.fensaria.iloveshoppingvendor

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.fensaria.iloveshoppingvendor.ui.login.LoginActivity
import com.fensaria.iloveshoppingvendor.util.MessageBox
import com.fensaria.iloveshoppingvendor.util.applyLanguage
import com.fensaria.iloveshoppingvendor.util.doubleFormatComma
import com.fensaria.iloveshoppingvendor.util.hideKeyboard
import com.fensaria.iloveshoppingvendor.util.setupActionBar
import com.fensaria.iloveshoppingvendor.util.showToastMessage
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.Locale

class DialogsAndHelpersTest : AppTestSupport() {

    /**
     * The launch is lazy so it runs in the test body. Property initializers run when the class is
     * built, before AppTestSupport's setup starts the server and clears storage.
     */
    private val screen by lazy { launch(LoginActivity::class.java) }
    private val clicks = mutableListOf<Int>()
    private val listener = DialogInterface.OnClickListener { _, which -> clicks.add(which) }

    /**
     * getLatestDialog returns the dialog most recently shown, so each call reads the dialog opened
     * by the step just before it.
     */
    private fun shown(): AlertDialog = ShadowDialog.getLatestDialog() as AlertDialog

    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    /**
     * Only visible buttons are counted, because AlertDialog keeps hidden button views for buttons
     * that were never set.
     */
    private fun AlertDialog.labels() = listOf(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE,
        DialogInterface.BUTTON_NEUTRAL).map { getButton(it) }.filter { it.visibility == TextView.VISIBLE }.map { it.text.toString() }

    private fun AlertDialog.click(which: Int) {
        getButton(which).performClick()
        // The click's dismissal and listener may be posted to the main looper. idle runs them
        // before the assertions look.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun confirmAndInfoDialogsRunTheirListenersOrJustCancel() {
        MessageBox.showConfirmDialog(screen, "Send the stock?", listener, null)
        val confirm = shown()
        assertEquals("Send the stock?", confirm.message())
        assertEquals(listOf("OK", "Cancel"), confirm.labels())
        confirm.click(DialogInterface.BUTTON_POSITIVE)
        assertEquals(listOf(DialogInterface.BUTTON_POSITIVE), clicks)

        // With null listeners the buttons still appear, and a click only dismisses the dialog.
        MessageBox.showConfirmDialog(screen, "Send the stock?", null, null)
        shown().click(DialogInterface.BUTTON_NEGATIVE)
        assertFalse(shown().isShowing)

        MessageBox.showInfoDialog(screen, "Saved", null)
        val info = shown()
        assertEquals(listOf("OK"), info.labels())
        info.click(DialogInterface.BUTTON_POSITIVE)
        assertFalse(info.isShowing)
        // Only the first positive click reached listener. The later dialogs had no listeners, so
        // the count stays at 1.
        assertEquals(1, clicks.size)
    }

    @Test
    fun choiceDialogUsesItsLabelsOnlyWithListeners() {
        MessageBox.showChoiceDialog(screen, "Which one?", "Keep", "Drop", listener, listener)
        val choice = shown()
        assertEquals("Which one?", choice.message())
        // The two given labels come first, then Cancel, in the order positive, negative, neutral.
        assertEquals(listOf("Keep", "Drop", "Cancel"), choice.labels())
        choice.click(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(listOf(DialogInterface.BUTTON_NEGATIVE), clicks)

        MessageBox.showChoiceDialog(screen, "Which one?", "Keep", "Drop", null, null)
        // With null listeners, the Keep and Drop labels are replaced by Button 1 and Button 2,
        // while Cancel stays.
        assertEquals(listOf("Button 1", "Button 2", "Cancel"), shown().labels())
        shown().click(DialogInterface.BUTTON_POSITIVE)
        assertFalse(shown().isShowing)
        assertEquals(1, clicks.size)
    }

    @Test
    fun keyboardAndActionBarHelpersWorkFromActivitiesAndFragments() {
        val keyboard = screen.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val field = screen.findViewById<TextInputLayout>(R.id.edtPhoneNo).editText!!.apply { requestFocus() }
        keyboard.showSoftInput(field, 0)
        screen.hideKeyboard()
        assertFalse(shadowOf(keyboard).isSoftInputVisible)

        // A fragment attached to this activity gives setupActionBar and hideKeyboard a host and a
        // view. commitNow attaches it at once, before the calls.
        val fragment = Fragment(R.layout.row_search_item)
        screen.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        fragment.setupActionBar("Stock", displayHome = true)
        assertEquals("Stock", screen.supportActionBar!!.title)
        assertTrue(screen.supportActionBar!!.displayOptions and ActionBar.DISPLAY_HOME_AS_UP != 0)
        keyboard.showSoftInput(fragment.view, 0)
        fragment.hideKeyboard()
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
        // A fragment that was never attached has no view and no activity, and this call must still
        // return without throwing.
        Fragment().hideKeyboard()
    }

    @Test
    fun toastLanguageAndNumberHelpers() {
        // A null message still shows a toast, with empty text.
        showToastMessage(null)
        assertEquals("", lastToast())
        showToastMessage("Saved")
        assertEquals("Saved", lastToast())

        // Grouping works like this: 1234567 becomes 1,234,567.
        assertEquals("1,234,567", doubleFormatComma(1234567))

        val before = Locale.getDefault()
        try {
            // The code MY is lowercased to the language my, both for the returned context and for
            // the JVM default locale.
            val burmese = applyLanguage(screen, "MY")
            assertEquals("my", burmese.resources.configuration.locales[0].language)
            assertEquals("my", Locale.getDefault().language)
        } finally {
            // The default locale is put back in finally so that later tests keep their own locale.
            Locale.setDefault(before)
        }
    }
}
