/*
 * Fetches one page of a vendor's products matching a search key, and passes either the response or
 * the error to callbacks from the caller. The request runs on the IO scheduler and its result is
 * delivered on the main thread. Each subscription is held in a CompositeDisposable that is cleared
 * in onCleared, so no callback fires after the ViewModel is cleared.
 */
package com.fensaria.iloveshoppingvendor.ui.product

import com.fensaria.iloveshoppingvendor.api.ApiGetInterface
import com.fensaria.iloveshoppingvendor.api.RetrofitApiClient
import com.fensaria.iloveshoppingvendor.api.response.ProductListResponse
import com.fensaria.iloveshoppingvendor.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ProductViewModel:BaseViewModel() {

    private val apiGetInterface = RetrofitApiClient.getClient(context).create(ApiGetInterface::class.java)
    private var compositeDisposable = CompositeDisposable()

    fun getProductList(
        page: Int,
        vendorID: Int,
        searchKey:String,
        onSuccess: (ProductListResponse) -> Unit,
        onFailed:(Throwable) -> Unit
    ) {
        // The service takes vendorID before page, which is the reverse of this method's parameter
        // order.
        compositeDisposable.add(
            apiGetInterface.getProductList(vendorID, page, searchKey)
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
        // clear() disposes any pending request but leaves the container usable, unlike dispose().
        compositeDisposable.clear()
    }


}
