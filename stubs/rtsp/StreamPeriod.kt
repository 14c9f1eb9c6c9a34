// Stand-ins for ExoPlayer RTSP internals under their R8 names (package-private in 2.19.1): the
// media period (StreamPeriod) with its listener and session client, its loader wrappers and load
// infos, the data loadable, media track, track timing, session timing, the period's posted task and
// the unsupported-transport error.
package rtsp

import android.net.Uri
import android.os.Handler
import android.os.Looper
import extractor.SampleSink
import playback.DashFailure
import upstream.LoadableRequest
import java.io.IOException

typealias TimeRange = player.TimeRange

class MediaTrack(@JvmField val uri: Uri)

class TrackTiming(@JvmField val uri: Uri, @JvmField val rtpTimestamp: Long, @JvmField val sequenceNumber: Int)

class TransportUnsupportedException(message: String) : DashFailure(message, null)

class DataLoadable(@JvmField val track: MediaTrack) : LoadableRequest {
    fun setTimestamp(timestamp: Long) {}
    fun setSequenceNumber(sequenceNumber: Int) {}
    fun seekTo(positionUs: Long, nextRtpTimestamp: Long) {}
}

class LoadInfo(@JvmField val loadable: DataLoadable) {
    fun trackUri(): Uri = loadable.track.uri
}

class LoaderWrapper(period: StreamPeriod, track: MediaTrack, index: Int, channelFactory: Any?) {
    @JvmField val loadInfo = LoadInfo(DataLoadable(track))
    @JvmField val trackOutput = object : SampleSink {}
    @JvmField var canceled = false

    /**
     * Only sets the flag here, whereas ExoPlayer's loader wrapper also cancels its running load.
     */
    fun cancelLoad() {
        canceled = true
    }

    fun startLoading() {}
}

class PeriodTask(private val period: StreamPeriod, private val code: Int) : Runnable {
    override fun run() {}
}

class StreamPeriod(@JvmField val listener: Listener, @JvmField val channelFactory: Any?) {
    interface Listener {
        fun onSeekingUnsupported()
        fun onTimelineChanged(timing: TimeRange)
    }

    class SessionClient {
        @JvmField var state = 0
    }

    @JvmField val handler = Handler(Looper.getMainLooper())
    @JvmField val loaderWrappers = ArrayList<LoaderWrapper>()
    @JvmField val sessionClient = SessionClient()
    @JvmField var usingTcp = false
    @JvmField var prepared = false
    @JvmField var notifyDiscontinuity = false
    @JvmField var bindRetryCount = 0
    @JvmField var playbackError: DashFailure? = null
    @JvmField var preparationError: IOException? = null
    private var pendingSeekPositionUs = TIME_UNSET
    private var requestedSeekPositionUs = TIME_UNSET
    private var tcpRetrySeekPositionUs = TIME_UNSET

    /**
     * Always 0 in this stub, whereas ExoPlayer derives it from its tracks' sample queues.
     */
    fun bufferedPosition(): Long = 0L

    /**
     * Only records the position as both requested and pending, whereas ExoPlayer's RtspMediaPeriod
     * also asks its RTSP client to seek.
     */
    fun seekTo(positionUs: Long) {
        requestedSeekPositionUs = positionUs
        pendingSeekPositionUs = positionUs
    }

    companion object {
        private const val TIME_UNSET = -9223372036854775807L

        /**
         * Only sets the flag in this stub, whereas ExoPlayer's retry also replaces the loaders and
         * retries the RTSP session over TCP.
         */
        @JvmStatic fun retryWithTcp(period: StreamPeriod) {
            period.usingTcp = true
        }

        @JvmStatic fun selectedLoadInfos(period: StreamPeriod): List<LoadInfo> = period.loaderWrappers.map { it.loadInfo }
        @JvmStatic fun listener(period: StreamPeriod): Listener = period.listener
        @JvmStatic fun isSeekPending(period: StreamPeriod): Boolean = period.pendingSeekPositionUs != TIME_UNSET
        @JvmStatic fun pendingSeekPosition(period: StreamPeriod): Long = period.pendingSeekPositionUs
        @JvmStatic fun requestedSeekPosition(period: StreamPeriod): Long = period.requestedSeekPositionUs
        @JvmStatic fun tcpRetrySeekPosition(period: StreamPeriod): Long = period.tcpRetrySeekPositionUs

        @JvmStatic fun clearPendingSeekPosition(period: StreamPeriod) {
            period.pendingSeekPositionUs = TIME_UNSET
        }

        @JvmStatic fun clearRequestedSeekPosition(period: StreamPeriod) {
            period.requestedSeekPositionUs = TIME_UNSET
        }

        @JvmStatic fun clearTcpRetrySeekPosition(period: StreamPeriod) {
            period.tcpRetrySeekPositionUs = TIME_UNSET
        }
    }
}
