// Stand-in for ExoPlayer's HlsMediaPeriod under its R8 name (its callback, pending prepare count,
// sample stream wrappers and track groups; the fields are private in 2.19.1).
package hls

import source.ContinuousLoader
import source.TrackGroups

class PlaylistPeriod(@JvmField val callback: Callback) : ContinuousLoader {
    interface Callback {
        fun onContinueLoadingRequested(period: PlaylistPeriod)
        fun onPrepared(period: PlaylistPeriod)
    }

    class StreamWrapper(@JvmField val trackGroups: TrackGroups) {
        fun assertPrepared() {}
    }

    @JvmField var pendingPrepareCount = 0
    @JvmField val streamWrappers = ArrayList<StreamWrapper>()
    @JvmField var trackGroups: TrackGroups? = null
}
