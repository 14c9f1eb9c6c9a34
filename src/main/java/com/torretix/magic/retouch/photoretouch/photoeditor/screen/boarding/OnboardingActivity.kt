/*
 * Runs the onboarding screen: it fills the ad area, loads native ads for each page and decides
 * which screen opens next. setupView binds the view model and puts a placeholder in frameLayout: a
 * shimmer layout when AdUtils.isAdsEnabled() holds, otherwise the no-ad layout. It then fills
 * pageTitles with four strings. loadNativeAd reads pageTitles by page index, so setupView must
 * finish first. It either shows the cached nativeAd through showNativeAd or requests a new ad.
 * showNativeAd swaps the placeholder for an inflated ad view. openNextScreen writes a preference
 * flag, starts the permission or home screen, and finishes this one.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.boarding

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import app.dialog.BaseActivity
import com.bumptech.glide.AdUtils
import com.facebook.appevents.AppAds
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.home.HomeActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.permission.PermissionActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.ads.NativeAdHolder
import app.ads.AppPreferences
import app.databinding.ActivityNoAdBinding
import app.databinding.OnboardingBinding
import databinding.ShimmerNativeAdBinding
import nativead.NativeAdBinding
import onboarding.OnboardingViewModel
import onboarding.OnboardingView
import ads.AdNetworkPreferences
import util.ViewVisibilityUtil
import androidx.viewbinding.ViewBindings

class OnboardingActivity : BaseActivity<OnboardingBinding, OnboardingViewModel>(), OnboardingView {
    /**
     * Filled at the end of setupView in page order, so loadNativeAd accepts indices 0 to 3. Any
     * other index, or a call made before setupView ends, throws inside loadNativeAd's try block,
     * and that block then hides rlNative.
     */
    val pageTitles = ArrayList<String>()

    /**
     * When this is non-null, loadNativeAd shows it right away instead of requesting another ad,
     * and showNativeAd passes it to populateNativeAd.
     */
    var nativeAd: NativeAd? = null

    val boardingBinding: OnboardingBinding get() = binding

    companion object {
        const val SIZE_ZERO = 0

        @JvmStatic
        fun loadNativeAd(activity: OnboardingActivity, index: Int) {
            try {
                // Both the consent check and canShowAds must hold before the native container is
                // shown; if either fails, the container is hidden.
                if (AdsHelper.getInstance(activity).consentInformation.canRequestAds() &&
                    activity.canShowAds()
                ) {
                    ViewVisibilityUtil.show((activity.binding as OnboardingBinding).rlNative)
                    if (activity.nativeAd != null) {
                        activity.showNativeAd()
                    } else {
                        // Passes the page's entry from pageTitles as the second argument, together
                        // with a new NativeAdHolder bound to this activity.
                        AdsBannerLoader.getInstance()
                            .loadNative(
                                activity,
                                activity.pageTitles[index],
                                NativeAdHolder(
                                    activity,
                                    1
                                )
                            )
                    }
                } else {
                    ViewVisibilityUtil.hide((activity.binding as OnboardingBinding).rlNative)
                }
            } catch (e: Exception) {
                // Any exception here, such as an out-of-range page index, hides the native
                // container instead of crashing the screen.
                ViewVisibilityUtil.hide((activity.binding as OnboardingBinding).rlNative)
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_onboarding
    }

    override fun setupView() {
        // The view model must exist before it is handed to the binding on the next line.
        this.viewModel = OnboardingViewModel(this, this)
        binding.setViewModel(viewModel)
            if (AdUtils.isAdsEnabled()) {
                val viewTextColor = ContextCompat.getColor(this, R.color.buttonColor)
                (binding as OnboardingBinding).titleText.setTextColor(viewTextColor)
                // Inflated with no parent and not attached, so it only joins the screen when it is
                // added to frameLayout below.
                val view = LayoutInflater.from(this).inflate(R.layout.layout_shimmer_native, null, false)
                val id = R.id.ad_advertiser
                // Each of the seven child views is looked up in turn. The first missing one throws
                // a NullPointerException that names its resource, and nothing is caught in
                // setupView, so a layout missing any of them stops the screen from setting up.
                val textView: TextView? = ViewBindings.findChildViewById<TextView>(view, id)
                if (textView != null) {
                    val id2 = R.id.ad_app_icon
                    val imageView: ImageView? = ViewBindings.findChildViewById<ImageView>(view, id2)
                    if (imageView != null) {
                        val id3 = R.id.ad_body
                        val textView2: TextView? = ViewBindings.findChildViewById<TextView>(view, id3)
                        if (textView2 != null) {
                            val id4 = R.id.ad_call_to_action
                            val appCompatButton: AppCompatButton? =
                                ViewBindings.findChildViewById<AppCompatButton>(view, id4)
                            if (appCompatButton != null) {
                                val id5 = R.id.ad_headline
                                val textView3: TextView? = ViewBindings.findChildViewById<TextView>(view, id5)
                                if (textView3 != null) {
                                    val id6 = R.id.ad_media
                                    val mediaView: MediaView? = ViewBindings.findChildViewById<MediaView>(view, id6)
                                    if (mediaView != null) {
                                        val id7 = R.id.ad_unit_content
                                        val relativeLayout: RelativeLayout? =
                                            ViewBindings.findChildViewById<RelativeLayout>(view, id7)
                                        if (relativeLayout != null) {
                                            // Once all seven children are found, the shimmer root
                                            // goes into frameLayout as the placeholder until
                                            // showNativeAd clears it with removeAllViews.
                                            val root = view as ShimmerFrameLayout
                                            val shimmerNativeAdBinding =
                                                ShimmerNativeAdBinding(root, 0)
                                            (binding as OnboardingBinding).frameLayout.addView(root)
                                        } else {
                                            throw NullPointerException(
                                                "Missing required view with ID: " +
                                                    view.resources.getResourceName(id7)
                                            )
                                        }
                                    } else {
                                        throw NullPointerException(
                                            "Missing required view with ID: " +
                                                view.resources.getResourceName(id6)
                                        )
                                    }
                                } else {
                                    throw NullPointerException(
                                        "Missing required view with ID: " +
                                            view.resources.getResourceName(id5)
                                    )
                                }
                            } else {
                                throw NullPointerException(
                                    "Missing required view with ID: " +
                                        view.resources.getResourceName(id4)
                                )
                            }
                        } else {
                            throw NullPointerException(
                                "Missing required view with ID: " +
                                    view.resources.getResourceName(id3)
                            )
                        }
                    } else {
                        throw NullPointerException(
                            "Missing required view with ID: " +
                                view.resources.getResourceName(id2)
                        )
                    }
                } else {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(id)
                    )
                }
            } else {
                (binding as OnboardingBinding).titleText.setTextColor(Color.BLACK)
                // Without ads, the no-ad layout fills frameLayout and the title text turns black
                // instead of the button color.
                val inflate = ActivityNoAdBinding.inflate(LayoutInflater.from(this))
                val root = inflate.root
                (binding as OnboardingBinding).frameLayout.addView(root)
            }
        // Starts preloading the home native ad here only when the stored flag is set and
        // AppAds.nativeHomeAd is still null, so a second request is never made.
        if (AppPreferences.getInstance().getBoolean("KEY_OPEN_FIRST_CLICK3") && AppAds.nativeHomeAd == null) {
            AdUtils.preloadHomeNative(this)
        }
        // The insertion order sets which string each page index gets in loadNativeAd: index 0 gets
        // the first string, index 3 the fourth.
        pageTitles.add(getString(R.string.native_onboarding_1))
        pageTitles.add(getString(R.string.native_onboarding_2))
        pageTitles.add(getString(R.string.native_onboarding_3))
        pageTitles.add(getString(R.string.native_onboarding_4))
    }

    /**
     * Needs nativeAd to have been set before the call, because it is handed straight to
     * populateNativeAd after the view is attached.
     */
    fun showNativeAd() {
        val adsBannerLoader = AdsBannerLoader.getInstance()
        // False whenever AdsConfig.enabled is off. Otherwise true unless the stored
        // "admob_network" is "organic" or absent, since absent defaults to "organic".
        val isNonOrganic = run {
            if (!AdsConfig.enabled) return@run false
            return@run AdNetworkPreferences.sharedPreferences.getString(
                "admob_network",
                "organic"
            ) != "organic"
        }

        val nativeAdView = when {
            // With a non-organic network stored, the alternate layout is used without the custom
            // background drawn in the other branch.
            isNonOrganic -> NativeAdBinding.inflateNonOrganic(LayoutInflater.from(this)).root
            else -> {
                val adView =
                    NativeAdBinding.inflateDefault(LayoutInflater.from(this)).root
                // Background with rounded top corners and a thin light border
                val colorArr = intArrayOf(ContextCompat.getColor(this, R.color.native_ad_background))
                val scale = density
                // Corner radius in pixels; at a density of 3.0 this gives 7.5 px.
                val radius = 2.5f * scale
                // Holds x and y radius pairs for the top-left, top-right, bottom-right and
                // bottom-left corners, so only the two top corners are rounded.
                val radii = floatArrayOf(radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f)
                // Truncated to whole pixels: a density of 3.0 gives 0.9, which becomes 0, while
                // 4.0 gives 1.2, which becomes 1.
                val strokeWidth = (scale * 0.3f).toInt()
                val strokeColor = Color.parseColor("#E2E2E2")
                val drawable = GradientDrawable()
                drawable.shape = GradientDrawable.RECTANGLE
                drawable.cornerRadii = radii
                if (strokeWidth != -1) {
                    drawable.setStroke(strokeWidth, strokeColor)
                }
                drawable.setColor(colorArr[0])
                adView.background = drawable
                adView
            }
        }

        val binding = binding as OnboardingBinding
        // Clears the shimmer or no-ad placeholder before the ad view is added.
        binding.frameLayout.removeAllViews()
        binding.frameLayout.addView(nativeAdView)
        // Runs after the view is attached, filling that same view with the content of nativeAd.
        AdsBannerLoader.getInstance().populateNativeAd(nativeAd, nativeAdView)
    }

    fun openNextScreen() {
        // Written before navigating, whichever screen opens next.
        AppPreferences.getInstance().putBoolean("KEY_OPEN_FIRST_CLICK2", true)
        // If KEY_OPEN_FIRST_CLICK3 is unset, the permission screen opens with KEY_OPEN_FIRST_APP
        // set to true; otherwise the home screen opens directly.
        if (!AppPreferences.getInstance().getBoolean("KEY_OPEN_FIRST_CLICK3")) {
            val extras = Bundle().apply {
                putBoolean("KEY_OPEN_FIRST_APP", true)
            }
            startActivity(Intent(this, PermissionActivity::class.java).putExtras(extras))
        } else {
            startActivity(Intent(this, HomeActivity::class.java))
        }
        // Finishes the activity so that going back does not return to onboarding.
        finish()
    }
}
