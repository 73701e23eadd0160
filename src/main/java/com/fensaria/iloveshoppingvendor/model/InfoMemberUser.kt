/*
 * Gson model of a user profile. The JSON key id maps to vendorID, and a key missing from the JSON
 * leaves its field null.
 */
package com.fensaria.iloveshoppingvendor.model

import com.google.gson.annotations.SerializedName

data class InfoMemberUser(
    @SerializedName("id")
    val vendorID: Int? = null,
    @SerializedName("name")
    val userName: String? = null,
    @SerializedName("user_img")
    val userImg: String? = null,
    @SerializedName("email")
    val email: String? = null,
    @SerializedName("phone")
    val phoneNo: String? = null,
    @SerializedName("address")
    val address: String? = null
)
