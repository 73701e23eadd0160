/*
 * Exercises the product list. products launches ProductActivity through its launcher intent, with
 * optional keywords. The tests then wait for the grid to fill from the shop API server that
 * AppTestSupport starts. They check price display, row and button clicks, swipe refresh, keyword
 * filtering, empty and failed answers, and the redirect to login when no vendor is stored.
 */
package com.fensaria.iloveshoppingvendor

import android.graphics.Paint
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.fensaria.iloveshoppingvendor.base.VendorApp
import com.fensaria.iloveshoppingvendor.ui.login.LoginActivity
import com.fensaria.iloveshoppingvendor.ui.product.ProductActivity
import com.fensaria.iloveshoppingvendor.ui.search.SearchActivity
import com.fensaria.iloveshoppingvendor.ui.skuproduct.SkuProductActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class ProductTest : AppTestSupport() {

    private fun products(keywords: String = ""): ProductActivity {
        val intent = ProductActivity.getLauncherIntent(VendorApp.context, keywords)
        return launch(ProductActivity::class.java, intent)
    }

    private fun ProductActivity.grid() = findViewById<RecyclerView>(R.id.rec_view)

    /**
     * The !! means this row must already be laid out, so call it only after the grid has filled.
     */
    private fun ProductActivity.row(position: Int) = grid().findViewHolderForAdapterPosition(position)!!.itemView

    /** The product rows on screen, and nothing else: no loading row is left once all are loaded. */
    private fun ProductActivity.names(): List<String> {
        // The count comes from the layout manager, so it includes any loading row. A loading row
        // has no product_name, so mapNotNull drops it.
        val count = grid().layoutManager!!.itemCount
        val names = (0 until count).mapNotNull {
            grid().findViewHolderForAdapterPosition(it)?.itemView?.findViewById<TextView>(R.id.product_name)?.text?.toString()
        }
        // A shorter list means a loading row or an unbound row is still there. An empty result
        // makes waitUntil keep waiting.
        return if (names.size == count) names else emptyList()
    }

    @Test
    fun productsLoadPageByPageIntoTheGrid() {
        storeVendor()
        val activity = products()
        // waitUntil keeps waiting until all 12 products are on screen.
        waitUntil { activity.names().size == 12 }
        assertEquals(2, (activity.grid().layoutManager as GridLayoutManager).spanCount)
        assertEquals("Linen Shirt", activity.names()[10])

        val discounted = activity.row(0)
        assertEquals("Cotton T-Shirt", discounted.findViewById<TextView>(R.id.product_name).text)
        // Prices are grouped with commas and followed by MMK. A discounted row shows the sale
        // price and the original price struck through.
        assertEquals("8,000 MMK", discounted.findViewById<TextView>(R.id.price_sale).text)
        val original = discounted.findViewById<TextView>(R.id.tvOriginalPrice)
        assertEquals("10,000 MMK", original.text)
        assertEquals(View.VISIBLE, original.visibility)
        assertTrue(original.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG != 0)
        assertEquals("11,000 MMK", activity.row(1).findViewById<TextView>(R.id.price_sale).text)
        // Row 1 has no discount, so its original price is hidden completely.
        assertEquals(View.GONE, activity.row(1).findViewById<TextView>(R.id.tvOriginalPrice).visibility)

        activity.row(1).performClick()
        opened(activity, SkuProductActivity::class.java)
        activity.findViewById<View>(R.id.searchView).performClick()
        opened(activity, SearchActivity::class.java)
        activity.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun swipeToRefreshReloadsFromTheFirstPage() {
        storeVendor()
        val activity = products()
        waitUntil { activity.names().size == 12 }
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh_layout)
        // SkuProductActivity aside, the refresh listener of SwipeRefreshLayout is private, so
        // reflection reads mListener and calls it the way a swipe would.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.progressBar).visibility)
        waitUntil { activity.names().size == 12 }
        // The pause and the idle let any late duplicate page arrive. The set size of 12 then shows
        // that no product was added twice.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(12, activity.names().size)
        assertEquals(12, activity.names().toSet().size)
    }

    @Test
    fun keywordsFilterAndAnEmptyAnswerToastsTheMessage() {
        storeVendor()
        val shirts = products("shirt")
        waitUntil { shirts.names().size == 2 }
        assertEquals(listOf("Cotton T-Shirt", "Linen Shirt"), shirts.names())

        // A keyword that matches nothing gets an empty answer, and the screen shows it as a toast.
        assertEquals("No more products found.", toastAfter { products("umbrella") })

        val intent = ProductActivity.getLauncherIntent(VendorApp.context, "shirt")
        // SEARCHKEY is set to the value a new process starts with, so the screen must take the
        // keywords from the intent again.
        processRestarted(ProductActivity::class.java, "SEARCHKEY" to "")
        val restored = launch(ProductActivity::class.java, intent)
        waitUntil { restored.names().size == 2 }
    }

    @Test
    fun aFailedRequestToastsItsMessage() {
        storeVendor()
        // Once the server is stopped, the connection fails. The exception text is toasted and the
        // progress bar is hidden.
        stopApi()
        lateinit var activity: ProductActivity
        assertTrue(toastAfter { activity = products() }.contains("Failed to connect"))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.progressBar).visibility)
    }

    @Test
    fun withNoStoredVendorLoginOpens() {
        // Setup destroyed Paper's book, so no vendor is stored and the screen opens login.
        val activity = products()
        opened(activity, LoginActivity::class.java)
    }
}
