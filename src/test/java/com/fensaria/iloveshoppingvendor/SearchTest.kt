/*
 * Checks the search screen for a vendor. It loads the product names, filters them as the box text
 * changes, opens the SKU screen on a row click, and passes the typed keywords to the product list
 * on the keyboard's search action.
 */
package com.fensaria.iloveshoppingvendor

import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensaria.iloveshoppingvendor.base.VendorApp
import com.fensaria.iloveshoppingvendor.ui.product.ProductActivity
import com.fensaria.iloveshoppingvendor.ui.search.SearchActivity
import com.fensaria.iloveshoppingvendor.ui.skuproduct.SkuProductActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SearchTest : AppTestSupport() {

    /**
     * Each row is a plain TextView. Rows not yet bound are skipped by mapNotNull.
     */
    private fun SearchActivity.names(): List<String> {
        val list = findViewById<RecyclerView>(R.id.rec_view)
        return (0 until list.adapter!!.itemCount).mapNotNull {
            (list.findViewHolderForAdapterPosition(it)?.itemView as TextView?)?.text?.toString()
        }
    }

    @Test
    fun typingFiltersTheLoadedNamesAndSearchOpensTheProductList() {
        storeVendor()
        val search = launch(SearchActivity::class.java,
            SearchActivity.getLauncherIntent(VendorApp.context, 1))
        waitUntil { search.names().size == 12 }

        val box = search.findViewById<EditText>(R.id.searchView)
        // Upper-case SHIRT still matches Cotton T-Shirt and Linen Shirt, so the filter ignores
        // case.
        box.setText("SHIRT")
        waitUntil { search.names().size == 2 }
        assertEquals(listOf("Cotton T-Shirt", "Linen Shirt"), search.names())

        val clear = search.findViewById<View>(R.id.imgClear)
        assertEquals(View.VISIBLE, clear.visibility)
        // Clear empties the box, hides itself and brings back the full list of 12 names.
        clear.performClick()
        assertEquals("", box.text.toString())
        assertEquals(View.GONE, clear.visibility)
        waitUntil { search.names().size == 12 }

        search.findViewById<RecyclerView>(R.id.rec_view).findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        opened(search, SkuProductActivity::class.java)

        box.setText("shirt")
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        val products = opened(search, ProductActivity::class.java)
        val grid = products.findViewById<RecyclerView>(R.id.rec_view)
        // Both checks are needed because the count can reach 2 before the second row is bound.
        waitUntil { grid.layoutManager!!.itemCount == 2 && grid.findViewHolderForAdapterPosition(1) != null }
        assertEquals("Linen Shirt", grid.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.product_name).text)

        search.findViewById<View>(R.id.imgBack).performClick()
        assertTrue(search.isFinishing)
    }

    @Test
    fun aScreenRestoredInANewProcessKeepsItsVendor() {
        val intent = SearchActivity.getLauncherIntent(VendorApp.context, 1)
        // VENDORID is zeroed as it would be in a new process. The list still fills, so the vendor
        // comes from the intent.
        processRestarted(SearchActivity::class.java, "VENDORID" to 0)
        val search = launch(SearchActivity::class.java, intent)
        waitUntil { search.names().size == 12 }
    }
}
