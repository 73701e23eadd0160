package com.fensaria.iloveshoppingvendor.model

import com.google.gson.annotations.SerializedName
import com.fensaria.iloveshoppingvendor.model.entity.InfoProductUpdate

data class InfoUpdateStock (
    @SerializedName("sku_id")
    val sku_id: Int? = null,

    @SerializedName("quantity")
    val stockQty:Int? = null
){
    /**
     * Maps a queued Room row to the request body, sending stockQuantity as quantity.
     */
    constructor(info: InfoProductUpdate) : this (
        sku_id = info.skuID,
        stockQty = info.stockQuantity
    )
}
