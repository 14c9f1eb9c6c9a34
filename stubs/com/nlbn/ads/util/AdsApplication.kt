// Stand-in for the ads wrapper's Application base class: initialises the (ad-less) SDK.
package com.nlbn.ads.util

import android.app.Application
import android.content.Context

open class AdsApplication : Application() {
    override fun onCreate() {
        super.onCreate()
        appContext = this
        AdsConfig.enabled = true
    }

    companion object {
        lateinit var appContext: Context
            private set
    }
}
