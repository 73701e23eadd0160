/*
 * Chooses the first real screen from the saved login state. If the vendor user stored with Paper
 * has a vendorID, the main screen opens after one second; otherwise the login screen opens after
 * two seconds. Both paths finish the splash screen so that Back cannot return to it.
 */
package com.fensaria.iloveshoppingvendor.ui.splash

import android.os.Bundle
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.fensaria.iloveshoppingvendor.R
import com.fensaria.iloveshoppingvendor.model.InfoMemberUser
import com.fensaria.iloveshoppingvendor.ui.login.LoginActivity
import com.fensaria.iloveshoppingvendor.ui.main.MainActivity
import io.paperdb.Paper

class SplashActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)

        initialize()
    }

    private fun initialize(){
        // A stored vendor means the user is already logged in
        if(Paper.book().read("vendor_user" ,InfoMemberUser())!!.vendorID != null){
            onChange()
        }else{
            delayTime()
        }

    }

    private fun onChange(){
        // A Handler created without a Looper uses the current thread's Looper, which here is the
        // main thread in onCreate.
        Handler().postDelayed({
            startActivity(MainActivity.getLauncherIntent(this))
            finish()
        }, 1000)
    }

    /**
     * The only caller uses the default, so the login path waits 2000 ms.
     */
    private fun delayTime(delay: Long = 2000) {
        Handler().postDelayed({
            intentChange()
        }, delay)
    }

    private fun intentChange() {
        startActivity(LoginActivity.getLauncherIntent(this))
        finish()
    }

}
