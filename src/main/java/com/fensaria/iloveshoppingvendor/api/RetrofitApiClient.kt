/*
 * Builds the Retrofit instance that talks to the shop API. An OkHttp interceptor checks the
 * device's active network before each request. Gson turns JSON bodies into model objects. RxJava 2
 * adapters let service methods return observables. Each call builds a new client and a new
 * Retrofit.
 */
package com.fensaria.iloveshoppingvendor.api

import android.content.Context
import android.net.ConnectivityManager

import com.fensaria.iloveshoppingvendor.R

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object RetrofitApiClient {

    /**
     * The base URL is the base_url string resource. Every request first checks connectivity and
     * fails with NoConnectivityException when there is none.
     */
    fun getClient(context: Context): Retrofit {
        val client = OkHttpClient.Builder()
            .addInterceptor { chain ->
                val connectivity = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A null activeNetworkInfo, meaning no network at all, does not compare equal to
                // true, so it is treated the same as a disconnected network.
                if (connectivity.activeNetworkInfo?.isConnected != true) throw NoConnectivityException()
                chain.proceed(chain.request())
            }
            .build()

        // Retrofit rejects a base URL whose path does not end in a slash, so the base_url resource
        // must keep its trailing slash.
        return Retrofit.Builder()
            .baseUrl(context.getString(R.string.base_url))
            .client(client)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()
    }
}
