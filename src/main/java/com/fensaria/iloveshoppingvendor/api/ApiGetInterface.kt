/*
 * Retrofit GET endpoints for a vendor's products: a paged keyword listing, a vendor-only search
 * list without paging, and one product's SKUs, each delivered as an RxJava Observable.
 */
package com.fensaria.iloveshoppingvendor.api

import com.fensaria.iloveshoppingvendor.api.response.ProductListResponse
import com.fensaria.iloveshoppingvendor.api.response.SkuProductListResponse
import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query

interface ApiGetInterface {
    /**
     * Each argument becomes a query parameter, so vendor 7 and page 2 give
     * vendor_id=7&page=2&keywords=... on this path.
     */
    @GET("get-vendor-product-list")
    fun getProductList(@Query("vendor_id") vendorID: Int, @Query("page") page: Int, @Query("keywords") keywords: String): Observable<ProductListResponse>

    @GET("get-search-vendor-product-list")
    fun getSearchList(@Query("vendor_id") vendorID: Int): Observable<ProductListResponse>

    @GET("get-product-sku-list")
    fun getSkuList(@Query("product_id") productID: Int): Observable<SkuProductListResponse>
}
