// Stand-in for the ads wrapper's UMP consent helper (obfuscated t_2): consent not required, ads may be requested.
package com.nlbn.ads.util

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError

class AdsHelper private constructor() {
    val consentInformation: ConsentInformation = object : ConsentInformation {
        // Always true in this stub, whereas UMP's ConsentInformation answers true only once
        // consent is obtained or not required.
        override fun canRequestAds() = true

        override fun reset() {}
    }

    fun canRequestAds(): Boolean = consentInformation.canRequestAds()

    fun isPrivacyOptionsRequired(): Boolean = false

    fun gatherConsent(activity: Activity, listener: OnConsentGatheringCompleteListener) {
        Handler(Looper.getMainLooper()).post { listener.consentGatheringComplete(null) }
    }

    fun interface OnConsentGatheringCompleteListener {
        fun consentGatheringComplete(error: FormError?)
    }

    companion object {
        private val instance = AdsHelper()

        @JvmStatic
        fun getInstance(context: Context): AdsHelper = instance
    }
}
