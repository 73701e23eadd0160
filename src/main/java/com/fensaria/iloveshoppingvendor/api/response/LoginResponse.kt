/*
 * Gson mapping of the login reply, where the JSON key vendor fills infoUser and status defaults to
 * 0.
 */
package com.fensaria.iloveshoppingvendor.api.response

import com.google.gson.annotations.SerializedName
import com.fensaria.iloveshoppingvendor.model.InfoMemberUser

data class LoginResponse(
        @SerializedName("status") val status: Int = 0,
        @SerializedName("message") val message: String? = null,
        @SerializedName("vendor") val infoUser: InfoMemberUser? = null)
