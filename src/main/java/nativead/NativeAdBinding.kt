package nativead

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.google.android.gms.ads.nativead.NativeAdView
import com.torretix.magic.retouch.photoretouch.photoeditor.R

/**
 * View binding of a native ad's layout: the default one, or the one for installs from an ad network.
 */
class NativeAdBinding private constructor(private val rootView: NativeAdView) : ViewBinding {
    override fun getRoot(): NativeAdView = rootView

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = inflateDefault(inflater)

        @JvmStatic
        fun inflateDefault(inflater: LayoutInflater) =
            NativeAdBinding(inflater.inflate(R.layout.admob_native_ad_layout, null, false) as NativeAdView)

        @JvmStatic
        fun inflateNonOrganic(inflater: LayoutInflater) =
            NativeAdBinding(inflater.inflate(R.layout.applovin_native_ad_1_layout, null, false) as NativeAdView)
    }
}
