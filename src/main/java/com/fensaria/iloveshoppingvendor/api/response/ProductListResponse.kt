/*
 * Gson mapping of a product list reply: JSON status is stored in result, and the products key
 * fills infoProductList, whose default is null, not an empty list.
 */
package com.fensaria.iloveshoppingvendor.api.response

import com.google.gson.annotations.SerializedName
import com.fensaria.iloveshoppingvendor.model.InfoProduct

data class ProductListResponse(
        @SerializedName("status") var result: Int = 0,
        @SerializedName("message") val message: String = "No Job Description List",
        @SerializedName("date") val date: String? = null,
        @SerializedName("products") val infoProductList: List<InfoProduct>? = null)
