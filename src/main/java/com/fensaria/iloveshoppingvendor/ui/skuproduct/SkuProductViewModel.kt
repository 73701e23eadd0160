/*
 * Wraps the SKU-list fetch, the stock-quantity update call and the local table of pending updates
 * for one screen. Each network call runs on the IO scheduler and hands its result or error to the
 * caller's callbacks on the main thread. Every subscription is added to one CompositeDisposable,
 * which onCleared clears, so a response that arrives after the ViewModel is gone never reaches a
 * callback. Reads from the DAO turn stored rows into InfoUpdateStock objects and also keep the
 * list in a field.
 */
package com.fensaria.iloveshoppingvendor.ui.skuproduct

import com.fensaria.iloveshoppingvendor.api.ApiGetInterface
import com.fensaria.iloveshoppingvendor.api.ApiPostInterface
import com.fensaria.iloveshoppingvendor.api.RetrofitApiClient
import com.fensaria.iloveshoppingvendor.api.response.ResultResponse
import com.fensaria.iloveshoppingvendor.api.response.SkuProductListResponse
import com.fensaria.iloveshoppingvendor.base.BaseViewModel
import com.fensaria.iloveshoppingvendor.model.InfoCheckUpdateStock
import com.fensaria.iloveshoppingvendor.model.InfoUpdateStock
import com.fensaria.iloveshoppingvendor.model.entity.InfoProductUpdateEntityDao
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class SkuProductViewModel(val updateEntityDao: InfoProductUpdateEntityDao) : BaseViewModel() {

    private val apiPostInterface: ApiPostInterface = RetrofitApiClient.getClient(context).create(ApiPostInterface::class.java)
    private val apiGetInterface: ApiGetInterface = RetrofitApiClient.getClient(context).create(ApiGetInterface::class.java)
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Holds the list built by the last getInfoProductOrderList call and stays null until that
     * method runs.
     */
    private var infoUpdateStockList: List<InfoUpdateStock>? = null

    fun getSkuList(productID: Int ,onSuccess: (SkuProductListResponse) -> Unit, onFailed: (Throwable) -> Unit) {
        // subscribeOn acts on the upstream source wherever it sits in the chain, so the request
        // runs on IO even though it is written after observeOn.
        compositeDisposable.add(apiGetInterface.getSkuList(productID = productID)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    onSuccess(it)
                }, {
                    onFailed(it)
                }))
    }

    fun updateStockQty(info: InfoCheckUpdateStock ,onSuccess: (ResultResponse) -> Unit, onFailed: (Throwable) -> Unit) {
        // Sends the whole InfoCheckUpdateStock as the request body and follows the same threading
        // and disposal path as getSkuList.
        compositeDisposable.add(apiPostInterface.updateStockQty(body = info)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    onSuccess(it)
                }, {
                    onFailed(it)
                }))
    }

    fun getInfoProductOrderList(): List<InfoUpdateStock> {
        // Reads the table synchronously on the caller's thread and maps each row to one
        // InfoUpdateStock, so an empty table gives an empty list; the same list is returned and
        // cached.
        return updateEntityDao.getAll().map { InfoUpdateStock(it) }.also { infoUpdateStockList = it }

    }

    fun deleteAll(){
        // Only the stored rows are removed here; infoUpdateStockList keeps whatever the last read
        // put in it.
        updateEntityDao.deleteAll()
    }

    override fun onCleared() {
        super.onCleared()
        // clear() disposes the pending calls but leaves the container usable, unlike dispose().
        compositeDisposable.clear()
    }



}
