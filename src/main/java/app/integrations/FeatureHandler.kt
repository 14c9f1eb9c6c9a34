/*
 * Implements several callback and factory interfaces in one class and picks its behaviour from the
 * kind value given at construction. When a feature-manager result arrives in onCompleted, it
 * installs crash handling and uploads stored crash reports (kind 0), uploads stored error reports
 * (kind 1), or starts periodic ANR detection (any other kind). create builds a Firebase component,
 * and parseBundle rebuilds track and ad objects from Android bundles. accept, onFailure and then
 * serve task and listener callbacks. Each method reads kind on its own, so the kind must suit the
 * interface the instance is used through.
 */
package app.integrations

import adstate.AdGroupState
import adstate.AdPlaybackInfo
import analysis.ExceptionAnalysis
import anr.AnrDetector
import anr.AnrHandler
import android.net.Uri
import android.os.Bundle
import android.util.Log
import app.overlay.EventConsumer
import app.overlay.OverlayUtils
import com.google.common.collect.ImmutableList
import com.google.firebase.components.ComponentFactory
import com.facebook.GraphRequest
import com.facebook.GraphRequestAsyncTask
import com.facebook.GraphRequestBatch
import com.facebook.UserSettingsManager
import com.facebook.internal.H_2
import com.facebook.internal.Validate
import com.facebook.internal.FeatureManager.Callback
import com.facebook.internal.FeatureManager.Feature
import com.facebook.internal.FeatureManager
import com.facebook.t_2
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.components.ComponentContainer
import config.ConfigState
import config.ConfigUpdate
import crash.CrashHandler
import errors.ErrorReport
import filters.ReportFileFilter
import instrument.InstrumentFiles
import media.BundleValue
import media.ParcelProducer
import media.TrackFormat
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import registrar.ComponentCreator
import reporting.ReportSender
import reports.InstrumentDataLoader
import requests.ProtocolUtils
import shield.CrashGuard
import sorting.ReportComparator
import tracks.TaskHolder
import tracks.TrackGroup
import tracks.TrackGroupArray
import useragent.UserAgentPublisher
import useragent.VersionEntry
import useragent.VersionRegistry
import java.io.File
import java.util.ArrayList
import java.util.concurrent.TimeUnit

/**
 * kind selects the branch in create, parseBundle, onCompleted and then; a value that none of a
 * method's branches lists falls to that method's else branch, so one kind can mean different
 * things in different methods.
 */
