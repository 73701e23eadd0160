/*
 * Shows the SKUs of one product, lets the vendor change their stock quantities, and sends those
 * changes to the server. onCreate reads the product and vendor ids into companion fields before
 * initialize, because both the list request and the update request read them. Each edit is written
 * to a local table through the view model's updateEntityDao. The Update button sends the pending
 * edits together with both ids, then calls deleteAll and closes. Leaving with back or the up arrow
 * clears the local table, so unsent edits are dropped.
 */
package com.fensaria.iloveshoppingvendor.ui.skuproduct

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.fensaria.iloveshoppingvendor.R
import com.fensaria.iloveshoppingvendor.api.response.ResultResponse
import com.fensaria.iloveshoppingvendor.api.response.SkuProductListResponse
import com.fensaria.iloveshoppingvendor.injection.ViewModelFactory
import com.fensaria.iloveshoppingvendor.model.InfoCheckUpdateStock
import com.fensaria.iloveshoppingvendor.model.entity.InfoProductUpdate
import com.fensaria.iloveshoppingvendor.util.showToastMessage

class SkuProductActivity : AppCompatActivity() {

    private lateinit var viewModel: SkuProductViewModel

    private val skuProductListAdapter by lazy { SkuProductListAdapter() }
    /**
     * The dialog cannot be cancelled, so each network call must dismiss it in both its success and
     * failure callbacks.
     */
    private val progress by lazy { ProgressDialog(this, R.style.DialogTheme).apply { setCancelable(false) } }

    companion object {
        /**
         * Both ids travel in the Intent, so a screen restored after its process died keeps them;
         * onCreate reads them back here.
         */
        private var PRODUCTID: Int = 0
        private var VENDORID: Int = 0

        /**
         * Both onCreate lookups default to 0 when an extra is missing, so an Intent built without
         * productID requests the SKUs of product 0.
         */
        fun getLauncherIntent(context: Context, productID: Int = 0, vendorID: Int): Intent {
            return Intent(context, SkuProductActivity::class.java)
                .putExtra("product_id", productID).putExtra("vendor_id", vendorID)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sku_product)
        // The companion fields are shared by every instance of this screen, so the most recently
        // created one sets the ids for all of them.
        PRODUCTID = intent.getIntExtra("product_id", 0)
        VENDORID = intent.getIntExtra("vendor_id", 0)

        supportActionBar?.title = "Sku List"
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        viewModel = ViewModelProvider(this, ViewModelFactory(this)).get(SkuProductViewModel::class.java)

        initialize()
    }

    private fun initialize() {
        findViewById<RecyclerView>(R.id.recCategory).adapter = skuProductListAdapter
        // Update the stored quantity for this SKU, or insert a new record if none exists yet
        skuProductListAdapter.onItemUpdateListener = {
            val skuID = it.skuID!!
            val stockQty = it.stockQuantity!!

            val entityInfo = viewModel.updateEntityDao
            val data = entityInfo.updateStockQty(skuID, stockQty)
            if (data == 0) {
                entityInfo.insert(InfoProductUpdate(null, skuID, stockQty))
            }
        }
        findViewById<Button>(R.id.btnUpdate).setOnClickListener { onUpdateStock() }
        getSkuList()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // The up arrow goes through onBackPressed too, so both ways of leaving clear the pending
        // edits.
        defaultStockQty()
    }

    private fun defaultStockQty() {
        viewModel.updateEntityDao.deleteAll()
    }

    private fun getSkuList() {
        progress.show()
        viewModel.getSkuList(PRODUCTID, { response: SkuProductListResponse ->
            progress.dismiss()
            // The screen crashes if the response has a null list, and an empty list leaves the
            // adapter as it was.
            val data = response.infoSkuProduct!!
            if (data.isNotEmpty()) {
                skuProductListAdapter.setItems(data.toMutableList())
            }
        }, {
            progress.dismiss()
            showToastMessage(it.localizedMessage)
        })
    }

    private fun onUpdateStock() {
        val listUpdateOder = viewModel.getInfoProductOrderList()
        // An empty list means no quantity was edited, so nothing is sent.
        if (listUpdateOder.isNotEmpty()) {
            val data = InfoCheckUpdateStock(PRODUCTID, VENDORID, listUpdateOder)
            progress.show()
            viewModel.updateStockQty(data, { response: ResultResponse ->
                progress.dismiss()
                showToastMessage(response.message)
                // deleteAll runs only on success. The failure branch keeps the screen open, so
                // pressing Update again sends the request again.
                viewModel.deleteAll()
                finish()
            }, {
                progress.dismiss()
                showToastMessage(it.localizedMessage)
            })
        } else {
            showToastMessage("No Modify Product!!")
        }
    }
}
