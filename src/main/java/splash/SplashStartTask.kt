/*
 * Runs splash-time ad work for SplashActivity, chosen by type. Type 0 decides whether to show a
 * banner and preloads two native ads when their slots are empty. It also schedules either the
 * interstitial or the activity's next-action callback after 3 seconds, and posts a type 1 task
 * with the same delay. Any other type fills the progress bar.
 */
package splash

import ads.AdRunnable
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import app.ads.NativeAdSlot
import com.bumptech.glide.AdUtils
import com.facebook.appevents.AppAds
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.splash.SplashActivity
import ads.AdNetworkPreferences
import adbanner.BannerViewFactory
import network.ApiProvider
import util.ViewVisibilityUtil

/**
 * Must run on a thread with a Looper, since the no-argument Handler() calls bind to the current
 * thread's looper.
 */
class SplashStartTask(val activity: SplashActivity, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                if (activity.canShowAds()) {
                    // the banner is only shown to users that did not come from the organic network
                    val isNonOrganic = if (!AdsConfig.enabled) {
                        false
                    } else {
                        AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic") != "organic"
                    }
                    if (isNonOrganic && AppAds.showBanner) {
                        ViewVisibilityUtil.visible(activity.binding.rlBanner)
                        // The same AppAds.N value is passed both as the refresh rate and as the
                        // fetch interval.
                        val refreshRate = AppAds.N.toInt()
                        val adUnitId = activity.getString(R.string.banner_splash)
                        val container = activity.findViewById<ViewGroup>(R.id.banner_container)
                        val shimmer = activity.findViewById<ViewGroup>(R.id.shimmer_container)
                        val bannerView = BannerViewFactory.create(activity, adUnitId, 2, refreshRate, refreshRate, shimmer)
                        container.addView(
                            bannerView,
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                        )
                        Log.d(
                            "BannerPlugin",
                            "\n adUnitId = $adUnitId\n bannerType = Adaptive\n refreshRateSec = $refreshRate\n cbFetchIntervalSec = $refreshRate"
                        )
                        // The banner is loaded only after it is attached to the container.
                        bannerView.load()
                    } else {
                        ViewVisibilityUtil.gone(activity.binding.rlBanner)
                    }
                } else {
                    ViewVisibilityUtil.gone(activity.binding.rlBanner)
                }
                // Each native preload runs only when its cached ad is null, its show flag is set
                // and ads are enabled.
                if (AppAds.nativeLanguageAd == null && AppAds.showNativeLanguage && AdUtils.isAdsEnabled()) {
                    // preload native ad for done activity
                    AdsBannerLoader.getInstance().loadNative(
                        activity,
                        activity.getString(R.string.native_done),
                        NativeAdSlot(3)
                    )
                }
                if (AppAds.nativeLanguage2Ad == null && AppAds.showNativeLanguage2 && AdUtils.isAdsEnabled()) {
                    // preload native ad for setting activity
                    AdsBannerLoader.getInstance().loadNative(
                        activity,
                        activity.getString(R.string.native_setting),
                        NativeAdSlot(4)
                    )
                }
                val adsManager = AdsBannerLoader.getInstance()
                val interAdUnitId = activity.getString(R.string.inter_splash)
                val callback = activity.interstitialCallback
                // A ready interstitial is handed to AdRunnable after clearing splashInterstitial.
                // Otherwise the flow moves straight to the next action after the same 3 s.
                if (adsManager.isInterstitialReady()) {
                    ApiProvider.getInstance()
                    adsManager.splashInterstitial = null
                    Handler().postDelayed(AdRunnable(adsManager, activity, interAdUnitId, callback, 8), 3000L)
                } else {
                    // If the callback is null, nothing happens when this fires.
                    Handler().postDelayed({ callback?.onNextAction() }, 3000L)
                }

                // After 3 s, type 1 sets progressWidth to progressMaxWidth, which jumps the progress bar
                // to full and ends its loop.
                Handler(Looper.getMainLooper()).postDelayed(SplashStartTask(activity, 1), 3000)
            }

            else -> {
                // On the next loop pass, launchSplashLayout adds a step past the maximum, emits
                // the clamped maximum, breaks, and then emits -1.
                activity.progressWidth = activity.progressMaxWidth
            }
        }
    }

}
