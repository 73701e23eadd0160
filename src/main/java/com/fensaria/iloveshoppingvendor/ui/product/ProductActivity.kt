/*
 * Shows a vendor's products in a two-column grid, fetched page by page through ProductViewModel
 * using the stored vendor and the search key from the launching Intent. refresh resets all paging
 * state and asks for page 1. getProductList's success callback appends rows and advances page, and
 * after the first full page it attaches a Paginate that calls onLoadMore as the user nears the
 * end. Paginate polls isLoading and hasLoadedAllItems, which read the flags the callbacks set, so
 * those flags are cleared on every outcome. Tapping a row opens SkuProductActivity for that
 * product and vendor.
 */
package com.fensaria.iloveshoppingvendor.ui.product

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fensaria.iloveshoppingvendor.R
import com.fensaria.iloveshoppingvendor.model.InfoMemberUser
import com.fensaria.iloveshoppingvendor.ui.login.LoginActivity
import com.fensaria.iloveshoppingvendor.ui.search.SearchActivity
import com.fensaria.iloveshoppingvendor.ui.skuproduct.SkuProductActivity
import com.fensaria.iloveshoppingvendor.util.SpaceItemDecoration
import com.fensaria.iloveshoppingvendor.util.hideKeyboard
import com.fensaria.iloveshoppingvendor.util.showToastMessage
import com.paginate.Paginate
import com.paginate.recycler.LoadingListItemCreator
import io.paperdb.Paper
import kotlinx.android.synthetic.main.activity_product.*

class ProductActivity : AppCompatActivity(), Paginate.Callbacks {

    private lateinit var viewModel: ProductViewModel
    // Set from the stored user before initialize runs, and passed to every list, search and SKU
    // request.
    private var vendorID = 0

    private lateinit var lLayout: GridLayoutManager
    // The next page to request. It advances only after a full page of 10 arrives, so a failed or
    // short page is never skipped.
    private var page = 1
    private var loading = false
    // True until a response decides whether this is the first page, which is when a Paginate gets
    // built.
    private var isFirst = true
    private val productListAdapter: ProductListAdapter by lazy { ProductListAdapter() }
    private var paginate: Paginate? = null
    private var loadedAllItem = false
    // Tells Paginate to show a loading row at the end of the grid while a page is being fetched.
    private var addLoadingRow = true
    // Distance from the end, in items, at which Paginate calls onLoadMore.
    private var threshold = 10

    companion object {
        /**
         * Read by every list request. It travels in the Intent, so a screen restored after its
         * process died keeps it; onCreate reads it back here, so the screen created last decides
         * the key for all instances, and a call without a key gives "".
         */
        private var SEARCHKEY = ""
        /**
         * Builds the Intent that carries searchKey under the extra onCreate reads.
         */
        fun getLauncherIntent(context: Context, searchKey: String = ""): Intent {
            val intent = Intent(context, ProductActivity::class.java)
            intent.putExtra("search_key", searchKey)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_product)
        SEARCHKEY = intent.getStringExtra("search_key") ?: ""
        supportActionBar?.setTitle("Product List")

        viewModel = ViewModelProvider(this).get(ProductViewModel::class.java)

        val user = Paper.book().read(
            "vendor_user",
            InfoMemberUser()
        )!!

        // Login takes this screen's place, so no request goes out with vendorID 0.
        if (user.vendorID == null) {
            startActivity(LoginActivity.getLauncherIntent(this))
            finish()
            return
        } else
            vendorID = user.vendorID

        initialize()

    }

