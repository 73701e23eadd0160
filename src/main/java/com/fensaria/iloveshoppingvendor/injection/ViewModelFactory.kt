/*
 * Builds view models for ViewModelProvider. Each create call fetches the app database from the
 * given context and hands SkuProductViewModel its product-update DAO; any other requested class
 * raises IllegalArgumentException.
 */
package com.fensaria.iloveshoppingvendor.injection

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fensaria.iloveshoppingvendor.storage.AppDatabase
import com.fensaria.iloveshoppingvendor.ui.skuproduct.SkuProductViewModel

@Suppress("UNCHECKED_CAST")
class ViewModelFactory (private val activity: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel?> create(modelClass: Class<T>): T {

        val database = AppDatabase.getDatabase(activity)

        // This is also true when a supertype of SkuProductViewModel is requested.
        if (modelClass.isAssignableFrom(
                SkuProductViewModel::class.java)
        ) {
            return SkuProductViewModel(database.productUpdateEntityDao())as T
        }

        throw IllegalArgumentException("Unknown ViewModel class")

    }
}
