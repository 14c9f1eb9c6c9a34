// Stand-ins for ExoPlayer's Bundleable (BundleValue), Bundleable.Creator (ParcelProducer) and
// Format (TrackFormat) in the R8-merged form the app's creator class implements; in ExoPlayer
// 2.19.1 the bundle keys these read are private.
package media

import android.os.Bundle

interface BundleValue

fun interface ParcelProducer {
    fun parseBundle(bundle: Bundle): BundleValue
}

class TrackFormat(@JvmField val id: String?) : BundleValue {
    companion object {
        @JvmField
        val CREATOR = ParcelProducer { TrackFormat(it.getString("0")) }
    }
}
