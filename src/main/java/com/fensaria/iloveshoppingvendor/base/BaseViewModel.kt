/*
 * Base for view models, exposing a static context that VendorApp assigns at application startup.
 */
package com.fensaria.iloveshoppingvendor.base

import android.annotation.SuppressLint
import android.content.Context

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel() {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }
}
