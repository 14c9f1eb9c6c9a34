// Stand-ins for ExoPlayer's BundleableUtil.fromBundleList (for the creator form in media.ParcelProducer)
// and for a Consumer interface (EventConsumer) R8 placed in this package.
package app.overlay

import android.os.Bundle
import com.google.common.collect.ImmutableList
import media.BundleValue
import media.ParcelProducer

object OverlayUtils {
    @JvmStatic
    fun fromBundleList(creator: ParcelProducer, bundles: List<Bundle>): ImmutableList<BundleValue> =
        ImmutableList.copyOf(bundles.map { creator.parseBundle(it) })
}

interface EventConsumer {
    fun accept(t: Any?)
}
