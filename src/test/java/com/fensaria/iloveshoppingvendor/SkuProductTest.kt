/*
 * Checks the SKU stock screen for one product. Its rows show an image, a colour swatch or a text
 * swatch. The plus and minus buttons, and typed quantities, queue each changed SKU in the
 * ProductUpdate table through dao. The update button sends the queue to the shop API and empties
 * it, while Up throws the queue away. dao reads the same table that AppTestSupport clears before
 * each test.
 */
package com.fensaria.iloveshoppingvendor

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fensaria.iloveshoppingvendor.base.VendorApp
import com.fensaria.iloveshoppingvendor.model.entity.InfoProductUpdate
import com.fensaria.iloveshoppingvendor.storage.AppDatabase
import com.fensaria.iloveshoppingvendor.ui.skuproduct.SkuProductActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SkuProductTest : AppTestSupport() {

    private val dao = AppDatabase.getDatabase(VendorApp.context).productUpdateEntityDao()

    private fun skus(productID: Int = 101): SkuProductActivity {
        val intent = SkuProductActivity.getLauncherIntent(VendorApp.context, productID, 1)
        return launch(SkuProductActivity::class.java, intent)
    }

    private fun SkuProductActivity.row(position: Int): View {
        val list = findViewById<RecyclerView>(R.id.recCategory)
        // Rows bind only after the SKU request answers, so each lookup waits for its position.
        waitUntil { list.findViewHolderForAdapterPosition(position) != null }
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun View.visible(id: Int) = findViewById<View>(id).visibility == View.VISIBLE

    /**
     * The queue as a set of (skuID, quantity) pairs, so row order does not matter.
     */
    private fun queued() = dao.getAll().map { it.skuID to it.stockQuantity }.toSet()

    @Test
    fun changedStockIsQueuedThenSentByUpdate() {
        val activity = skus()
        val image = activity.row(0)
        assertEquals("Cotton T-Shirt", image.text(R.id.productName))
        assertEquals("SKU : TS-RED-M", image.text(R.id.productSku))
        assertEquals("5", image.text(R.id.tvOrderQty))
        assertEquals("8,000 MMK", image.text(R.id.tvSalesPrice))
        assertEquals("Size : M", image.text(R.id.tvSize))
        assertTrue(image.visible(R.id.imgOrder))
        assertFalse(image.visible(R.id.tvLength) || image.visible(R.id.tvTitle) || image.visible(R.id.viewLay))
        val code = activity.row(1)
        // Row 1 paints viewLay with the SKU's colour rather than showing an image.
        assertEquals(0xFF1565C0.toInt(), (code.findViewById<View>(R.id.viewLay).background as ColorDrawable).color)
        val text = activity.row(2)
        assertEquals("White", text.text(R.id.tvText))
        assertEquals("Title : Classic", text.text(R.id.tvTitle))
        assertEquals("Series : 2026", text.text(R.id.tvSeries))

        image.findViewById<View>(R.id.imgPlus).performClick()
        image.findViewById<View>(R.id.imgPlus).performClick()
        // Two plus clicks take the quantity from 5 to 7 and show the save area.
        assertEquals("7", image.text(R.id.tvOrderQty))
        assertTrue(image.visible(R.id.laySave))
        // Minus at zero shows a toast and keeps the quantity at 0.
        text.findViewById<View>(R.id.imgMinus).performClick()
        assertEquals("Should be minimum stock is zero!", lastToast())
        assertEquals("0", text.text(R.id.tvOrderQty))
        code.findViewById<View>(R.id.imgMinus).performClick()
        code.findViewById<EditText>(R.id.edtQty).performClick()
        assertTrue(code.visible(R.id.btnSave))
        code.findViewById<EditText>(R.id.edtQty).setText("12")
        code.findViewById<View>(R.id.btnSave).performClick()
        assertEquals("12", code.text(R.id.tvOrderQty))
        code.findViewById<EditText>(R.id.edtQty).setText("")
        code.findViewById<View>(R.id.btnSave).performClick()
        // Saving an empty field leaves the quantity at 12.
        assertEquals("12", code.text(R.id.tvOrderQty))
        // The queue keeps one row per SKU with its latest value: 1001 at 7 and 1002 at 12. The
        // text row never changed, so it is absent.
        assertEquals(setOf(1001 to 7, 1002 to 12), queued())

        // A successful send finishes the screen and empties the queue.
        assertEquals("Stock updated successfully.", toastAfter { activity.findViewById<View>(R.id.btnUpdate).performClick() })
        assertTrue(activity.isFinishing)
        assertEquals(emptySet<Pair<Int, Int>>(), queued())

        // A fresh launch shows the quantities the server now holds after the send.
        val again = skus()
        assertEquals("7", again.row(0).text(R.id.tvOrderQty))
        assertEquals("12", again.row(1).text(R.id.tvOrderQty))
        assertEquals("0", again.row(2).text(R.id.tvOrderQty))
    }

    @Test
    fun updateWithNothingChangedSendsNothingAndBackDiscardsTheQueue() {
        val activity = skus()
        activity.row(0)
        activity.findViewById<View>(R.id.btnUpdate).performClick()
        // With an empty queue, update sends nothing and shows this toast instead.
        assertEquals("No Modify Product!!", lastToast())
        assertFalse(activity.isFinishing)

        activity.row(0).findViewById<View>(R.id.imgPlus).performClick()
        assertEquals(setOf(1001 to 6), queued())
        // Leaving by Up throws away the queued change.
        shadowOf(activity).clickMenuItem(android.R.id.home)
        assertTrue(activity.isFinishing)
        assertEquals(emptySet<Pair<Int, Int>>(), queued())
    }

    @Test
    fun aScreenRestoredInANewProcessKeepsItsProductAndVendor() {
        val intent = SkuProductActivity.getLauncherIntent(VendorApp.context, 102, 1)
        // Both ids are zeroed as in a new process. The SKU DJ-32 of product 102 shows that the ids
        // were read from the intent.
        processRestarted(SkuProductActivity::class.java, "PRODUCTID" to 0, "VENDORID" to 0)
        val activity = launch(SkuProductActivity::class.java, intent)
        assertEquals("SKU : DJ-32", activity.row(0).text(R.id.productSku))
        activity.row(0).findViewById<View>(R.id.imgPlus).performClick()
        assertEquals("Stock updated successfully.", toastAfter { activity.findViewById<View>(R.id.btnUpdate).performClick() })
    }

    @Test
    fun daoUpdatesAnExistingSkuRowOrInsertsAndDeletesAll() {
        // updateStockQty returns how many rows it changed: 0 while no row exists for the SKU, and
        // 1 once one has been inserted.
        assertEquals(0, dao.updateStockQty(1001, 4))
        dao.insert(InfoProductUpdate(null, 1001, 4))
        dao.insert(InfoProductUpdate(null, 1002, 9))
        assertEquals(1, dao.updateStockQty(1001, 6))
        assertEquals(listOf(1002 to 9, 1001 to 6), dao.getAll().map { it.skuID to it.stockQuantity })
        // deleteAll leaves the queue empty, so getAll returns an empty list.
        dao.deleteAll()
        assertEquals(emptyList<InfoProductUpdate>(), dao.getAll())
    }
}
