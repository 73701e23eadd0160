/*
 * Gson payload pairing a product and vendor ID with the SKU stock entries under sku_list; every
 * field defaults to null.
 */
package com.fensaria.iloveshoppingvendor.model

import com.google.gson.annotations.SerializedName

data class InfoCheckUpdateStock (
    @SerializedName("product_id")
    val productID: Int? = null,
    @SerializedName("vendor_id")
    val vendorID: Int? = null,
    @SerializedName("sku_list")
     val checkUpdateStockList : List<InfoUpdateStock>? = null
)
