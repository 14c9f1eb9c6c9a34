// Stand-in for AppLovin MAX's MaxAppOpenAd (the AppLovin SDK is not served): never ready, shows nothing.
package com.applovin.mediation.ads

class MaxAppOpenAd {
    val isReady: Boolean
        get() = false

    fun showAd() {
    }
}
