/*
 * Gson mapping of a plain reply whose status and message are both nullable.
 */
package com.fensaria.iloveshoppingvendor.api.response

import com.google.gson.annotations.SerializedName

data class ResultResponse(
        @SerializedName("status") val status: Int? = null,
        @SerializedName("message") val message: String? = null)
