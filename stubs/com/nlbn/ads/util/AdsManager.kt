// Stand-in for the ads wrapper's app-open (resume) ad manager: no app-open ad is ever shown.
package com.nlbn.ads.util

class AdsManager private constructor() {
    fun disableFor(activityClass: Class<*>) {}

    fun enableFor(activityClass: Class<*>) {}

    fun setCallback(callback: AdCallback?) {}

    companion object {
        private val instance = AdsManager()

        @JvmStatic
        fun getInstance(): AdsManager = instance
    }
}
