package nativead

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.nativead.NativeAdView
import com.torretix.magic.retouch.photoretouch.photoeditor.R

/**
 * View binding of the language screen's native ad: the default layout, or the variant for installs
 * from an ad network.
 */
class NativeLanguageAdBinding private constructor(private val rootView: NativeAdView) : ViewBinding {
    override fun getRoot(): NativeAdView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            NativeLanguageAdBinding(inflater.inflate(R.layout.admob_native_ad_layout, null, false) as NativeAdView)

        @JvmStatic
        fun inflateVariant(inflater: LayoutInflater) =
            NativeLanguageAdBinding(inflater.inflate(R.layout.applovin_native_ad_1_layout, null, false) as NativeAdView)
    }
}
