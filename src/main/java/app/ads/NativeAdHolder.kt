package app.ads

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.guide.GuideFragment
import app.listener.StoragePermissionDialog
import com.facebook.appevents.AppAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import adlisteners.NativeAdListener
import ads.AdNetworkPreferences
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.boarding.OnboardingActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.home.HomeActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.permission.PermissionActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.viewresult.ViewResultActivity
import nativead.NativeAdBinding
import nativead.NativeAdBindings

/**
 * Kind 0 stores the ad on AppAds, and kinds 1 to 6 show it on a specific screen or dialog. Any other
 * kind targets ViewResultActivity, so the target must be that type.
 */
class NativeAdHolder(
    private val target: Any,
    // selects the screen or store the callbacks act on
    private val kind: Int,
    ) : NativeAdListener() {

    private fun resetT() {}
    private fun resetU() {}
    private fun resetV() {}
    private fun resetW() {}

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (kind) {
            0 -> { AppAds.nativeHomeAd = nativeAd }
            // The ad is kept on the activity before it is shown so that releaseAd with kind 1 can
            // drop it later.
            1 -> { (target as OnboardingActivity).nativeAd = nativeAd; (target as OnboardingActivity).showNativeAd() }
            2 -> { (target as GalleryActivity).showNativeAd(nativeAd) }
            3 -> { (target as GuideFragment).showNativeAd(nativeAd) }
            4 -> { (target as HomeActivity).showNativeAd(nativeAd) }
            5 -> {
                (target as PermissionActivity).let { activity ->
                    val ads = AdsBannerLoader.getInstance()
                    // the default layout is used unless ads are enabled and the stored network is not organic
                    var emptyNative = true
                    if (AdsConfig.enabled) {
                        // A missing admob_network value counts as organic, which selects the
                        // default layout.
                        emptyNative = AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic").equals("organic")
                    }
                    val adView: NativeAdView = if (!emptyNative) {
                        NativeAdBindings.inflateNonOrganic(LayoutInflater.from(activity)).root
                    } else {
                        NativeAdBindings.inflateDefault(LayoutInflater.from(activity)).root
                    }
                    // Old views are removed first so the container holds at most one ad view.
                    activity.binding.backContainer.removeAllViews()
                    activity.binding.backContainer.addView(adView)

                    AdsBannerLoader.getInstance().let {
                        // The ad is bound only after its view is attached to the container.
                        it.populateNativeAd(nativeAd, adView)
                    }
                }
            }
            6 -> {
                (target as StoragePermissionDialog).let { dialog ->
                    val adBinding = NativeAdBinding.inflate(LayoutInflater.from(dialog.mContext))
                    // adContainer is cast to FrameLayout, so any other container type throws
                    // ClassCastException.
                    dialog.binding.run {
                        (adContainer as FrameLayout).removeAllViews()
                        (adContainer as FrameLayout).addView(adBinding.root)
                    }
                    AdsBannerLoader.getInstance().let {
                        it.populateNativeAd(nativeAd, adBinding.root)
                    }
                }
            }
            else -> { (target as ViewResultActivity).showNativeAd(nativeAd) }
        }
    }

    override fun clearAdReference() {
        when (kind) {
            // With kind 0 the target is passed on as a Context, so the target must be a Context.
            0 -> { AppAds.nativeHomeAd = null; com.bumptech.glide.AdUtils.reloadHomeNative(target as Context) }
            1 -> { (target as OnboardingActivity).nativeAd = null }
            else -> {}
        }
    }

    /**
     * Each screen's container is emptied, but with kind 0 only the stored ad is dropped.
     */
    override fun clearViews() {
        when (kind) {
            0 -> { AppAds.nativeHomeAd = null }
            1 -> { (target as OnboardingActivity).binding.frameLayout.removeAllViews() }
            2 -> { (target as GalleryActivity).binding.container.removeAllViews() }
            3 -> { (target as GuideFragment).binding.adContainer.removeAllViews() }
            4 -> { (target as HomeActivity).binding.rightContainer.removeAllViews() }
            5 -> { (target as PermissionActivity).binding.backContainer.removeAllViews() }
            6 -> { ((target as StoragePermissionDialog).binding.adContainer as FrameLayout).removeAllViews() }
            else -> { (target as ViewResultActivity).binding.adContainer.removeAllViews() }
        }
    }
}
