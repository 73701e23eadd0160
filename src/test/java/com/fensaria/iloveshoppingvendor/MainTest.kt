/*
 * Checks the dashboard when a vendor is stored. It looks at the vendor header, the three-column
 * grid of tiles and what a tile click does. It then follows the logout flow, whose confirm dialog
 * either leaves everything as it was or deletes the stored vendor, finishes the screen and exits
 * the process.
 */
package com.fensaria.iloveshoppingvendor

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensaria.iloveshoppingvendor.model.InfoMemberUser
import com.fensaria.iloveshoppingvendor.ui.main.MainActivity
import com.fensaria.iloveshoppingvendor.ui.product.ProductActivity
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.security.Permission

class MainTest : AppTestSupport() {

    /**
     * MainActivity reads the vendor from Paper when it is created, so the vendor has to be written
     * before launch.
     */
    private fun dashboard(): MainActivity {
        storeVendor()
        return launch(MainActivity::class.java)
    }

    @Test
    fun dashboardShowsTheVendorAndItsTiles() {
        val main = dashboard()
        assertEquals("Golden Thread Clothing", main.findViewById<TextView>(R.id.tvVendorName).text)
        assertEquals("09 450 001 122", main.findViewById<TextView>(R.id.tvVendorPhone).text)
        assertEquals("vendor@goldenthread.test", main.findViewById<TextView>(R.id.tvVendorEmail).text)

        val grid = main.findViewById<RecyclerView>(R.id.rec_view)
        assertEquals(3, (grid.layoutManager as GridLayoutManager).spanCount)
        // AppTestSupport's h2000dp screen is tall enough that every tile is laid out, so each
        // position has a view holder.
        val tiles = (0 until grid.adapter!!.itemCount).map { grid.findViewHolderForAdapterPosition(it)!!.itemView }
        assertEquals(listOf("Product", "Order List", "History", "Activity"),
            tiles.map { it.findViewById<TextView>(R.id.android_gridview_text).text.toString() })

        // The History tile only shows a toast. nextStartedActivity is null because nothing was
        // started.
        tiles[2].performClick()
        assertEquals("Coming Soon !!", lastToast())
        assertNull(shadowOf(main).nextStartedActivity)
        tiles[0].performClick()
        opened(main, ProductActivity::class.java)
    }

    @Test
    fun logoutAsksFirstThenDeletesTheVendorAndEndsTheApp() {
        val main = dashboard()
        shadowOf(main).clickMenuItem(R.id.item_logout)
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Are you sure you want to logout?", dialog.findViewById<TextView>(android.R.id.message)!!.text)
        // Cancel closes the dialog and leaves both the stored vendor and the screen untouched.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
        assertNotNull(Paper.book().read<InfoMemberUser>("vendor_user"))
        assertFalse(main.isFinishing)

        shadowOf(main).clickMenuItem(R.id.item_logout)
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // The app ends its process; here that exit is refused so the test can look at what came before.
        System.setSecurityManager(object : SecurityManager() {
            // An empty checkPermission lets every permission check pass, including the later call
            // that removes this manager.
            override fun checkPermission(perm: Permission) {}
            override fun checkExit(status: Int) = throw SecurityException("exit $status")
        })
        try {
            assertThrows(SecurityException::class.java) {
                dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
            }
        } finally {
            // The manager is removed in finally, so later tests run without the exit check.
            System.setSecurityManager(null)
        }
        // The vendor was deleted and finish was called before the exit was attempted.
        assertNull(Paper.book().read<InfoMemberUser>("vendor_user"))
        assertTrue(main.isFinishing)
    }
}
