/*
 * Drives the login screen through its form. login launches the screen, fills the email and
 * password fields and clicks the button. Each test then checks what followed: the vendor stored in
 * Paper under vendor_user, the field errors, a toast from the server or from the network check,
 * and the next screen opened.
 */
package com.fensaria.iloveshoppingvendor

import android.net.ConnectivityManager
import android.view.View
import com.fensaria.iloveshoppingvendor.base.VendorApp
import com.fensaria.iloveshoppingvendor.model.InfoMemberUser
import com.fensaria.iloveshoppingvendor.ui.login.LoginActivity
import com.fensaria.iloveshoppingvendor.ui.main.MainActivity
import com.google.android.material.textfield.TextInputLayout
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class LoginTest : AppTestSupport() {

    private fun login(email: String, password: String): LoginActivity {
        val activity = launch(LoginActivity::class.java)
        // The edtPhoneNo field is the one that takes the email address.
        activity.findViewById<TextInputLayout>(R.id.edtPhoneNo).editText!!.setText(email)
        activity.findViewById<TextInputLayout>(R.id.edtPassword).editText!!.setText(password)
        activity.findViewById<View>(R.id.btnLogin).performClick()
        return activity
    }

    @Test
    fun knownVendorIsStoredAndMainOpens() {
        val activity = login("vendor@goldenthread.test", "thread123")
        // The answer arrives on a network thread. The screen finishing is the sign that the answer
        // has been handled.
        waitUntil { activity.isFinishing }
        assertEquals("Golden Thread Clothing", Paper.book().read<InfoMemberUser>("vendor_user")!!.userName)
        opened(activity, MainActivity::class.java)
    }

    @Test
    fun blankFieldsShowTheirErrorsAndSendNothing() {
        // A single space counts as blank, just like an empty field.
        val activity = login(" ", "")
        assertEquals("Email field is required.", activity.findViewById<TextInputLayout>(R.id.edtPhoneNo).error)
        assertEquals("Password field is required.", activity.findViewById<TextInputLayout>(R.id.edtPassword).error)
        assertNull(ShadowDialog.getLatestDialog())

        activity.findViewById<TextInputLayout>(R.id.edtPhoneNo).editText!!.setText("vendor@goldenthread.test")
        activity.findViewById<View>(R.id.btnLogin).performClick()
        // Filling one field clears only that field's error. The other field keeps its own.
        assertNull(activity.findViewById<TextInputLayout>(R.id.edtPhoneNo).error)
        assertEquals("Password field is required.", activity.findViewById<TextInputLayout>(R.id.edtPassword).error)
    }

    @Test
    fun wrongPasswordToastsTheServersMessageAndUpGoesBack() {
        lateinit var activity: LoginActivity
        // activity is assigned inside the lambda that toastAfter runs, hence lateinit. The toast
        // text comes from the server's answer.
        assertEquals("Your password is incorrect.", toastAfter { activity = login("vendor@goldenthread.test", "wrong") })
        assertNull(Paper.book().read<InfoMemberUser>("vendor_user"))
        assertFalse(activity.isFinishing)

        // Up in the action bar finishes the screen even after a failed login.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun offlineLoginToastsNoNetworkConnection() {
        val connectivity = VendorApp.context.getSystemService(ConnectivityManager::class.java)
        // With no active network, the interceptor in RetrofitApiClient throws before any request
        // is sent, and the screen shows a toast.
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals("No Network Connection!", toastAfter { login("vendor@goldenthread.test", "thread123") })
    }
}
