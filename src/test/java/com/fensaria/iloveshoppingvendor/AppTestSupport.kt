package com.fensaria.iloveshoppingvendor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.fensaria.iloveshoppingvendor.base.VendorApp
import com.fensaria.iloveshoppingvendor.model.InfoMemberUser
import com.fensaria.iloveshoppingvendor.storage.AppDatabase
import io.paperdb.Paper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowToast
import shopapi.ShopApiStub
import java.time.Duration

/** Runs each test against a fresh shop API stand-in, with no vendor stored and no queued stock. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h2000dp")
abstract class AppTestSupport {
    private lateinit var stub: ShopApiStub

    @Before
    fun startStub() {
        stub = ShopApiStub.start(ShopApiStub.PORT)
        Paper.book().destroy()
        AppDatabase.getDatabase(VendorApp.context).productUpdateEntityDao().deleteAll()
    }

    private val launched = mutableListOf<ActivityController<*>>()

    /** Ends every activity the test opened, so that no request of one test answers in the next. */
    @After
    fun stopStub() {
        launched.reversed().forEach { it.pause().stop().destroy() }
        stub.stop()
    }

    fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).also { launched.add(it) }.setup().get()

    fun stopApi() = stub.stop()

    fun storeVendor() = Paper.book().write("vendor_user",
        InfoMemberUser(1, "Golden Thread Clothing", "", "vendor@goldenthread.test", "09 450 001 122", "Yangon"))

    /** Lets the main looper and the network threads run until the condition holds. */
    fun waitUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
        }
    }

    /** Gives a screen's companion fields the values that a new process starts with. */
    fun processRestarted(type: Class<*>, vararg fields: Pair<String, Any>) = fields.forEach { (name, value) ->
        type.getDeclaredField(name).apply { isAccessible = true }.set(null, value)
    }

    fun lastToast(): String? = ShadowToast.getTextOfLatestToast()

    /** Does the action, then waits for the toast that it shows. */
    fun toastAfter(action: () -> Unit): String {
        val shown = ShadowToast.shownToastCount()
        action()
        waitUntil { ShadowToast.shownToastCount() > shown }
        return lastToast()!!
    }

    /** Opens the activity that [from] started last, as Android would. */
    fun <T : Activity> opened(from: Activity, type: Class<T>): T {
        val intent = shadowOf(from).nextStartedActivity
        assertEquals(type.name, intent.component!!.className)
        return launch(type, intent)
    }
}
