// Stand-ins for ExoPlayer's AdPlaybackState and AdPlaybackState.AdGroup as the app's creator class
// builds them (ExoPlayer 2.19.1 keeps their constructors and bundle keys private).
package adstate

import android.net.Uri
import app.integrations.FeatureHandler
import media.BundleValue
import media.ParcelProducer

class AdGroupState(
    @JvmField val timeUs: Long,
    @JvmField val count: Int,
    @JvmField val originalCount: Int,
    @JvmField val states: IntArray,
    @JvmField val uris: Array<Uri>,
    @JvmField val durationsUs: LongArray,
    @JvmField val contentResumeOffsetUs: Long,
    @JvmField val isServerSideInserted: Boolean
) : BundleValue {
    companion object {
        const val keyTime = "0"
        const val keyCount = "1"
        const val keyUris = "2"
        const val keyStates = "3"
        const val keyDurations = "4"
        const val keyResumeOffset = "5"
        const val keyServerSide = "6"
        const val keyOriginalCount = "7"

        @JvmField
        val CREATOR: ParcelProducer = FeatureHandler(9)
    }
}

/**
 * Unlike ExoPlayer's AdPlaybackState, this stub has no adsId, adGroupCount or CREATOR.
 */
class AdPlaybackInfo(
    @JvmField val adGroups: Array<AdGroupState?>,
    @JvmField val adResumePositionUs: Long,
    @JvmField val contentDurationUs: Long,
    @JvmField val removedAdGroupCount: Int
) : BundleValue {
    companion object {
        const val keyGroups = "1"
        const val keyResumePosition = "2"
        const val keyContentDuration = "3"
        const val keyRemovedCount = "4"
    }
}
