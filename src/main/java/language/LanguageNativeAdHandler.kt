/*
 * Routes native-ad events for the language screen according to mode. In mode 0 it inflates one of
 * two ad layouts, places it in the screen's frame, logs which layout was shown and fills it with
 * the ad. Every other mode hands the ad to the activity's showNativeAd. clearViews also branches
 * on mode: mode 0 hides the frame, mode 1 empties it, and other modes empty it and hide the
 * separate native-language view.
 */
package language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.language.LanguageActivity
import adlisteners.NativeAdListener
import util.ViewVisibilityUtil
import ads.AdNetworkPreferences
import nativead.NativeLanguageAdBinding

class LanguageNativeAdHandler(
    val activity: LanguageActivity, val mode: Int,
) : NativeAdListener() {
    override fun clearViews() {
        when (mode) {
            0 -> {
                activity.binding.frameLayout.visibility = View.GONE
            }

            1 -> {
                activity.binding.frameLayout.removeAllViews()
            }

            else -> {
                activity.binding.frameLayout.removeAllViews()
                ViewVisibilityUtil.hide(activity.binding.navtiveLanguage)
            }
        }
    }

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (mode) {
            0 -> {
                val ads = AdsBannerLoader.getInstance()
                // Users acquired through an ad network get the alternative layout
                val isNonOrganic = if (!AdsConfig.enabled) {
                    false
                } else {
                    !AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic").equals("organic")
                }
                val nativeAdView = if (isNonOrganic) {
                    val binding = NativeLanguageAdBinding.inflateVariant(LayoutInflater.from(activity))
                    binding.root
                } else {
                    val binding = NativeLanguageAdBinding.inflate(LayoutInflater.from(activity))
                    binding.root as NativeAdView
                }
                // Clearing first keeps a reload from stacking a second ad view in the frame.
                activity.binding.frameLayout.removeAllViews()
                activity.binding.frameLayout.addView(nativeAdView)
                // The event name records which layout was shown: 1 for the variant, 0 for the
                // default.
                if (isNonOrganic) {
                    activity.firebaseAnalytics.logEvent("native_language_1", Bundle())
                } else {
                    activity.firebaseAnalytics.logEvent("native_language_0", Bundle())
                }
                AdsBannerLoader.getInstance()
                ads.populateNativeAd(nativeAd, nativeAdView)
            }

            1 -> {
                activity.showNativeAd(nativeAd)
            }

            else -> {
                activity.showNativeAd(nativeAd)
            }
        }
    }
}
