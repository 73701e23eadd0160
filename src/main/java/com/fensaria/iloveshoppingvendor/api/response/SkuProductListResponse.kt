/*
 * Gson mapping of a SKU list reply: JSON status is stored in result, and the sku_list key fills
 * infoSkuProduct, whose default is null, not an empty list.
 */
package com.fensaria.iloveshoppingvendor.api.response

import com.google.gson.annotations.SerializedName
import com.fensaria.iloveshoppingvendor.model.InfoSkuProduct

data class SkuProductListResponse(
        @SerializedName("status") var result: Int = 0,
        @SerializedName("message") val message: String = "No Job Description List",
        @SerializedName("date") val date: String? = null,
        @SerializedName("sku_list") val infoSkuProduct: List<InfoSkuProduct>? = null)
