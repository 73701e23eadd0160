/*
 * Checks, on Robolectric's main-looper clock, when and where the splash screen moves on. Without a
 * stored vendor it goes toward login at 2000 ms; after storeVendor it goes toward main at 1000 ms,
 * and it finishes itself either way.
 */
package com.fensaria.iloveshoppingvendor

import android.os.Looper
import com.fensaria.iloveshoppingvendor.ui.login.LoginActivity
import com.fensaria.iloveshoppingvendor.ui.main.MainActivity
import com.fensaria.iloveshoppingvendor.ui.splash.SplashActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class StartTest : AppTestSupport() {

    @Test
    fun splashOpensLoginAfterTwoSecondsWithNoVendor() {
        val splash = launch(SplashActivity::class.java)
        // Idling 1900 ms and then 100 more checks both sides of the login delay: no activity has
        // started just before 2000 ms, and one has by then.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        opened(splash, LoginActivity::class.java)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun splashOpensMainAfterOneSecondWithStoredVendor() {
        storeVendor()
        val splash = launch(SplashActivity::class.java)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
        opened(splash, MainActivity::class.java)
        assertTrue(splash.isFinishing)
    }
}
