/*
 * Gson model of a product, with English and MM names, prices kept as strings, sales and original
 * amounts as integers, a list of image strings, and brand, origin, status and type text.
 */
package com.fensaria.iloveshoppingvendor.model

import com.google.gson.annotations.SerializedName

data class InfoProduct(
    @SerializedName("id")
    val id: Int? = null,
    @SerializedName("name_en")
    val productNameEng: String? = null,
    @SerializedName("name_mm")
    val productNameMM: String? = null,
    @SerializedName("original_price")
    val originalPrice: String? = null,
    @SerializedName("sales_price")
    val salesPrice: String? = null,
    @SerializedName("sales")
    val salesAmount: Int? = null,
    @SerializedName("original")
    val originalAmount: Int? = null,
    @SerializedName("images")
    val imageList: List<String>? = null,
    @SerializedName("brand_name")
    val brandName: String? = null,
    @SerializedName("description_en")
    val descriptionEng: String? = null,
    @SerializedName("made_in")
    val madeIn: String? = null,
    @SerializedName("product_status")
    val productStatus: String? = null,
    @SerializedName("product_type")
    val productType: String? = null
)
