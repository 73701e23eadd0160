/*
 * Holds one product SKU record as Gson reads it from JSON. Each @SerializedName key fills a
 * nullable property that stays null when the key is absent.
 */
package com.fensaria.iloveshoppingvendor.model

import com.google.gson.annotations.SerializedName

/**
 * The keys must match the JSON exactly, so "color" fills data and "lenght" fills length.
 * stockQuantity is the only var, so it can change after parsing.
 */
data class InfoSkuProduct (
    @SerializedName("product_id")
    val productID: Int? = null,

    @SerializedName("product_image")
    val imgSku: String? = null,

    @SerializedName("sku_id")
    val skuID: Int? = null,

    @SerializedName("product_name")
    val productName: String? = null,

    @SerializedName("sku_no")
    val skuNo: String? = null,

    @SerializedName("stock_quantity")
    var stockQuantity: Int? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("color")
    val data: String? = null,

    @SerializedName("size")
    val size: String? = null,

    @SerializedName("lenght")
    val length: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("series")
    val series: String? = null,

    @SerializedName("sales_price")
    val salesPrice: String? = null
)
