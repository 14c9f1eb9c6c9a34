/*
 * Shows the result screen and decides whether its rlNative area carries a native ad. initView
 * binds a new ViewResultPresenter and then checks the AppAds.showNativeResult flag, consent to
 * request ads, isAdEnabled, and a non-organic admob_network preference. When all pass, it shows
 * the area and renders AppAds.sharedNativeAd if one exists, or asks AdsBannerLoader to load one
 * with a NativeAdHolder. Any failed check or exception only empties nativeContainer. showNativeAd
 * picks a layout by the same preference test. onResume clears the presenter's statusOutApp and
 * re-shows rlNative.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.viewresult

import app.ads.NativeAdHolder

import android.view.LayoutInflater
import android.view.View

import com.facebook.appevents.AppAds
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.nlbn.ads.util.AdsBannerLoader
import ads.AdNetworkPreferences
import com.nlbn.ads.util.AdsConfig
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.R

import app.dialog.BaseActivity

import app.databinding.BaseResultBinding

import util.ViewVisibilityUtil

import viewresult.ViewResultPresenter
import viewresult.ViewResultView

class ViewResultActivity : BaseActivity<BaseResultBinding, ViewResultPresenter>(), ViewResultView {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_view_result
    }

    override fun initView() {
        presenter = ViewResultPresenter(this, this)
        binding().setPresenter(presenter)

        // When AppAds.showNativeResult is false, the native area is only hidden and no ad is requested.
        if (!AppAds.showNativeResult)
            ViewVisibilityUtil.hide(binding().rlNative)
        else {
            try {
                if (AdsHelper.getInstance(this).consentInformation.canRequestAds() && isAdEnabled()) {
                    AdsBannerLoader.getInstance()
                    // A disabled AdsConfig counts as organic whatever is stored. Otherwise a
                    // missing admob_network value defaults to "organic", so a stored "organic"
                    // gives false and any other string gives true.
                    val showNative = if (!AdsConfig.enabled) {
                        false
                    } else {
                        AdsConfig.getInstance()
                        AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic") != "organic"
                    }
                    if (showNative) {
                        ViewVisibilityUtil.show(binding().rlNative)
                        val nativeAd = AppAds.sharedNativeAd
                        if (nativeAd != null) {
                            showNativeAd(nativeAd)
                            // The early returns skip the removeAllViews below, which runs only
                            // when no ad path was taken.
                            return
                        }
                        AdsBannerLoader.getInstance().loadNative(this, getString(R.string.native_result), NativeAdHolder(this, 7))
                        return
                    }
                }
                // Reached when consent or isAdEnabled fails or the network is organic. Only the
                // container is cleared; rlNative's visibility is left unchanged.
                binding().nativeContainer.removeAllViews()
            } catch (e: Exception) {
                binding().nativeContainer.removeAllViews()
            }
        }
    }

    fun showNativeAd(nativeAd: NativeAd) {
        val inflater = LayoutInflater.from(this)
        val isNonOrganic = if (!AdsConfig.enabled) {
            false
        } else {
            AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic") != "organic"
        }
        // With a null parent, the inflated root's layout_ attributes are not applied when it is
        // added to the container.
        val adView = inflater
            .inflate(
                if (isNonOrganic) R.layout.applovin_native_ad_1_layout else R.layout.admob_native_ad_layout,
                null
            ) as NativeAdView

        // Clearing first keeps at most one ad view in the container across repeated calls.
        binding().nativeContainer.removeAllViews()
        binding().nativeContainer.addView(adView)
        AdsBannerLoader.getInstance().populateNativeAd(nativeAd, adView)
    }

    override fun onResume() {
        super.onResume()
        // statusOutApp is cleared only when isReady is true.
        val hasNetwork = isReady
        if (hasNetwork && presenter.statusOutApp().get()) {
            presenter.statusOutApp().set(false)
        }
        val rlNative: View = binding().rlNative
        // Shows rlNative again whenever AppAds.showNativeResult is true, even if initView hid it.
        if (rlNative.visibility != View.VISIBLE && AppAds.showNativeResult) {
            ViewVisibilityUtil.show(binding().rlNative)
        }
    }
}
