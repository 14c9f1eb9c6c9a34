package language

import android.os.Bundle
import android.support.v4.media.session.a_2
import android.view.LayoutInflater
import android.view.View
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.db
import com.nlbn.ads.util.k_2
import com.nlbn.ads.util.m_2
import com.nlbn.ads.util.o_2
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.language.LanguageActivity
import ads.AdAction
import ads.ViewVisibilityUtil
import config.AdConfig
import nativead.NativeLanguageBinding
import networkad.NativeLanguageNetworkBinding

/**
 * Mode 0 inflates and fills the ad view here; every other mode hands the loaded ad to the
 * activity.
 */
class LanguageNativeAdHandler(
    val activity: LanguageActivity, val mode: Int,
) : AdAction() {
    override fun clearAdContainer() {
        // Mode 0 hides the frame, mode 1 only empties it, and any other mode also hides
        // navtiveLanguage.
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

    override fun onNativeAdLoaded(nativeAd: db) {
        when (mode) {
            0 -> {
                val ads = k_2.c()
                // Users acquired through an ad network get the alternative layout
                val isAb = if (!o_2.d) {
                    false
                } else {
                    a_2.D(ads.d as m_2)
                    a_2.v(ads.d as m_2)
                    // A missing "admob_network" preference counts as "organic" and gives the
                    // default layout.
                    !AdConfig.preferences.getString("admob_network", "organic").equals("organic")
                }
                val nativeAdView = if (isAb) {
                    val binding = NativeLanguageNetworkBinding.inflate(LayoutInflater.from(activity))
                    binding.root
                } else {
                    val binding = NativeLanguageBinding.inflate(LayoutInflater.from(activity))
                    // The default binding's root must be a NativeAdView for this cast to succeed.
                    binding.root as NativeAdView
                }
                // The frame is emptied first so that a repeated load leaves only one ad view in
                // it.
                activity.binding.frameLayout.removeAllViews()
                activity.binding.frameLayout.addView(nativeAdView)
                // The event name records which layout was shown: 1 for the network layout, 0 for
                // the default one.
                if (isAb) {
                    activity.firebaseAnalytics.a(Bundle(), "native_language_1")
                } else {
                    activity.firebaseAnalytics.a(Bundle(), "native_language_0")
                }
                k_2.c()
                k_2.h(nativeAd, nativeAdView)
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