    private fun initialize() {

        searchView.setOnClickListener {
            hideKeyboard()
            startActivity(SearchActivity.getLauncherIntent(this, vendorID))
        }

        lLayout = GridLayoutManager(this, 2)
        rec_view.layoutManager = lLayout
        rec_view.isNestedScrollingEnabled = false
        rec_view.setHasFixedSize(true)
        rec_view.clipToPadding = false
        rec_view.addItemDecoration(SpaceItemDecoration(8))
        rec_view.adapter = productListAdapter

        // The spinner stops at once because progressBar shows the reload instead, and refresh
        // resets paging before requesting page 1.
        swipe_refresh_layout.setOnRefreshListener {
            refresh()
            swipe_refresh_layout.isRefreshing = false
        }

        imgBack.setOnClickListener { onBackPressed() }

        onClickAdapter()

        refresh()
    }

    private fun onClickAdapter() {
        productListAdapter.onClickListener = {
            val productID = it.id!!
            startActivity(SkuProductActivity.getLauncherIntent(this,productID,vendorID))
        }
    }


    private fun refresh() {
        productListAdapter.clearList()
        // Detaching and reattaching the adapter makes the grid re-read its now-empty list, since
        // clearList sends no change notification.
        rec_view.adapter = null
        rec_view.adapter = productListAdapter
        progressBar.visibility = View.VISIBLE
        // The old Paginate is unbound so it stops calling onLoadMore. A new one is built after
        // page 1, because isFirst is set again below.
        paginate?.let {
            it.unbind()
            it.setHasMoreDataToLoad(true)
        }
        page = 1
        isFirst = true
        loading = false
        loadedAllItem = false
        getProductList()
    }

    private fun getProductList() {
        // On failure page is left unchanged, so the next onLoadMore asks for the same page again.
        viewModel.getProductList(page,vendorID,SEARCHKEY, onSuccess = { response ->
            progressBar.visibility = View.GONE

            val infoProductList = response.infoProductList!!

            if (infoProductList.isNotEmpty()) {

                // A page shorter than 10 is taken as the last one. For example, with 25 products,
                // pages 1 and 2 each return 10 and move page to 3, then page 3 returns 5 and sets
                // loadedAllItem. Clearing isFirst here means a short first page is shown without a
                // Paginate ever being built.
                if (infoProductList.size < 10) {
                    isFirst = false
                    loadedAllItem = true
                    paginate?.setHasMoreDataToLoad(false)
                }
                else
                    page ++

                if (isFirst) {

                    productListAdapter.setItems(infoProductList)

                    // Built once the first page's rows are in the adapter. From then on Paginate
                    // drives later pages through onLoadMore, using the threshold and loading row
                    // set above.
                    paginate = Paginate.with(rec_view, this)
                        .setLoadingTriggerThreshold(threshold)
                        .addLoadingListItem(addLoadingRow)
                        .setLoadingListItemCreator(CustomLoadingListItemCreator())
                        .build()
                    isFirst = false
                } else productListAdapter.setItems(infoProductList)
            } else {
                // An empty page ends paging and shows the server's message. For example, with 20
                // products, page 3 comes back empty.
                progressBar.visibility = View.GONE
                isFirst = false
                loadedAllItem = true
                paginate?.setHasMoreDataToLoad(false)
                showToastMessage(response.message)
            }

            loading = false
        }, onFailed = { t ->
            progressBar.visibility = View.GONE
            loading = false
            showToastMessage(t.localizedMessage)
        })
    }

    // Called by Paginate. Setting loading first makes isLoading report true, so no second request
    // starts while this page is in flight.
    override fun onLoadMore() {
        loading = true
        getProductList()
    }

    override fun isLoading(): Boolean {
        return loading
    }

    override fun hasLoadedAllItems(): Boolean {
        return loadedAllItem
    }

    // Supplies the row Paginate appends at the end of the grid while a page loads. The row shows
    // only its layout, so binding does nothing.
    private class CustomLoadingListItemCreator : LoadingListItemCreator {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view =
                LayoutInflater.from(parent.context).inflate(R.layout.custom_loading_list_item,
                    parent, false)
            return ViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

        inner class ViewHolder(view: View) : RecyclerView.ViewHolder(view)
    }

}
