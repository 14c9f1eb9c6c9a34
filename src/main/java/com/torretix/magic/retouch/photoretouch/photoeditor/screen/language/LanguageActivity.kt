/*
 * Builds the language list screen and fills its ad slot, binding.secondImage, along one of two
 * paths chosen by the presenter's isFromSettings flag. From settings, a shimmer placeholder fills
 * the slot and a settings-specific native ad is requested. Otherwise a no-ad layout is placed
 * there, and the ad held in AppAds.nativeLanguageAd is shown or a new one is requested.
 * showNativeAd swaps the slot's contents for an inflated native layout and logs a Firebase event.
 * The presenter must be created and bound before isFromSettings is read, and any exception while
 * deciding falls back to hiding the ad views.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import app.dialog.BaseActivity
import com.facebook.appevents.AppAds
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.analytics.FirebaseAnalytics
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.nlbn.ads.util.AdsHelper
import com.nlbn.ads.util.AdsSession
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.databinding.ActivityNoAdBinding
import app.databinding.PreviewBinding
import language.LanguageHost
import language.LanguageListScreen
import language.LanguageNativeAdHandler
import nativead.NativeLanguageAdBinding
import ads.AdNetworkPreferences
import shimmer.LayoutNativeSmallBinding
import util.ViewVisibilityUtil

class LanguageActivity : BaseActivity<PreviewBinding, LanguageListScreen>(), LanguageHost {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Created on first access and then reused, so the analytics instance is fetched only when
     * showNativeAd first logs an event.
     */
    val firebaseAnalytics: FirebaseAnalytics by lazy { FirebaseAnalytics.getInstance(this) }

    override fun getLayoutId() = R.layout.activity_language

    override fun initViews() {
        // Set first, because both the binding and the isFromSettings check below read it.
        presenter = LanguageListScreen(this, this)
        binding.viewModel = presenter as LanguageListScreen
        if ((presenter as LanguageListScreen).isFromSettings) {
            val shimmerBinding = LayoutNativeSmallBinding.bind(
                layoutInflater.inflate(
                    R.layout.layout_shimmer_native_small,
                    null,
                    false
                )
            )
            // Clearing first leaves the shimmer placeholder as the slot's only child while the
            // settings ad loads.
            binding.secondImage.removeAllViews()
            binding.secondImage.addView(shimmerBinding.root as ShimmerFrameLayout)
            try {
                // A request is made only when there is connectivity, ad consent is granted and the
                // AppAds settings flag is on. A thrown exception takes the same hiding path as a
                // failed check.
                if (isOnline() && AdsHelper.getInstance(this).consentInformation.canRequestAds() && AppAds.showNativeLanguageSetting) {
                    AdsBannerLoader.getInstance().loadNative(this, getString(R.string.id_native_language_setting), LanguageNativeAdHandler(this, 0))
                } else {
                    // Both the slot and the native container are hidden, so no empty space is left
                    // behind.
                    binding.secondImage.visibility = View.GONE
                    ViewVisibilityUtil.gone(binding.navtiveLanguage)
                }
            } catch (e: Exception) {
                binding.secondImage.visibility = View.GONE
                ViewVisibilityUtil.gone(binding.navtiveLanguage)
            }
            // Reached whatever the ad outcome. The early return skips the non-settings setup
            // below, which hides imgSelected instead of showing it.
            ViewVisibilityUtil.visible(binding.imgSelected)
            return
        }
        // On the non-settings path, a no-ad layout fills the slot until a native ad replaces it.
        val noAdBinding = ActivityNoAdBinding.bind(layoutInflater.inflate(R.layout.activity_no_ad, null, false))
        binding.secondImage.removeAllViews()
        binding.secondImage.addView(noAdBinding.root)
        try {
            // Native ads are only shown when the install did not come in organically
            var isNonOrganic = false
            // isNonOrganic stays false unless AdsConfig.enabled is set and the stored "admob_network"
            // differs from "organic". A missing value defaults to "organic", so it also counts as
            // organic.
            if (AppAds.showNativeLanguage && isOnline() && AdsHelper.getInstance(this).consentInformation.canRequestAds()) {
                AdsBannerLoader.getInstance()
                if (AdsConfig.enabled) {
                    AdsConfig.getInstance()
                    AdsSession.getInstance()
                    isNonOrganic =
                        AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic") != "organic"
                }
            }
            if (isNonOrganic) {
                // An ad already held in AppAds.nativeLanguageAd is shown at once. A new request with handler flag 1
                // is made only when it is null.
                val nativeAd = AppAds.nativeLanguageAd
                if (nativeAd != null) {
                    showNativeAd(nativeAd)
                } else {
                    AdsBannerLoader.getInstance().loadNative(this, getString(R.string.id_native_language), LanguageNativeAdHandler(this, 1))
                }
            } else {
                // For an organic or ineligible install, the slot is emptied and the native
                // container hidden.
                binding.secondImage.removeAllViews()
                ViewVisibilityUtil.gone(binding.navtiveLanguage)
            }
        } catch (e: Exception) {
            binding.secondImage.removeAllViews()
            ViewVisibilityUtil.gone(binding.navtiveLanguage)
        }
        ViewVisibilityUtil.gone(binding.imgSelected)
    }

    /**
     * Chooses the layout and event by the same "admob_network" check. Organic, or AdsConfig.enabled unset,
     * gives the default layout and "native_language_0". Anything else gives the variant layout and
     * "native_language_1".
     */
    fun showNativeAd(ad: NativeAd?) {
        // Fetched once and reused to populate whichever layout is chosen.
        val instance = AdsBannerLoader.getInstance()
        val isNonOrganic = if (AdsConfig.enabled) {
            AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic") != "organic"
        } else false
        // An empty bundle, so both events carry no parameters.
        val bundle = Bundle()
        if (!isNonOrganic) {
            val adBinding = NativeLanguageAdBinding.inflate(
                LayoutInflater.from(this)
            )
            // Removing the old children first means the ad replaces the shimmer or no-ad
            // placeholder instead of stacking beside it.
            binding.secondImage.removeAllViews()
            binding.secondImage.addView(adBinding.root)
            firebaseAnalytics.logEvent("native_language_0", bundle)
            AdsBannerLoader.getInstance()
            instance.populateNativeAd(ad, adBinding.root)
        } else {
            // Both branches pass the same ad to populateNativeAd; only the inflated layout and the
            // logged event name differ.
            val variantBinding = NativeLanguageAdBinding.inflateVariant(LayoutInflater.from(this))
            binding.secondImage.removeAllViews()
            binding.secondImage.addView(variantBinding.root)
            firebaseAnalytics.logEvent("native_language_1", bundle)
            AdsBannerLoader.getInstance()
            instance.populateNativeAd(ad, variantBinding.root)
        }
    }
}
