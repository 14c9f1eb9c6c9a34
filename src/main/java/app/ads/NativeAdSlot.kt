package app.ads

import com.facebook.appevents.AppAds
import adlisteners.NativeAdListener
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The variant picks which static field on AppAds holds the ad. Every variant above 3 shares field nativeLanguage2Ad.
 */
class NativeAdSlot(
    private val variant: Int,
    ) : NativeAdListener() {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (variant) {
            // Variant 0 also resets sharedNativeAdShown to false, both here and in clearAds.
            0 -> { AppAds.sharedNativeAd = nativeAd; AppAds.sharedNativeAdShown = false }
            1 -> { AppAds.primaryNativeAd = nativeAd }
            2 -> { AppAds.secondaryNativeAd = nativeAd }
            3 -> { AppAds.nativeLanguageAd = nativeAd }
            else -> { AppAds.nativeLanguage2Ad = nativeAd }
        }
    }

    override fun clearViews() {
        when (variant) {
            0 -> { AppAds.sharedNativeAd = null; AppAds.sharedNativeAdShown = false }
            1 -> { AppAds.primaryNativeAd = null }
            2 -> { AppAds.secondaryNativeAd = null }
            3 -> { AppAds.nativeLanguageAd = null }
            else -> { AppAds.nativeLanguage2Ad = null }
        }
    }

    /**
     * Only variants 0 to 2 drop their field here. Other variants keep theirs until clearAds runs.
     */
    override fun clearAdReference() {
        when (variant) {
            0 -> { AppAds.sharedNativeAd = null }
            1 -> { AppAds.primaryNativeAd = null }
            2 -> { AppAds.secondaryNativeAd = null }
            else -> {}
        }
    }
}
