/*
 * On load, stores the ad in the static AppAds field for its mode and then asks the owner activity
 * to show it in the container's frame. clearAdReference clears the same field, and clearViews
 * empties the frame layout. owner and container are cast on every callback, so wrong types throw
 * ClassCastException only when a callback runs.
 */
package app.dialog

import adlisteners.NativeAdListener
import app.databinding.FrameBinding
import com.google.android.gms.ads.nativead.NativeAd

/**
 * Modes 0 and 1 fill the primary and secondary slots of a BaseActivity. Any other mode fills the
 * primary slot and keeps no static reference.
 */
class NativeAdCallback(val owner: Any, val mode: Int, val container: Any) :
    NativeAdListener() {

    private fun noOp() {}

    override fun clearAdReference() {
        when (mode) {
            // Other modes leave both static fields untouched.
            0 -> com.facebook.appevents.AppAds.primaryNativeAd = null
            1 -> com.facebook.appevents.AppAds.secondaryNativeAd = null
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (mode) {
            0 -> {
                // Stored before display, so the reference is set even if showing fails.
                com.facebook.appevents.AppAds.primaryNativeAd = nativeAd
                ((owner as BaseActivity<*, *>).showPrimaryNativeAd(container as FrameBinding, nativeAd))
            }
            1 -> {
                com.facebook.appevents.AppAds.secondaryNativeAd = nativeAd
                ((owner as BaseActivity<*, *>).showSecondaryNativeAd(container as FrameBinding, nativeAd))
            }
            else -> ((owner as BaseActivity<*, *>).showPrimaryNativeAd(container as FrameBinding, nativeAd))
        }
    }

    override fun clearViews() {
        when (mode) {
            // Every mode clears the same frame layout.
            0 -> ((container as FrameBinding).frameLayout.removeAllViews())
            1 -> ((container as FrameBinding).frameLayout.removeAllViews())
            else -> ((container as FrameBinding).frameLayout.removeAllViews())
        }
    }
}
