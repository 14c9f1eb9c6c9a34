package app.ads

import com.facebook.appevents.g_2
import adlisteners.NativeAdListener
import com.google.android.gms.ads.nativead.NativeAd

/**
 * The variant picks which static field on g_2 holds the ad. Every variant above 3 shares field j.
 */
class NativeAdSlot(
    private val variant: Int,
    ) : NativeAdListener() {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (variant) {
            // Variant 0 also resets h to false, both here and in clearAds.
            0 -> { g_2.g = nativeAd; g_2.h = false }
            1 -> { g_2.n = nativeAd }
            2 -> { g_2.k = nativeAd }
            3 -> { g_2.i = nativeAd }
            else -> { g_2.j = nativeAd }
        }
    }

    override fun clearViews() {
        when (variant) {
            0 -> { g_2.g = null; g_2.h = false }
            1 -> { g_2.n = null }
            2 -> { g_2.k = null }
            3 -> { g_2.i = null }
            else -> { g_2.j = null }
        }
    }

    /**
     * Only variants 0 to 2 drop their field here. Other variants keep theirs until clearAds runs.
     */
    override fun clearAdReference() {
        when (variant) {
            0 -> { g_2.g = null }
            1 -> { g_2.n = null }
            2 -> { g_2.k = null }
            else -> {}
        }
    }
}
