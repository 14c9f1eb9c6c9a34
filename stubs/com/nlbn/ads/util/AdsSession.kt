// Stand-in for the ads wrapper's session singleton (obfuscated com.nlbn.ads.util.a_2).
package com.nlbn.ads.util

class AdsSession private constructor() {
    companion object {
        private val instance = AdsSession()

        @JvmStatic
        fun getInstance(): AdsSession = instance
    }
}
