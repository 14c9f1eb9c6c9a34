/*
 * Runs the gallery screen. It binds a GalleryViewModel, decides whether a native ad appears,
 * attaches refresh, scroll and layout listeners, and sends a chosen image on to an editing screen.
 * The ad path in setupViews works like this: if the remote flag is off, the ad area is hidden. If
 * consent and isShowAd allow it and the stored network is not "organic", the area is shown and
 * either the cached AppAds.sharedNativeAd is drawn through showNativeAd or a new load is
 * requested. Every other case only empties the container. onGalleryLoaded ends the refresh that
 * the refresh listener starts.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery

import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import androidx.fragment.app.ScreenBackCallback
import ads.AdNetworkPreferences
import app.dialog.BaseActivity
import com.facebook.appevents.AppAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.nlbn.ads.util.AdsSession
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop.CropImageActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.ads.AppPreferences
import app.ads.NativeAdHolder
import app.databinding.RecyclerRefreshBinding
import gallery.GalleryHolder
import gallery.GalleryScrollListener
import gallery.GalleryViewModel
import app.layout.GlobalLayoutDispatcher
import util.hide
import util.show

class GalleryActivity : BaseActivity<RecyclerRefreshBinding, GalleryViewModel>(), GalleryHolder {

    override fun getLayoutId() = R.layout.activity_gallery

    override fun setupViews() {
        viewModel = GalleryViewModel(this, this)
        binding.viewModel = viewModel

        // Only this branch hides rlNative. The fallback branches below clear the container but
        // leave rlNative with the visibility the layout gave it.
        if (!AppAds.showNativeGallery) {
            binding.rlNative.hide()
        } else {
            // Any exception from the consent or preference lookups lands in the catch, which
            // empties the container so the screen still opens, just without an ad.
            try {
                if (AdsHelper.getInstance(this).consentInformation.canRequestAds() && isShowAd()) {
                    AdsBannerLoader.getInstance()
                    // Ads SDK stores the mediation network; anything but "organic" uses the AppLovin layout
                    val isNonOrganic = if (!AdsConfig.enabled) {
                        false
                    } else {
                        AdsConfig.getInstance()
                        AdsSession.getInstance()
                        // A missing key falls back to "organic", so the comparison is false and no
                        // ad area is shown.
                        !AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic").equals("organic")
                    }
                    if (isNonOrganic) {
                        binding.rlNative.show()
                        val nativeAd = AppAds.sharedNativeAd
                        // A cached ad is drawn at once. Otherwise a native_gallery load is
                        // started, with its result handed to NativeAdHolder bound to this
                        // activity.
                        if (nativeAd != null) {
                            showNativeAd(nativeAd)
                        } else {
                            AdsBannerLoader.getInstance().loadNative(this, getString(R.string.native_gallery), NativeAdHolder(this, 2))
                        }
                    } else {
                        binding.container.removeAllViews()
                    }
                } else {
                    binding.container.removeAllViews()
                }
            } catch (e: Exception) {
                binding.container.removeAllViews()
            }
        }

        com.bumptech.glide.AdUtils.preloadHomeInterstitial(this)
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 1))

        binding.refreshLayout.setOnRefreshListener(com.google.firebase.messaging.GalleryRefreshListener(this, 8))

        binding.recyclerView.addOnScrollListener(androidx.recyclerview.widget.GalleryScrollListener(this, 1))

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(GlobalLayoutDispatcher(this, 4))

        val scrollChangedListener = GalleryScrollListener(this)
        binding.scrollView.viewTreeObserver.addOnScrollChangedListener(scrollChangedListener)
    }

    /**
     * Draws a native ad into container, choosing the layout with the same network check that
     * setupViews uses. The container is cleared first, so at most one ad view stays in it.
     */
    fun showNativeAd(nativeAd: NativeAd) {
        val inflater = LayoutInflater.from(this)
        AdsBannerLoader.getInstance()
        val isNonOrganic = if (!AdsConfig.enabled) {
            false
        } else {
            AdsConfig.getInstance()
            AdsSession.getInstance()
            !AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic").equals("organic")
        }
        // Inflating with a null parent means the root's XML layout params are not applied, so
        // addView below gives the view default params.
        val adView = inflater.inflate(if (isNonOrganic) R.layout.applovin_native_ad_1_layout else R.layout.admob_native_ad_layout, null) as NativeAdView
        binding.container.removeAllViews()
        binding.container.addView(adView)

        AdsBannerLoader.getInstance()
        AdsBannerLoader.getInstance().populateNativeAd(nativeAd, adView)
    }

    /**
     * If the stored "String_task_running" equals "RemoveActivity", the image goes to
     * CropImageActivity. Any other value, including an unset key, goes to
     * RemoveBackgroundActivity. Either way the Uri travels as the intent data.
     */
    fun openEditor(imageUri: Uri) {
        var intent: Intent? = null

        val taskRunning = AppPreferences.getInstance().getString("String_task_running", "")

        if (taskRunning.equals("RemoveActivity")) {
            intent = Intent(this, CropImageActivity::class.java)
        } else {
            intent = Intent(this, RemoveBackgroundActivity::class.java)
        }

        intent.data = imageUri
        startActivity(intent)
    }

    /**
     * Turns off the pull-to-refresh indicator once the gallery reports that its load is done.
     */
    override fun onGalleryLoaded() {
        binding.refreshLayout.isRefreshing = false
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
