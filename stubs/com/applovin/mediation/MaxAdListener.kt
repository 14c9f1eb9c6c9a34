// Stand-ins for AppLovin MAX's MaxAd, MaxError and MaxAdListener (the AppLovin SDK is not served).
package com.applovin.mediation

interface MaxAd

interface MaxError {
    val message: String?
}

interface MaxAdListener {
    fun onAdLoaded(maxAd: MaxAd?)

    fun onAdDisplayed(maxAd: MaxAd?)

    fun onAdHidden(maxAd: MaxAd?)

    fun onAdClicked(maxAd: MaxAd?)

    fun onAdLoadFailed(str: String?, maxError: MaxError)

    fun onAdDisplayFailed(maxAd: MaxAd?, maxError: MaxError?)
}
