// Stand-in for the ads wrapper's native-ad callback: the loader only ever calls clearViews() (no fill).
package adlisteners

import com.google.android.gms.ads.nativead.NativeAd

open class NativeAdListener {
    open fun onNativeAdLoaded(nativeAd: NativeAd) {}

    open fun clearViews() {}

    open fun clearAdReference() {}
}
