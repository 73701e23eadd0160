/*
 * Runs the login request on an IO thread and passes its LoginResponse or error to the caller's
 * callbacks on the main thread. Each subscription is kept in a CompositeDisposable that is cleared
 * when the ViewModel is destroyed, so results stop reaching a finished screen.
 */
package com.fensaria.iloveshoppingvendor.ui.login

import com.fensaria.iloveshoppingvendor.api.ApiPostInterface
import com.fensaria.iloveshoppingvendor.api.RetrofitApiClient
import com.fensaria.iloveshoppingvendor.api.response.LoginResponse
import com.fensaria.iloveshoppingvendor.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LoginViewModel:BaseViewModel() {

    /**
     * Created once per ViewModel from RetrofitApiClient, using the inherited context.
     */
    private val apiPostInterface = RetrofitApiClient.getClient(context).create(ApiPostInterface::class.java)
    private val compositeDisposable = CompositeDisposable()

    fun onLogin(phoneNo:String, password:String, onSuccess:(LoginResponse) -> Unit,onFailed:(Throwable) -> Unit){
        val compose = apiPostInterface.onLogin(phoneNo, password)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe({        //onSuccess
                onSuccess(it)

            }, {    //fail

                onFailed(it)
            })

        compositeDisposable.add(compose)
    }

    override fun onCleared() {
        super.onCleared()

        compositeDisposable.clear()
    }
}
