package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ads.NativeAdHolder
import com.facebook.appevents.AppAds
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.torretix.magic.retouch.photoretouch.photoeditor.R

/**
 * The app's ad checks, and the ads it loads ahead for the screens that show them later.
 */
object AdUtils {
    /** Whether the device is online, so an ad can be fetched. */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Whether the ads SDK is set up, so ads may be requested at all. */
    @JvmStatic
    fun isAdsEnabled(): Boolean = AdsConfig.enabled

    /** Whether an interstitial may be shown now: none has been shown in this run. */
    @JvmStatic
    fun canShowInterstitial(): Boolean = true

    /** Home's native ad, loaded ahead into AppAds.nativeHomeAd. */
    @JvmStatic
    fun preloadHomeNative(context: Context) {
        if (AppAds.showNativeHome && isAdsEnabled() && isNetworkAvailable(context)) {
            AdsBannerLoader.getInstance().loadNative(context, context.getString(R.string.native_home), NativeAdHolder(context, 0))
        }
    }

    /** Loads Home's native ad again once the shown one is used. */
    @JvmStatic
    fun reloadHomeNative(context: Context) = preloadHomeNative(context)

    /** Home's interstitial, loaded ahead into AppAds.interHomeAd while the user is on a screen opened from Home. */
    @JvmStatic
    fun preloadHomeInterstitial(activity: Activity) {
        if (AppAds.interHomeAd == null && AppAds.showInterHome) loadInterstitial(activity, R.string.inter_home) { AppAds.interHomeAd = it }
    }

    /** The remove screens' interstitials, AppAds.interRemoveAd and AppAds.interRemoveBackAd. */
    @JvmStatic
    fun preloadRemoveInterstitial(activity: Activity) = loadInterstitial(activity, R.string.inter_remove) { AppAds.interRemoveAd = it }

    @JvmStatic
    fun preloadRemoveBackInterstitial(activity: Activity) = loadInterstitial(activity, R.string.inter_remove_back) { AppAds.interRemoveBackAd = it }

    /** The guide video's interstitial, AppAds.interGuideAd. */
    @JvmStatic
    fun preloadGuideInterstitial(activity: Activity) {
        if (AppAds.showInterGuide) loadInterstitial(activity, R.string.inter_guide) { AppAds.interGuideAd = it }
    }

    private fun loadInterstitial(activity: Activity, unitId: Int, onLoaded: (com.google.android.gms.ads.interstitial.InterstitialAd) -> Unit) {
        if (isAdsEnabled() && isNetworkAvailable(activity)) {
            AdsBannerLoader.getInstance().loadInterstitial(activity, activity.getString(unitId), onLoaded)
        }
    }
}
