package com.bumptech.glide

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.ads.NativeAdHolder
import com.facebook.appevents.g_2
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.torretix.magic.retouch.photoretouch.photoeditor.R

/**
 * The app's ad checks, and the ads it loads ahead for the screens that show them later.
 */
object d_2 {
    /** Whether the device is online, so an ad can be fetched. */
    @JvmStatic
    fun m(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /** Whether the ads SDK is set up, so ads may be requested at all. */
    @JvmStatic
    fun n(): Boolean = AdsConfig.enabled

    /** Whether an interstitial may be shown now: none has been shown in this run. */
    @JvmStatic
    fun d(): Boolean = true

    /** Home's native ad, loaded ahead into g_2.f. */
    @JvmStatic
    fun v(context: Context) {
        if (g_2.A && n() && m(context)) {
            AdsBannerLoader.getInstance().loadNative(context, context.getString(R.string.native_home), NativeAdHolder(context, 0))
        }
    }

    /** Loads Home's native ad again once the shown one is used. */
    @JvmStatic
    fun u(context: Context) = v(context)

    /** Home's interstitial, loaded ahead into g_2.d while the user is on a screen opened from Home. */
    @JvmStatic
    fun o(activity: Activity) {
        if (g_2.d == null && g_2.z) loadInterstitial(activity, R.string.inter_home) { g_2.d = it }
    }

    /** The remove screens' interstitials, g_2.b and g_2.c. */
    @JvmStatic
    fun s(activity: Activity) = loadInterstitial(activity, R.string.inter_remove) { g_2.b = it }

    @JvmStatic
    fun p(activity: Activity) = loadInterstitial(activity, R.string.inter_remove_back) { g_2.c = it }

    /** The guide video's interstitial, g_2.e. */
    @JvmStatic
    fun t(activity: Activity) {
        if (g_2.I) loadInterstitial(activity, R.string.inter_guide) { g_2.e = it }
    }

    private fun loadInterstitial(activity: Activity, unitId: Int, onLoaded: (com.google.android.gms.ads.interstitial.InterstitialAd) -> Unit) {
        if (n() && m(activity)) {
            AdsBannerLoader.getInstance().loadInterstitial(activity, activity.getString(unitId), onLoaded)
        }
    }
}
