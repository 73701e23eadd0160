/*
 * Shows a vendor's products and lets the user search them. onCreate reads the vendor id from the
 * launching Intent, loads the list once through SearchViewModel behind a progress dialog, and
 * hands the result to SearchListAdapter. Typing filters the loaded rows in memory by product name.
 * The keyboard search action opens ProductActivity with the typed text, and tapping a row opens
 * SkuProductActivity for that product and vendor. VENDORID is a companion field, so every instance
 * shares it, and it is overwritten on each onCreate.
 */
package com.fensaria.iloveshoppingvendor.ui.search

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider

import com.fensaria.iloveshoppingvendor.R
import com.fensaria.iloveshoppingvendor.ui.product.ProductActivity
import com.fensaria.iloveshoppingvendor.ui.skuproduct.SkuProductActivity
import com.fensaria.iloveshoppingvendor.util.showToastMessage

import kotlinx.android.synthetic.main.activity_search.*

class SearchActivity : AppCompatActivity() {

    companion object {

        /**
         * The id travels in the Intent, so a screen restored after its process died keeps it;
         * onCreate reads it back here. getLauncherIntent defaults it to 0.
         */
        private var VENDORID:Int = 0

        /**
         * The vendor id is stored under "vendor_id", the same key onCreate reads back.
         */
        fun getLauncherIntent(context:Context, vendorID: Int = 0):Intent{
            val intent = Intent(context, SearchActivity::class.java)
            intent.putExtra("vendor_id", vendorID)
            return intent
        }
    }

    private lateinit var viewModel: SearchViewModel

    private val adapter:SearchListAdapter by lazy { SearchListAdapter() }

    private var searchKey = ""
    private val progress:ProgressDialog by lazy {
        ProgressDialog(this, R.style.DialogTheme).apply { setCancelable(false) }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // This must run before getSearchList, which sends VENDORID with the request; a missing
        // extra gives 0.
        VENDORID = intent.getIntExtra("vendor_id", 0)

        // The view model is scoped to this activity, so its onCleared disposes the request only
        // when the activity finishes for good.
        viewModel = ViewModelProvider(this).get(SearchViewModel::class.java)
        initialize()
        // This runs after initialize so the adapter is already attached to rec_view when results
        // arrive.
        getSearchList()
    }

    private fun initialize() {
        searchView.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                Log.e("Ok", "mmt")
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // The text is saved for the search action, and the visible rows are refiltered on
            // every keystroke. The adapter throws when a product name is null, so that case is
            // caught here.
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                try {
                    searchKey = s.toString()
                    adapter.filterOnText(s.toString())
                } catch (e:Exception) {
                    e.printStackTrace()
                }

                imgClear.visibility = View.VISIBLE
            }

        })

        // Only the search action is consumed; any other action returns false and gets default
        // handling.
        searchView.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                onSearchChange()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        imgClear.setOnClickListener {
            searchView.text?.clear()
            // clear() has already fired onTextChanged, which made the icon visible, so this line
            // is what leaves it hidden.
            imgClear.visibility = View.GONE
        }

        imgBack.setOnClickListener {
            onBackPressed()
        }

        rec_view.adapter = adapter

        onClickAdapter()
    }

    // This passes the current typed text, not the vendor id.
    private fun onSearchChange() {
        startActivity(ProductActivity.getLauncherIntent(
            this,
            searchKey))
    }

    private fun onClickAdapter() {
        // it.id!! throws if the tapped product has no id.
        adapter.onClickListener = {
            startActivity(SkuProductActivity.getLauncherIntent(this, it.id!!, VENDORID))
        }
    }

    private fun getSearchList() {
        progress.show()
        // The dialog cannot be cancelled by the user, so both callbacks dismiss it. An empty result
        // leaves the adapter unchanged, and a null infoProductList throws.
        viewModel.getSearchList(VENDORID, onSuccess = {
            progress.dismiss()
            if (it.infoProductList?.isNotEmpty()!!) {
                adapter.setItems(it.infoProductList.toMutableList())
            }
        }, onFailed = {
            progress.dismiss()
            showToastMessage(it.localizedMessage)
        })
    }
}
