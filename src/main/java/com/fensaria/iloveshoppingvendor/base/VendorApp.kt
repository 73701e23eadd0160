/*
 * Application class that, on creation, stores its application context in a static field,
 * initializes Paper storage and copies the same context into BaseViewModel so view models can
 * reach it. It registers itself for activity lifecycle callbacks, but every callback body is
 * empty.
 */
package com.fensaria.iloveshoppingvendor.base

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.multidex.MultiDexApplication

import io.paperdb.Paper

class VendorApp : MultiDexApplication(), Application.ActivityLifecycleCallbacks {

    companion object {
        @SuppressLint("StaticFieldLeak")
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        // Both lateinit contexts are assigned here, so reading either one before onCreate runs
        // would throw.
        context = applicationContext

        registerActivityLifecycleCallbacks(this)
        Paper.init(this)

        BaseViewModel.context = context
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}


}
