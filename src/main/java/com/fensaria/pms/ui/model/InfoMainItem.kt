/*
 * Holds an integer icon, optional text and count, and a status flag.
 */
package com.fensaria.pms.ui.model

/**
 * Only count is read-only; the other three fields can be reassigned.
 */
data class InfoMainItem(

    var icon: Int = 0,
    var text: String? = null,
    var status: Boolean = false,
    val count: String? = null

)
