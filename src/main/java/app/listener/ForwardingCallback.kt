/*
 * Routes callbacks from many unrelated interfaces to one stored target, whose type depends on the
 * constructor used: an arbitrary object, a config source, or an empty map of migrations keyed by
 * start version and then by end version. Each callback casts target to the type it expects, such
 * as a stream period, a playlist period, a profile-install receiver, a billing proxy activity, a
 * remove-object view model or an editing screen. An instance therefore only works for the
 * callbacks that match its target, and any other call throws ClassCastException. For stream
 * periods, the timeline, playback-start, load and error callbacks update shared period state such
 * as loader wrappers, seek positions and errors, and post period tasks to the period's handler.
 */
package app.listener

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.profileinstaller.ProfileInstallReceiver
import app.remove.BitmapType
import app.remove.RemoveObjectViewModel
import app.remove.TypedHistoryEntry
import collect.ArrayFrozenList
import collect.FrozenList
import com.android.billingclient.api.ProxyBillingActivityV2
import com.google.android.gms.internal.play_billing.n_2
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import com.google.android.exoplayer2.util.Assertions
import config.ConfigSource
import database.SchemaMigration
import extractor.PositionMap
import extractor.SampleSink
import extractor.ScheduleSource
import hls.PlaylistPeriod
import listener.PermissionSheetListener
import listener.SeekbarResultListener
import okhttp3.ResponseBody
import permission.PermissionHelper
import playback.DashFailure
import profile.ProfileResultListener
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import rtsp.DataLoadable
import rtsp.MediaTrack
import rtsp.LoaderWrapper
import rtsp.PeriodTask
import rtsp.StreamPeriod
import rtsp.TimeRange
import rtsp.TrackTiming
import rtsp.TransportUnsupportedException
import source.ContinueLoadingCallback
import source.ContinuousLoader
import source.FormatChangeListener
import source.TrackGroupEntry
import source.TrackGroups
import upstream.LoadCallback
import upstream.LoadErrorAction
import upstream.LoadTaskRunner
import upstream.LoadableRequest
import java.io.IOException
import java.io.Serializable
import java.net.BindException
import java.util.TreeMap

