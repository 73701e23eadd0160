/*
 * Loads a vendor's product list with a single request and passes the response or the error to
 * callbacks. The request runs on the IO scheduler and its result is delivered on the main thread.
 * The subscription is kept in a CompositeDisposable that is cleared in onCleared, so nothing
 * reaches the callbacks after the ViewModel is cleared.
 */
package com.fensaria.iloveshoppingvendor.ui.search

import com.fensaria.iloveshoppingvendor.api.ApiGetInterface
import com.fensaria.iloveshoppingvendor.api.RetrofitApiClient
import com.fensaria.iloveshoppingvendor.api.response.ProductListResponse
import com.fensaria.iloveshoppingvendor.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SearchViewModel: BaseViewModel() {

    private val apiGetInterface = RetrofitApiClient.getClient(context).create(ApiGetInterface::class.java)
    private var compositeDisposable = CompositeDisposable()

    fun getSearchList(vendorID:Int,
                      onSuccess: (ProductListResponse) -> Unit,
                      onFailed:(Throwable) -> Unit) {
        // The request sends no page or search key; narrowing the list happens afterwards in
        // SearchListAdapter.
        compositeDisposable.add(
            apiGetInterface.getSearchList(vendorID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    onSuccess(it)
                }, {
                    onFailed(it)
                })
        )
    }

    override fun onCleared() {
        super.onCleared()
        compositeDisposable.clear()
    }
}