class FeatureHandler(private val kind: Int) : Callback, ComponentCreator, ComponentFactory<Any?>, EventConsumer,
    ParcelProducer, OnFailureListener, SuccessContinuation<Any?, Any?> {

    /**
     * Does nothing unless enabled is true; the handler install runs under CrashHandler.lock, so
     * two concurrent calls cannot both install one, and a later call only logs a warning.
     */
    private fun enableCrashReports(enabled: Boolean) {
        if (enabled) {
            synchronized(CrashHandler.lock) {
                // Pending reports are sent before the handler check, so they go out even when a
                // handler is already installed.
                if (UserSettingsManager.getAutoLogAppEventsEnabled()) {
                    ReportSender.sendPending()
                }
                if (CrashHandler.instance != null) {
                    Log.w("p2.a", "Already enabled!")
                } else {
                    // The current default handler is read before it is replaced and is passed to
                    // the new CrashHandler.
                    val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
                    val handler = CrashHandler(defaultHandler)
                    CrashHandler.instance = handler
                    Thread.setDefaultUncaughtExceptionHandler(handler)
                }
            }
            // Crash-shield setup runs outside the lock and only when that feature is on;
            // CrashGuard.enabled is set even when the upload branch is skipped.
            if (FeatureManager.isEnabled(Feature.CrashShield)) {
                ExceptionAnalysis.enabled = true
                if (UserSettingsManager.getAutoLogAppEventsEnabled() && !H_2.B()) {
                    val reportDir = InstrumentFiles.getReportDir()
                    val files: Array<File> = if (reportDir == null) {
                        arrayOf()
                    } else {
                        // File.listFiles returns null on an I/O error or when the path is not a
                        // directory; that case and a missing directory both become an empty array,
                        // so the loop does nothing.
                        reportDir.listFiles(ReportFileFilter(7)) ?: arrayOf()
                    }
                    val requests = ArrayList<GraphRequest>()
                    for (file in files) {
                        val data = InstrumentDataLoader.load(file)
                        // Only files that InstrumentDataLoader loads as valid become requests, and
                        // each one posts its text under crash_shield to the instruments path.
                        if (data.isValid()) {
                            val payload = JSONObject()
                            try {
                                payload.put("crash_shield", data.toString())
                                val path = String.format("%s/instruments", t_2.b())
                                requests.add(ProtocolUtils.newPostRequest(null, path, payload, com.facebook.ReportUploadCallback(data, 1)))
                            } catch (e: JSONException) {
                                // a report that cannot be serialized is skipped
                            }
                        }
                    }
                    // A batch starts only when there is at least one request; for example, three
                    // valid files give one batch of three POSTs run asynchronously.
                    if (requests.isNotEmpty()) {
                        val batch = GraphRequestBatch(requests)
                        Validate.i(batch)
                        GraphRequestAsyncTask(batch).executeOnExecutor(t_2.c())
                    }
                }
                CrashGuard.enabled = true
            }
            FeatureManager.isEnabled(Feature.ThreadCheck)
        }
    }

    /**
     * Any argument that is not a TaskHolder throws ClassCastException before anything runs.
     */
    override fun accept(t: Any?) {
        (t as TaskHolder).task.execute()
    }

    /**
     * Kind 4 delegates to the registrar; every other kind builds a UserAgentPublisher from all
     * VersionEntry components in the container.
     */
    override fun create(container: ComponentContainer): Any? {
        when (kind) {
            4 -> {
                return FirebaseInstallationsRegistrar.a(container)
            }
            else -> {
                val versions = container.setOf(VersionEntry::class.java)
                var registry = VersionRegistry.instance
                // Double-checked creation: the unlocked read skips the lock once the registry
                // exists, and the second read under the lock stops two threads from each creating
                // one.
                if (registry == null) {
                    synchronized(VersionRegistry::class.java) {
                        registry = VersionRegistry.instance
                        if (registry == null) {
                            registry = VersionRegistry(0)
                            VersionRegistry.instance = registry
                        }
                    }
                }
                return UserAgentPublisher(versions, registry)
            }
        }
    }

    /**
     * Kinds 6, 7 and 8 rebuild a TrackGroup, a TrackGroupArray and an AdPlaybackInfo; any other
     * kind rebuilds an AdGroupState. Absent lists become empty collections rather than null.
     */
    override fun parseBundle(bundle: Bundle): BundleValue {
        when (kind) {
            6 -> {
                val formatBundles = bundle.getParcelableArrayList<Bundle>(TrackGroup.keyFormats)
                val formats = if (formatBundles == null) {
                    ImmutableList.of()
                } else {
                    OverlayUtils.fromBundleList(TrackFormat.CREATOR, formatBundles)
                }
                val id = bundle.getString(TrackGroup.keyId, "")

                // The list is copied to a typed array for the vararg constructor; a bundle without
                // formats gives a group with none.
                return TrackGroup(id, *formats.toArray(arrayOfNulls<TrackFormat>(0)))
            }
            7 -> {
                val groupBundles = bundle.getParcelableArrayList<Bundle>(TrackGroupArray.keyGroups)
                if (groupBundles == null) {
                    return TrackGroupArray()
                } else {
                    // Each nested bundle is decoded through TrackGroup.CREATOR, and list order is
                    // kept.
                    return TrackGroupArray(
                        *OverlayUtils.fromBundleList(TrackGroup.CREATOR, groupBundles).toArray(arrayOfNulls<TrackGroup>(0))
                    )
                }
            }
            8 -> {
                val adGroupBundles = bundle.getParcelableArrayList<Bundle>(AdPlaybackInfo.keyGroups)
                val adGroups: Array<AdGroupState?>
                if (adGroupBundles == null) {
                    adGroups = arrayOfNulls(0)
                } else {
                    adGroups = arrayOfNulls(adGroupBundles.size)
                    for (i in 0 until adGroupBundles.size) {
                        // Each entry is decoded by the AdGroupState creator and cast; for example,
                        // two bundles give a two-element array in the same order.
                        adGroups[i] = AdGroupState.CREATOR.parseBundle(adGroupBundles[i]) as AdGroupState
                    }
                }
                val resumePositionUs = bundle.getLong(AdPlaybackInfo.keyResumePosition, 0L)
                // Missing keys fall back to these defaults: resume position 0, removed count 0,
                // and the given constant for content duration.
                val contentDurationUs = bundle.getLong(AdPlaybackInfo.keyContentDuration, -9223372036854775807L)
                val removedAdGroupCount = bundle.getInt(AdPlaybackInfo.keyRemovedCount, 0)

                return AdPlaybackInfo(adGroups, resumePositionUs, contentDurationUs, removedAdGroupCount)
            }
            else -> {
                // Bundle.getLong, getInt and getBoolean return 0 or false for missing keys, so
                // these scalars never fail; the arrays are null-checked below.
                val timeUs = bundle.getLong(AdGroupState.keyTime)
                val count = bundle.getInt(AdGroupState.keyCount)
                val originalCount = bundle.getInt(AdGroupState.keyOriginalCount)
                val uris = bundle.getParcelableArrayList<Uri>(AdGroupState.keyUris)
                val states = bundle.getIntArray(AdGroupState.keyStates)
                val durationsUs = bundle.getLongArray(AdGroupState.keyDurations)
                val contentResumeOffsetUs = bundle.getLong(AdGroupState.keyResumeOffset)
                val isServerSideInserted = bundle.getBoolean(AdGroupState.keyServerSide)

                return AdGroupState(
                    timeUs,
                    count,
                    originalCount,
                    states ?: IntArray(0),
                    uris?.toTypedArray() ?: arrayOf(),
                    durationsUs ?: LongArray(0),
                    contentResumeOffsetUs,
                    isServerSideInserted
                )
            }
        }
    }

    /**
     * Kind 0 installs crash handling, kind 1 uploads error reports, and every other kind starts
     * ANR detection; all of them do nothing when enabled is false.
     */
    override fun onCompleted(enabled: Boolean) {
        when (kind) {
            0 -> {
                enableCrashReports(enabled)
            }
            1 -> {
                if (enabled) {
                    if (UserSettingsManager.getAutoLogAppEventsEnabled() && !H_2.B()) {
                        val reportDir = InstrumentFiles.getReportDir()
                        var i = 0
                        val files: Array<File> = if (reportDir == null) {
                            arrayOf()
                        } else {
                            reportDir.listFiles(ReportFileFilter(8)) ?: arrayOf()
                        }
                        val reports = ArrayList<ErrorReport>()
                        for (file in files) {
                            val report = ErrorReport()
                            val name = file.name
                            report.fileName = name
                            val json = InstrumentFiles.readFile(name)
                            if (json != null) {
                                report.timestamp = json.optLong("timestamp", 0L)
                                report.errorMessage = json.optString("error_message", null)
                            }
                            // A file whose JSON has no error_message is dropped; a missing
                            // timestamp falls back to 0 through optLong.
                            if (report.errorMessage != null && report.timestamp != null) {
                                reports.add(report)
                            }
                        }
                        // Sorting happens before the cap below, so the comparator decides which
                        // reports fall within the first 1000.
                        reports.sortWith(ReportComparator(22))
                        // at most 1000 reports are sent
                        val array = JSONArray()
                        while (i < reports.size && i < 1000) {
                            array.put(reports[i])
                            i++
                        }
                        // The callback receives the report list along with the upload.
                        InstrumentFiles.sendReports("error_reports", array, com.facebook.ReportUploadCallback(reports, 2))
                    }
                }
            }
            else -> {
                if (enabled) {
                    // The class lock together with getAndSet on the flag lets the setup body run
                    // only for the first enabled call; later calls find the flag already true and
                    // do nothing.
                    synchronized(AnrHandler::class.java) {
                        // If CrashGuard reports AnrHandler as crashing, the whole setup is
                        // skipped.
                        if (!CrashGuard.isCrashing(AnrHandler::class.java)) {
                            try {
                                if (!AnrHandler.enabled.getAndSet(true)) {
                                    if (UserSettingsManager.getAutoLogAppEventsEnabled()) {
                                        AnrHandler.sendReports()
                                    }
                                    if (!CrashGuard.isCrashing(AnrDetector::class.java)) {
                                        try {
                                            // The detector task runs at once and then 500 ms after
                                            // each run finishes; for example, the second run
                                            // starts about 500 ms after the first one ends.
                                            AnrDetector.executor.scheduleWithFixedDelay(
                                                AnrDetector.detectorTask, 0L, 500L, TimeUnit.MILLISECONDS
                                            )
                                        } catch (e: Throwable) {
                                            // A scheduling failure is reported against AnrDetector
                                            // and caught here, so it never reaches the outer
                                            // handler for AnrHandler.
                                            CrashGuard.handleThrowable(AnrDetector::class.java, e)
                                        }
                                    }
                                }
                            } catch (e: Throwable) {
                                CrashGuard.handleThrowable(AnrHandler::class.java, e)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only logs the exception; no retry or state change follows.
     */
    override fun onFailure(e: Exception) {
        Log.e("update", "update error remoteConfig exception: " + e)
    }

    /**
     * Both kinds only check the input's type by casting, which throws ClassCastException on a
     * mismatch, and then return an already-completed task with a null result.
     */
    override fun then(o: Any?): Task<Any?> {
        when (kind) {
            13 -> {
                o as ConfigUpdate
                return Tasks.forResult(null)
            }
            else -> {
                o as ConfigState
                return Tasks.forResult(null)
            }
        }
    }
}
