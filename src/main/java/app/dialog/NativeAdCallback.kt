package app.dialog

import adlisteners.NativeAdListener
import adslots.AdSlot
import adslots.AdSlotLoader
import app.databinding.AdContainer
import com.google.android.gms.internal.ads.db

/**
 * Modes 0 and 1 fill the primary and secondary slots of a BaseActivity. Any other mode uses an
 * AdSlotLoader and keeps no static reference.
 */
class NativeAdCallback(val owner: Any, val mode: Int, val container: Any) :
    NativeAdListener() {

    private fun noOp() {}

    /**
     * Other modes store no reference, so there is nothing to clear.
     */
    override fun clearAdReference() {
        when (mode) {
            0 -> com.facebook.appevents.g_2.n = null
            1 -> com.facebook.appevents.g_2.k = null
        }
    }

    override fun onNativeAdLoaded(nativeAd: db) {
        when (mode) {
            0 -> {
                // The ad is kept in a static field so that clearAdReference can drop it for this
                // mode later.
                com.facebook.appevents.g_2.n = nativeAd
                ((owner as BaseActivity).showPrimaryNativeAd(container as AdContainer, nativeAd))
            }
            1 -> {
                com.facebook.appevents.g_2.k = nativeAd
                ((owner as BaseActivity).showSecondaryNativeAd(container as AdContainer, nativeAd))
            }
            else -> ((owner as AdSlotLoader).showNativeAd(container as AdSlot, nativeAd))
        }
    }

    override fun clearViews() {
        when (mode) {
            0 -> ((container as AdContainer).adFrame.removeAllViews())
            1 -> ((container as AdContainer).adFrame.removeAllViews())
            else -> ((container as AdSlot).binding.nativeAdFrame.removeAllViews())
        }
    }
}