// One callback object shared by several screens and players; each role casts [target] to what it forwards to.
class ForwardingCallback : SeekbarResultListener, ActivityResultCallback<ActivityResult>, ContinueLoadingCallback,
    PermissionSheetListener, Callback<ResponseBody>, ProfileResultListener, ScheduleSource, LoadCallback,
    FormatChangeListener {

    /**
     * Set once by a constructor and never reassigned; its runtime type decides which callbacks can
     * run without a ClassCastException.
     */
    val target: Any

    constructor(target: Any) {
        this.target = target
    }

    constructor(configSource: ConfigSource) {
        Handler(Looper.getMainLooper())
        this.target = configSource
    }

    constructor() {
        // Starts as an empty insertion-ordered map from migration start version to a sorted map of
        // end version to migration, which addMigrations fills.
        target = LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>()
    }

    /**
     * Posts task kind 0 to the period's handler instead of running it inline, so the work runs on
     * that handler's thread.
     */
    override fun endTracks() {
        val period = target as StreamPeriod
        period.handler.post(PeriodTask(period, 0))
    }

    /**
     * Ignores type and returns the sample sink of the loader wrapper at index id; an id outside
     * loaderWrappers fails at the list lookup.
     */
    override fun track(id: Int, type: Int): SampleSink {
        val wrapper = (target as StreamPeriod).loaderWrappers[id]
        return wrapper.trackOutput
    }

    /**
     * Shows the stroke preview while the seek bar is dragged; onStopTracking hides it again.
     */
    override fun onStartTracking(view: View) {
        (target as RemoveBackgroundActivity).removeBgView.binding.strokePreview.visibility = View.VISIBLE
    }

    /**
     * Maps the install result code to a constant name for logging; code 9, and any code below 1 or
     * above 11, logs an empty message.
     */
    override fun onResult(code: Int, data: Serializable?) {
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 log at error level with data cast to a Throwable, so data must be null
        // or a Throwable for those codes; every other code logs at debug level.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
        } else {
            Log.e("ProfileInstaller", message, data as Throwable?)
        }
        (target as ProfileInstallReceiver).setResultCode(code)
    }

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    /**
     * Delegates the permission check to the helper, with the remove activity as the target.
     */
    override fun check() {
        PermissionHelper.checkPermissions(target as RemoveActivity)
    }

    /**
     * Forwards the request upward as if the playlist period itself had asked, whichever source
     * actually asked.
     */
    override fun onContinueLoadingRequested(source: ContinuousLoader) {
        val period = target as PlaylistPeriod
        period.callback.onContinueLoadingRequested(period)
    }

    /**
     * Each progress change sets the stroke paint from the bar value, so the view follows the bar
     * while it is dragged.
     */
    override fun onProgressChanged(value: Int, view: View) {
        (target as RemoveBackgroundActivity).removeBgView.setStrokePaint(value)
    }

    override fun onStopTracking(value: Int, view: View) {
        (target as RemoveBackgroundActivity).removeBgView.binding.strokePreview.visibility = View.GONE
    }

    /**
     * Reads a response code from the result intent, then passes it with the intent's extras to the
     * activity's receiver, if one is set.
     */
    override fun onActivityResult(result: ActivityResult) {
        val activity = target as ProxyBillingActivityV2
        val data = result.data
        val responseCode = n_2.a(data, "ProxyBillingActivityV2").b
        val receiver = activity.x
        receiver?.send(responseCode, data?.extras)
        val resultCode = result.resultCode
        // -1 is Activity.RESULT_OK, so the call below runs when the activity result is not OK or
        // the response code is non-zero.
        if (resultCode != -1 || responseCode != 0) {
            n_2.c(
                "ProxyBillingActivityV2",
                "External offer dialog finished with resultCode: $resultCode and billing's responseCode: $responseCode"
            )
        }
        // The activity finishes on every path, including when no receiver is set.
        activity.finish()
    }

    /**
     * If data is already buffered, this cancels the wrapper that owns the finished loadable and
     * sets the session client state to 1. If nothing is buffered, it switches to TCP unless TCP is
     * already in use.
     */
    override fun onLoadCompleted(loadable: LoadableRequest, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val dataLoadable = loadable as DataLoadable
        val period = target as StreamPeriod
        if (period.bufferedPosition() != 0L) {
            val wrappers = period.loaderWrappers
            for (i in 0 until wrappers.size) {
                val wrapper = wrappers[i]
                // Compares by identity, so only the wrapper owning this exact loadable is
                // canceled; the loop stops at the first match.
                if (wrapper.loadInfo.loadable === dataLoadable) {
                    wrapper.cancelLoad()
                    break
                }
            }
            period.sessionClient.state = 1
            return
        }
        if (!period.usingTcp) {
            StreamPeriod.retryWithTcp(period)
        }
    }

    /**
     * Same pattern as endTracks, but posts task kind 1.
     */
    override fun onFormatChanged() {
        val period = target as StreamPeriod
        period.handler.post(PeriodTask(period, 1))
    }

    /**
     * Indexes each migration by start version, then by end version. Example: migrations 1→2 and
     * 1→3 share the inner map under key 1, sorted as 2 then 3. A later migration with the same
     * start and end replaces the earlier one after a warning.
     */
    fun addMigrations(vararg migrations: SchemaMigration) {
        for (migration in migrations) {
            val startVersion = migration.startVersion
            // The cast only holds for an instance built with the no-argument constructor.
            @Suppress("UNCHECKED_CAST")
            val migrationsByStart = target as LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>
            val targetMap = migrationsByStart.getOrPut(startVersion) { TreeMap() }
            val endVersion = migration.endVersion
            if (targetMap.containsKey(endVersion)) {
                Log.w("ROOM", "Overriding migration " + targetMap[endVersion] + " with " + migration)
            }
            targetMap[endVersion] = migration
        }
    }

    /**
     * A transport-unsupported error while on UDP triggers a TCP retry instead of being reported;
     * any other error, or one that arrives while already on TCP, is stored as the playback error.
     */
    fun onPlaybackError(error: DashFailure) {
        val period = target as StreamPeriod
        if (error is TransportUnsupportedException && !period.usingTcp) {
            StreamPeriod.retryWithTcp(period)
        } else {
            period.playbackError = error
        }
    }

    /**
     * Runs three passes: checks each selected track against the tracks the server started, pushes
     * the RTP timestamp and sequence number into each matching live loadable, then settles any
     * pending or TCP-retry seek.
     */
    fun onPlaybackStarted(startPosition: Long, trackTimings: FrozenList<TrackTiming>) {
        // Collects the URI path of every started track; a null path fails the assertion.
        val trackPaths = ArrayList<String?>(trackTimings.size)
        for (i in 0 until trackTimings.size) {
            val path = trackTimings[i].uri.path
            Assertions.checkNotNull(path)
            trackPaths.add(path)
        }
        val period = target as StreamPeriod
        var i = 0
        // A selected track missing from the started list means seeking is unsupported, so the
        // listener is told and any pending seek is dropped with a discontinuity flagged. The loop
        // keeps going, so this can happen once per missing track.
        while (i < StreamPeriod.selectedLoadInfos(period).size) {
            if (!trackPaths.contains(StreamPeriod.selectedLoadInfos(period)[i].trackUri().path)) {
                StreamPeriod.listener(period).onSeekingUnsupported()
                if (StreamPeriod.isSeekPending(period)) {
                    period.notifyDiscontinuity = true
                    StreamPeriod.clearPendingSeekPosition(period)
                    StreamPeriod.clearRequestedSeekPosition(period)
                    StreamPeriod.clearTcpRetrySeekPosition(period)
                }
            }
            i++
        }
        for (index in 0 until trackTimings.size) {
            val timing = trackTimings[index]
            val trackUri = timing.uri
            var matchedLoadable: DataLoadable? = null
            // Canceled wrappers are skipped, so only a live loadable gets the timing; the first
            // wrapper with an equal track URI wins.
            for (wrapper in period.loaderWrappers) {
                if (!wrapper.canceled) {
                    val loadInfo = wrapper.loadInfo
                    if (loadInfo.trackUri() == trackUri) {
                        matchedLoadable = loadInfo.loadable
                        break
                    }
                }
            }
            if (matchedLoadable != null) {
                val rtpTimestamp = timing.rtpTimestamp
                matchedLoadable.setTimestamp(rtpTimestamp)
                matchedLoadable.setSequenceNumber(timing.sequenceNumber)
                // The loadable seeks here only when the pending seek equals the requested one,
                // meaning no newer seek arrived while playback was starting.
                if (StreamPeriod.isSeekPending(period) &&
                    StreamPeriod.pendingSeekPosition(period) == StreamPeriod.requestedSeekPosition(period)
                ) {
                    matchedLoadable.seekTo(startPosition, rtpTimestamp)
                }
            }
        }
        // If a newer seek was requested in the meantime, the pending one is dropped and the period
        // seeks to the latest request; otherwise both positions are cleared as done.
        if (StreamPeriod.isSeekPending(period)) {
            if (StreamPeriod.pendingSeekPosition(period) == StreamPeriod.requestedSeekPosition(period)) {
                StreamPeriod.clearPendingSeekPosition(period)
                StreamPeriod.clearRequestedSeekPosition(period)
            } else {
                StreamPeriod.clearPendingSeekPosition(period)
                period.seekTo(StreamPeriod.requestedSeekPosition(period))
            }
        // -9223372036854775807 marks an unset position
        } else if (StreamPeriod.tcpRetrySeekPosition(period) != -9223372036854775807L && period.usingTcp) {
            // After a TCP retry, the position saved before the switch is restored once and then
            // cleared.
            period.seekTo(StreamPeriod.tcpRetrySeekPosition(period))
            StreamPeriod.clearTcpRetrySeekPosition(period)
        }
    }

    /**
     * Each stream wrapper reports once, and only the report that brings the count to zero builds
     * the combined track groups. Example: with pendingPrepareCount 3, the first two calls return
     * early and the third proceeds.
     */
    fun onPrepared() {
        val period = target as PlaylistPeriod
        if (--period.pendingPrepareCount > 0) {
            return
        }
        // The first pass sizes the array and the second copies groups in wrapper order, so each
        // wrapper's groups stay contiguous.
        var totalGroups = 0
        for (wrapper in period.streamWrappers) {
            wrapper.assertPrepared()
            totalGroups += wrapper.trackGroups.length
        }
        val groups = arrayOfNulls<TrackGroupEntry>(totalGroups)
        var index = 0
        for (wrapper in period.streamWrappers) {
            wrapper.assertPrepared()
            val length = wrapper.trackGroups.length
            var j = 0
            while (j < length) {
                wrapper.assertPrepared()
                groups[index] = wrapper.trackGroups.get(j)
                j++
                index++
            }
        }
        period.trackGroups = TrackGroups(*groups)
        period.callback.onPrepared(period)
    }

    /**
     * Before preparation, any error is saved as the preparation error. After it, a bind failure is
     * retried, and any other error becomes a playback error naming the track URI. Example: bind
     * errors seen with bindRetryCount 0, 1 and 2 return RETRY; the one seen at 3 does not.
     */
    override fun onLoadError(loadable: LoadableRequest, error: IOException, errorCount: Int): LoadErrorAction {
        val dataLoadable = loadable as DataLoadable
        val period = target as StreamPeriod
        if (!period.prepared) {
            period.preparationError = error
        } else if (error.cause is BindException) {
            if (period.bindRetryCount++ < 3) {
                return LoadTaskRunner.RETRY
            }
        } else {
            period.playbackError = DashFailure(dataLoadable.track.uri.toString(), error)
        }
        // Every path that does not retry ends here, including a bind error past the retry limit.
        return LoadTaskRunner.DONT_RETRY
    }

    /**
     * A failed call is handled the same way as an unsuccessful or undecodable response: hide
     * loading, show the failure, then notify the view model.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val viewModel = target as RemoveObjectViewModel
        (viewModel.host as RemoveActivity).hideLoading()
        (viewModel.host as RemoveActivity).showRemoveFailed()
        viewModel.onRemoveFailed()
    }

    /**
     * Only a successful response whose body decodes to a bitmap is applied to the editor; every
     * other outcome takes the failure handling.
     */
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val successful = response.isSuccessful
        val viewModel = target as RemoveObjectViewModel
        if (successful) {
            val body = response.body()
            // A body that cannot be decoded yields null and takes the failure branch below.
            val bitmap = BitmapFactory.decodeStream(body?.byteStream())
            if (bitmap != null) {
                // Scaled with filtering to the current bitmap's size, so the result keeps the
                // dimensions of the image being edited.
                val scaledBitmap = Bitmap.createScaledBitmap(
                    bitmap,
                    viewModel.currentBitmap().width,
                    viewModel.currentBitmap().height,
                    true
                )
                viewModel.updateBitmap(scaledBitmap)
                val mask = viewModel.bitmapMask
                // Erasing to color 0 makes every mask pixel transparent before the mask is applied
                // to the overlay.
                mask.eraseColor(0)
                val overlay = (viewModel.host as RemoveActivity).retouchOverlay()
                overlay.setBackgroundBitmap(viewModel.currentBitmap())
                (viewModel.host as RemoveActivity).retouchOverlay().applyMask(viewModel.bitmapMask)
                // Drop the boxes whose objects were removed
                for (i in viewModel.boundingBoxes.size - 1 downTo 0) {
                    // Iterating from the end lets removeAt run without skipping the entry after a
                    // removed one.
                    if (viewModel.boundingBoxes[i].status) {
                        viewModel.boundingBoxes.removeAt(i)
                    }
                }
                val size = viewModel.boundingBoxes.size
                val host = viewModel.host
                if (size > 0) {
                    (host as RemoveActivity).retouchOverlay().drawBoundingBoxes(viewModel.boundingBoxes)
                }
                // The box count is published as a string.
                viewModel.objectCount().set(viewModel.boundingBoxes.size.toString())
                val adapter = viewModel.boxListState().get()
                adapter?.setData(viewModel.boundingBoxes)
                // Both histories record the result: the automatic one with the boxes, the manual
                // one with a read-only ARGB_8888 copy tagged as root, so later edits to the
                // current bitmap do not alter that entry.
                viewModel.historyAutoManager.save(viewModel.currentBitmap(), viewModel.boundingBoxes)
                val rootCopy = viewModel.currentBitmap().copy(Bitmap.Config.ARGB_8888, false)
                viewModel.historyManualManager.push(TypedHistoryEntry(BitmapType.Root, rootCopy))
                (host as RemoveActivity).hideLoading()
            } else {
                (viewModel.host as RemoveActivity).hideLoading()
                (viewModel.host as RemoveActivity).showRemoveFailed()
                viewModel.onRemoveFailed()
            }
        } else {
            (viewModel.host as RemoveActivity).hideLoading()
            (viewModel.host as RemoveActivity).showRemoveFailed()
            viewModel.onRemoveFailed()
        }
    }

    /**
     * Chains the cause only when one is given, then stores the exception as the preparation error.
     */
    fun onTimelineRequestFailed(message: String, cause: IOException?) {
        val error = if (cause == null) IOException(message) else IOException(message, cause)
        (target as StreamPeriod).preparationError = error
    }

    /**
     * Cancellations need no handling.
     */
    override fun onLoadCanceled(
        loadable: LoadableRequest,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean
    ) {
    }

    /**
     * Creates and starts one loader wrapper per track, using the track's position as its index,
     * before telling the listener about the new timeline.
     */
    fun onTimelineUpdated(timing: TimeRange, tracks: ArrayFrozenList<MediaTrack>) {
        val period = target as StreamPeriod
        for (i in 0 until tracks.size) {
            val wrapper = LoaderWrapper(period, tracks[i], i, period.channelFactory)
            period.loaderWrappers.add(wrapper)
            wrapper.startLoading()
        }
        StreamPeriod.listener(period).onTimelineChanged(timing)
    }

    /**
     * Position maps are ignored.
     */
    override fun seekMap(map: PositionMap) {}
}
