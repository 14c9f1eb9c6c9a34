// Stand-in for the ads wrapper's config holder (obfuscated o_2): the "SDK initialised" flag.
package com.nlbn.ads.util

class AdsConfig private constructor() {
    companion object {
        @JvmField
        var enabled = false

        private val instance = AdsConfig()

        @JvmStatic
        fun getInstance(): AdsConfig = instance
    }
}
