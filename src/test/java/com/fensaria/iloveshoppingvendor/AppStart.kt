package com.fensaria.iloveshoppingvendor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.fensaria.iloveshoppingvendor.base.VendorApp
import com.google.android.material.textfield.TextInputLayout
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The app's start, as its users have it, on this host: with the shop API stand-in up, the manifest's
 * launcher activity opens, and the screen it moves on to is printed. Run by the README's start
 * command; not one of the tests.
 */
class AppStart : AppTestSupport() {

    @Suppress("UNCHECKED_CAST")
    private fun open(intent: Intent) = launch(Class.forName(intent.component!!.className) as Class<Activity>, intent)

    @Test
    fun start() {
        val splash = open(VendorApp.context.packageManager.getLaunchIntentForPackage(VendorApp.context.packageName)!!)
        println("Opened ${splash.localClassName}")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val screen = open(shadowOf(splash).nextStartedActivity)
        println("Then ${screen.localClassName}, titled \"${screen.supportActionBarTitle()}\":")
        print(screen.findViewById<View>(android.R.id.content)!!)
    }

    private fun Activity.supportActionBarTitle() = (this as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.title ?: title

    /** Prints what a user sees: each field by its hint, and each text shown. */
    private fun print(view: View) {
        if (view.visibility != View.VISIBLE) return
        when (view) {
            is TextInputLayout -> println("  field \"${view.hint}\"")
            is TextView -> if (view.text.isNotEmpty()) println("  ${view.javaClass.simpleName} \"${view.text}\"")
            is ViewGroup -> (0 until view.childCount).forEach { print(view.getChildAt(it)) }
        }
    }
}
