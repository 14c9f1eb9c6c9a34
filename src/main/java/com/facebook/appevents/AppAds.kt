package com.facebook.appevents

import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The app's ad switches, copied from remote config at start (all off until then), and the ads
 * loaded ahead for the screens that show them.
 */
object AppAds {
    /** Home native ad. */
    @JvmField var showNativeHome = false
    /** Collapsible banners: crop, remove, remove background. */
    @JvmField var showCollapsibleCrop = false
    @JvmField var showCollapsibleRemove = false
    @JvmField var showCollapsibleRemoveBg = false
    /** Guide video: native ad, interstitial. */
    @JvmField var showNativeGuide = false
    @JvmField var showInterGuide = false
    /** An ad row in Help's tool list. */
    @JvmField var showNativeToolList = false
    /** Gallery native ad. */
    @JvmField var showNativeGallery = false
    /** Result screen native ad. */
    @JvmField var showNativeResult = false
    /** Banner size and refresh. */
    @JvmField var N = 0L
    /** Permission rows' native ads. */
    @JvmField var showNativePermissionMedia = false
    @JvmField var showNativePermissionNotification = false
    /** Language screen: first and second native ad, and the one opened from settings. */
    @JvmField var showNativeLanguage = false
    @JvmField var showNativeLanguage2 = false
    @JvmField var showNativeLanguageSetting = false
    /** Permission screen and permission sheet native ads. */
    @JvmField var showNativePermission = false
    @JvmField var showNativePermissionSheet = false
    /** Banners: splash, help, guide video, and crop and remove screens when not collapsible. */
    @JvmField var showBanner = false
    /** Onboarding and home interstitials. */
    @JvmField var showInterOnboarding = false
    @JvmField var showInterHome = false

    /** Remove-screen interstitials, home interstitial, guide-video interstitial. */
    @JvmField var interRemoveAd: InterstitialAd? = null
    @JvmField var interRemoveBackAd: InterstitialAd? = null
    @JvmField var interHomeAd: InterstitialAd? = null
    @JvmField var interGuideAd: InterstitialAd? = null

    /** Native ads: home, gallery and result (with sharedNativeAdShown, whether it was shown), language screen, spare slots. */
    @JvmField var nativeHomeAd: NativeAd? = null
    @JvmField var sharedNativeAd: NativeAd? = null
    @JvmField var sharedNativeAdShown = false
    @JvmField var nativeLanguageAd: NativeAd? = null
    @JvmField var nativeLanguage2Ad: NativeAd? = null
    @JvmField var secondaryNativeAd: NativeAd? = null
    @JvmField var primaryNativeAd: NativeAd? = null
}
