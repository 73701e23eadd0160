/*
 * Shows a phone-number and password form, checks both fields locally and sends them through
 * LoginViewModel. While the request runs, a blocking progress dialog is shown, and either callback
 * dismisses it. On status 1 with user data, the user is stored under the Paper key "vendor_user"
 * and the screen is replaced by MainActivity. Any other status shows the server's message as a
 * toast.
 */
package com.fensaria.iloveshoppingvendor.ui.login

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.fensaria.iloveshoppingvendor.R
import com.fensaria.iloveshoppingvendor.ui.main.MainActivity
import com.fensaria.iloveshoppingvendor.util.showToastMessage

import io.paperdb.Paper

import kotlinx.android.synthetic.main.activity_login.*

class LoginActivity : AppCompatActivity() {

    // Built on first show; not cancelable, so it stays until a login callback dismisses it.
    private val progress: ProgressDialog by lazy {
        ProgressDialog(this, R.style.DialogTheme).apply {
            setCancelable(false)
        }
    }

    // Set in onCreate, before any click can reach onLogin.
    private lateinit var viewModel: LoginViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = "Login"

        // Taken from ViewModelProvider so the same LoginViewModel survives configuration changes
        // and its subscriptions are cleared in onCleared.
        viewModel = ViewModelProvider(this).get(LoginViewModel::class.java)

        btnLogin.setOnClickListener {
            onLogin()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The action-bar Up arrow, enabled in onCreate, acts like the back key.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()

            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun onLogin() {
        val phoneNo = edtPhoneNo.editText!!.text.toString().trim()
        val password = edtPassword.editText!!.text.toString().trim()

        // Both fields are checked before any return, so each empty one shows its error. If both
        // are empty, the password field ends with focus because it asks last.
        var isValidate = true
        if (phoneNo.isBlank()) {
            edtPhoneNo.apply {
                error = "Email field is required."
                requestFocus()
            }

            isValidate = false
        } else {
            edtPhoneNo.error = null
        }

        if (password.isBlank()) {
            edtPassword.apply {
                error = "Password field is required."
                requestFocus()
            }

            isValidate = false
        } else {
            edtPassword.error = null
        }

        if (isValidate) {

            progress.show()

            viewModel.onLogin(
                phoneNo,
                password,
                onSuccess = {
                    progress.dismiss()

                    if (it.status == 1) {
                        // A success status without user data only dismisses the dialog and stays
                        // on this screen.
                        if (it.infoUser != null) {
                            Paper.book().delete("vendor_user")
                            Paper.book().write("vendor_user", it.infoUser)

                            onChange()
                        }

                    } else {
                        showToastMessage(it.message)
                    }
                },
                onFailed = {
                    progress.dismiss()

                    showToastMessage(it.localizedMessage)
                }
            )
        }
    }

    private fun onChange() {
        // finish removes the login screen, so Back from MainActivity does not return here.
        startActivity(MainActivity.getLauncherIntent(this))
        finish()
    }

    companion object {
        fun getLauncherIntent(context: Context) =
            Intent(context, LoginActivity::class.java)
    }
}
