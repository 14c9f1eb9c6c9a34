package com.facebook.appevents

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The app's ad switches, copied from remote config at start (all off until then), and the ads
 * loaded ahead for the screens that show them.
 */
object g_2 {
    /** Home native ad. */
    @JvmField var A = false
    /** Collapsible banners: crop, remove, remove background. */
    @JvmField var C = false
    @JvmField var D = false
    @JvmField var E = false
    /** Guide video: native ad, interstitial. */
    @JvmField var F = false
    @JvmField var I = false
    /** An ad row in Help's tool list. */
    @JvmField var H = false
    /** Gallery native ad. */
    @JvmField var J = false
    /** Result screen native ad. */
    @JvmField var M = false
    /** Banner size and refresh. */
    @JvmField var N = 0L
    /** Permission rows' native ads. */
    @JvmField var T = false
    @JvmField var U = false
    /** Language screen: first and second native ad, and the one opened from settings. */
    @JvmField var o = false
    @JvmField var p = false
    @JvmField var q = false
    /** Permission screen and permission sheet native ads. */
    @JvmField var v = false
    @JvmField var w = false
    /** Splash banner. */
    @JvmField var x = false
    /** Onboarding and home interstitials. */
    @JvmField var y = false
    @JvmField var z = false

    /** Remove-screen interstitials, home interstitial, guide-video interstitial. */
    @JvmField var b: InterstitialAd? = null
    @JvmField var c: InterstitialAd? = null
    @JvmField var d: InterstitialAd? = null
    @JvmField var e: InterstitialAd? = null

    /** Native ads: home, gallery and result (with h, whether it was shown), language screen, spare slots. */
    @JvmField var f: NativeAd? = null
    @JvmField var g: NativeAd? = null
    @JvmField var h = false
    @JvmField var i: NativeAd? = null
    @JvmField var j: NativeAd? = null
    @JvmField var k: NativeAd? = null
    @JvmField var n: NativeAd? = null
}
