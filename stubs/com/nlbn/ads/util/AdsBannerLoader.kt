// Stand-in for the ads wrapper's ad loader (obfuscated k_2): every load is "no fill", every show goes on at once.
package com.nlbn.ads.util

import adconfig.BannerConfig
import adlisteners.NativeAdListener
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

class AdsBannerLoader private constructor() {
    @JvmField
    var loadingDialog: Dialog? = null

    @JvmField
    var splashInterstitial: InterstitialAd? = null

    fun isInterstitialReady(): Boolean = false

    fun loadNative(context: Context, adUnitId: String?, callback: NativeAdListener) {
        onMain { callback.clearViews() }
    }

    fun populateNativeAd(nativeAd: NativeAd?, adView: NativeAdView) {}

    fun showBanner(activity: Activity, container: ViewGroup?, loading: ViewGroup?, config: BannerConfig) {
        onMain {
            container?.visibility = View.GONE
            loading?.visibility = View.GONE
        }
    }

    fun loadInterstitial(context: Context, adUnitId: String, onLoaded: (InterstitialAd) -> Unit) {}

    fun loadAndShowInterstitial(activity: Activity, adUnitId: String, callback: AdCallback) {
        onMain { callback.onNextAction() }
    }

    fun showInterstitial(activity: Activity, interstitialAd: InterstitialAd?, callback: AdCallback) {
        onMain { callback.onNextAction() }
    }

    fun loadSplashInterstitial(activity: Activity, adUnitId: String, callback: AdCallback?) {
        onMain { callback?.onNextAction() }
    }

    fun showSplashInterstitialIfReady(activity: Activity, callback: AdCallback?) {
        onMain { callback?.onNextAction() }
    }

    private fun onMain(action: () -> Unit) {
        Handler(Looper.getMainLooper()).post(action)
    }

    companion object {
        private val instance = AdsBannerLoader()

        @JvmStatic
        fun getInstance(): AdsBannerLoader = instance
    }
}
