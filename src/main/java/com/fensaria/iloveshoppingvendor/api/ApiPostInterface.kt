/*
 * Retrofit POST endpoints: a form-encoded vendor login answered with a LoginResponse, and a stock
 * update that sends an InfoCheckUpdateStock as the request body and gets back a status and
 * message.
 */
package com.fensaria.iloveshoppingvendor.api

import com.fensaria.iloveshoppingvendor.api.response.LoginResponse
import com.fensaria.iloveshoppingvendor.api.response.ResultResponse
import com.fensaria.iloveshoppingvendor.model.InfoCheckUpdateStock
import io.reactivex.Observable
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ApiPostInterface {
    /**
     * Form encoding sends both fields as name=value pairs, and the phoneNo argument goes out under
     * the field name email.
     */
    @FormUrlEncoded
    @POST("vendor-login")
    fun onLogin(@Field("email") phoneNo: String,
                @Field("password") password: String): Observable<LoginResponse>

    @POST("update-vendor-product-sku-stock")
    fun updateStockQty(@Body body: InfoCheckUpdateStock): Observable<ResultResponse>

}
