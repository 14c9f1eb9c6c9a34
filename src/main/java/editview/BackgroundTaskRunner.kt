/*
 * Runs one background job per instance, chosen by taskId when the Runnable executes; only task 0
 * reads target. Most branches first ask CrashGuard whether a class is disabled, then do their work
 * inside try and pass any Throwable to CrashGuard.report for that same class, so in those branches
 * a failure does not leave run. The jobs read and write shared static state: AppEventQueue's
 * scheduled future and event collection, ListenerRegistry's running flag,
 * SessionTracker.currentSession, FeatureRefresh.initialized, and the cached models in the
 * MODEL_STORE preferences. Any taskId outside 0 to 18 runs the memory report branch.
 */
package editview

import android.app.ActivityManager
import android.preference.PreferenceManager
import com.applovin.impl.zp
import com.appsflyer.internal.AFi1aSDK
import com.facebook.appevents.BindingAdapters
import com.facebook.appevents.FlushBehavior
import com.facebook.appevents.FlushReason
import com.facebook.internal.RegistryListener
import com.facebook.internal.ListenerRegistry
import com.facebook.internal.FeatureManager.Feature
import com.facebook.internal.FeatureManager
import com.facebook.internal.FetchedAppGateKeepersManager
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.appevents.persistEvents
import com.facebook.t_2
import session.SourceAppInfo
import session.SessionTracker
import java.util.UUID
import org.json.JSONObject
import guard.CrashGuard
import autolog.AutoLogger
import settings.FlushSettings
import purchase.PurchaseQuery
import purchase.PurchaseReporter
import purchase.PurchaseCache
import model.ModelStore
import integrity.IntegritySample
import feature.FeatureRefresh
import reporting.MemoryReporter

/**
 * target defaults to null, so every task except 0 can be built from taskId alone. Task 0 casts
 * target to BlurBackgroundView, and that cast fails if target is null or of another type.
 */
class BackgroundTaskRunner(val taskId: Int, val target: Any? = null) : Runnable {
    override fun run() {
        when (taskId) {
            // Blurs the editor view's background once the view is laid out
            0 -> (target as BlurBackgroundView).blurLater()
            // These tasks have no work of their own
            1 -> {}
            // AutoLogger starts only when Validate.b returns null or a result whose e flag is
            // false. enabled is set after start returns, so if start throws, enabled keeps its old
            // value and the Throwable is reported.
            2 -> if (!CrashGuard.isDisabled(AutoLogger::class.java)) {
                try {
                    val context = t_2.a()
                    val appSettings = com.facebook.internal.Validate.b(context)
                    if (appSettings == null || !appSettings.e) {
                        AutoLogger.instance.start()
                        AutoLogger.enabled = true
                    }
                } catch (th: Throwable) {
                    CrashGuard.report(AutoLogger::class.java, th)
                }
            }
            // Tasks 3, 4 and 5 call straight through with no CrashGuard check, so anything they
            // throw propagates out of run.
            3 -> zp.c()
            4 -> AFi1aSDK.e()
            5 -> com.facebook.appevents.c_2.a()
            6 -> if (!CrashGuard.isDisabled(com.facebook.appevents.AppEventQueue::class.java)) {
                try {
                    // AppEventQueue.scheduledFuture is cleared first, so it is null even when the flush
                    // below is skipped or throws.
                    com.facebook.appevents.AppEventQueue.scheduledFuture = null
                    // Under EXPLICIT_ONLY the timer-driven flush is skipped and queued events stay
                    // where they are.
                    if (FlushSettings.flushBehavior() != FlushBehavior.EXPLICIT_ONLY) {
                        com.facebook.appevents.AppEventQueue.flushAndWait(FlushReason.TIMER)
                    }
                } catch (th: Throwable) {
                    CrashGuard.report(com.facebook.appevents.AppEventQueue::class.java, th)
                }
            }
            7 -> if (!CrashGuard.isDisabled(com.facebook.appevents.AppEventQueue::class.java)) {
                try {
                    // The current appEventCollection is handed to BindingAdapters.persistEvents before
                    // being replaced with a new AppEventCollection(1), so later events go to the new
                    // instance.
                    BindingAdapters.persistEvents(com.facebook.appevents.AppEventQueue.appEventCollection)
                    com.facebook.appevents.AppEventQueue.appEventCollection = com.bumptech.glide.AppEventCollection(1)
                } catch (th: Throwable) {
                    CrashGuard.report(com.facebook.appevents.AppEventQueue::class.java, th)
                }
            }
            8 -> {
                // The set removes duplicate keys, so queryAppSettings runs once per distinct
                // applicationId even when several events share it.
                val keys = HashSet<String>()
                // events stays null if AppEventQueue is disabled or keySet throws. orEmpty then
                // makes both loops run zero times, so no settings query is made.
                var events: Set<com.facebook.appevents.AccessTokenAppIdPair>? = null
                if (!CrashGuard.isDisabled(com.facebook.appevents.AppEventQueue::class.java)) {
                    try {
                        events = com.facebook.appevents.AppEventQueue.appEventCollection.keySet()
                    } catch (th: Throwable) {
                        CrashGuard.report(com.facebook.appevents.AppEventQueue::class.java, th)
                    }
                }
                for (event in events.orEmpty()) {
                    keys.add(event.applicationId)
                }
                for (key in keys) {
                    // These queries run outside any CrashGuard try, so the first one that throws
                    // ends the loop and leaves run.
                    FetchedAppSettingsManager.queryAppSettings(key, true)
                }
            }
            9 -> {
                // running is read before the guard check, so when ListenerRegistry is disabled its
                // flag is left untouched.
                val running = ListenerRegistry.running
                if (!CrashGuard.isDisabled(ListenerRegistry::class.java)) {
                    try {
                        try {
                            for (listener in ListenerRegistry.listeners) {
                                (listener as RegistryListener).a(true)
                            }
                        } finally {
                            // The finally block clears running even when a listener's a(true) call
                            // or the RegistryListener cast throws. The Throwable then still
                            // reaches CrashGuard.report through the outer catch.
                            running.set(false)
                        }
                    } catch (th: Throwable) {
                        CrashGuard.report(ListenerRegistry::class.java, th)
                    }
                }
            }
            // Logs in-app purchases. When none are found it falls back to purchase history.
            // History is queried only if sentinel is non-null and the IInAppBillingService class
            // loads and has getPurchaseHistory. Otherwise an empty list is used.
            10 -> {
                val context = t_2.a()
                var list: ArrayList<*>? = PurchaseQuery.queryInAppPurchases(context, PurchaseReporter.sentinel)
                // If queryInAppPurchases returns null, the !! throws here, outside any catch in
                // this branch.
                if (list!!.isEmpty()) {
                    val billingService = PurchaseReporter.sentinel
                    var history: ArrayList<*>? = null
                    if (!CrashGuard.isDisabled(PurchaseQuery::class.java)) {
                        try {
                            val empty = ArrayList<Any>()
                            history = if (billingService != null) {
                                val query = PurchaseQuery.instance
                                val serviceClass = query.loadClass(context, "com.android.vending.billing.IInAppBillingService")
                                if (serviceClass != null && query.getMethod(serviceClass, "getPurchaseHistory") != null) {
                                    query.filterPurchases(query.queryPurchaseHistory(context, billingService))
                                } else {
                                    empty
                                }
                            } else {
                                empty
                            }
                        } catch (th: Throwable) {
                            CrashGuard.report(PurchaseQuery::class.java, th)
                        }
                    }
                    // history is still null when PurchaseQuery is disabled or the history lookup
                    // throws, so logPurchases can receive null here.
                    list = history
                }
                // The third argument is false for this in-app list. Task 11 passes true only for
                // its "subs" query.
                PurchaseReporter.logPurchases(context, list, false)
            }
            // Task 11 always logs the in-app purchases first, then queries and logs the "subs"
            // purchases. A failure in the second query leaves the first log already sent.
            11 -> {
                val context = t_2.a()
                PurchaseReporter.logPurchases(context, PurchaseQuery.queryInAppPurchases(context, PurchaseReporter.sentinel), false)
                val billingService = PurchaseReporter.sentinel
                var subscriptions: ArrayList<*>? = null
                if (!CrashGuard.isDisabled(PurchaseQuery::class.java)) {
                    try {
                        val query = PurchaseQuery.instance
                        subscriptions = query.filterPurchases(query.queryPurchases(context, billingService, "subs"))
                    } catch (th: Throwable) {
                        CrashGuard.report(PurchaseQuery::class.java, th)
                    }
                }
                // subscriptions is null if PurchaseQuery is disabled or the subs query throws.
                PurchaseReporter.logPurchases(context, subscriptions, true)
            }
            // Tasks 12 and 13 run the same guarded cache refresh.
            12 -> if (!CrashGuard.isDisabled(PurchaseCache::class.java)) {
                try {
                    PurchaseCache.instance.refresh()
                } catch (th: Throwable) {
                    CrashGuard.report(PurchaseCache::class.java, th)
                }
            }
            13 -> if (!CrashGuard.isDisabled(PurchaseCache::class.java)) {
                try {
                    PurchaseCache.instance.refresh()
                } catch (th: Throwable) {
                    CrashGuard.report(PurchaseCache::class.java, th)
                }
            }
            // A session is restored from default preferences only when none is current. If any of
            // start time, end time or id is missing or zero, session stays null, and
            // currentSession is set to that null. For example, startTime 1000 with endTime 0
            // restores nothing.
            14 -> if (SessionTracker.currentSession == null) {
                val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(t_2.a())
                val startTime = defaultSharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionStartTime", 0L)
                val endTime = defaultSharedPreferences.getLong("com.facebook.appevents.SessionInfo.sessionEndTime", 0L)
                val sessionId = defaultSharedPreferences.getString("com.facebook.appevents.SessionInfo.sessionId", null)
                var session: androidx.recyclerview.widget.SessionInfo? = null
                if (startTime != 0L && endTime != 0L && sessionId != null) {
                    session = androidx.recyclerview.widget.SessionInfo(startTime, endTime)
                    session.interruptionCount = defaultSharedPreferences.getInt("com.facebook.appevents.SessionInfo.interruptionCount", 0)
                    val sourcePreferences = PreferenceManager.getDefaultSharedPreferences(t_2.a())
                    var sourceInfo: SourceAppInfo? = null
                    // Source info is attached only when the calling package key exists. If it is
                    // absent, sourceApplicationInfo is null.
                    if (sourcePreferences.contains("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage")) {
                        val callingPackage = sourcePreferences.getString("com.facebook.appevents.SourceApplicationInfo.callingApplicationPackage", null)
                        val openedByApplink = sourcePreferences.getBoolean("com.facebook.appevents.SourceApplicationInfo.openedByApplink", false)
                        sourceInfo = SourceAppInfo(openedByApplink, callingPackage, 0)
                    }
                    session.sourceApplicationInfo = sourceInfo
                    // diskRestoreTime records when this restore ran, not any stored time.
                    session.diskRestoreTime = System.currentTimeMillis()
                    // UUID.fromString throws IllegalArgumentException for text not in UUID form,
                    // and nothing in this branch catches it.
                    session.sessionId = UUID.fromString(sessionId)
                }
                SessionTracker.currentSession = session
            }
            // Uses the stored models when they are fresh, otherwise fetches new ones and saves
            // them with the current time. Then it adds and enables whichever set it ends with.
            15 -> if (!CrashGuard.isDisabled(ModelStore::class.java)) {
                try {
                    val prefs = t_2.a().getSharedPreferences("com.facebook.internal.MODEL_STORE", 0)
                    val storedModels = prefs.getString("models", null)
                    // A missing or empty stored value becomes an empty JSONObject, which later
                    // counts as not fresh because length() is 0.
                    var models = if (storedModels == null || storedModels.length == 0) JSONObject() else JSONObject(storedModels)
                    val requestTime = prefs.getLong("model_request_timestamp", 0L)
                    val requestEnabled = FeatureManager.isEnabled(Feature.ModelRequest)
                    val store = ModelStore.instance
                    var isFresh = false
                    // Freshness needs all of these: ModelRequest enabled, at least one stored
                    // model, the store not disabled, and a nonzero timestamp. For example, a
                    // timestamp saved two days ago keeps the stored models, while one saved four
                    // days ago forces a fetch.
                    if (requestEnabled && models.length() != 0 && !CrashGuard.isDisabled(store) && requestTime != 0L) {
                        try {
                            // stored models stay valid for three days
                            isFresh = System.currentTimeMillis() - requestTime < 259200000L
                        } catch (th: Throwable) {
                            CrashGuard.report(store, th)
                        }
                    }
                    if (!isFresh) {
                        // If fetchModels returns null, run returns at once, so nothing is saved,
                        // added or enabled.
                        models = store.fetchModels() ?: return
                        // apply writes the preferences asynchronously. The in-memory models are
                        // used right away below without waiting for the write.
                        prefs.edit().putString("models", models.toString()).putLong("model_request_timestamp", System.currentTimeMillis()).apply()
                    }
                    // A JSONException from parsing the stored text, or any other Exception, is
                    // swallowed by the catch below. Only non-Exception Throwables reach
                    // CrashGuard.
                    store.addModels(models)
                    store.enableModels()
                } catch (e: Exception) {
                    // failures while loading models are ignored
                } catch (th: Throwable) {
                    CrashGuard.report(ModelStore::class.java, th)
                }
            }
            // FeatureRefresh.enable runs under ModelStore's guard, not FeatureRefresh's own.
            16 -> if (!CrashGuard.isDisabled(ModelStore::class.java)) {
                try {
                    FeatureRefresh.enable()
                } catch (th: Throwable) {
                    CrashGuard.report(ModelStore::class.java, th)
                }
            }
            17 -> if (!CrashGuard.isDisabled(ModelStore::class.java)) {
                try {
                    // Two guards apply: ModelStore's outer one and IntegritySample's inner one.
                    // Both must be enabled for this work to run.
                    if (!CrashGuard.isDisabled(IntegritySample::class.java)) {
                        try {
                            // enabled is set before the gatekeeper lookup, so it stays true even
                            // if the lookup throws. The lookup passes false as its third argument.
                            IntegritySample.enabled = true
                            IntegritySample.isSampleEnabled = FetchedAppGateKeepersManager.getGateKeeperForKey("FBSDKFeatureIntegritySample", t_2.b(), false)
                        } catch (th: Throwable) {
                            CrashGuard.report(IntegritySample::class.java, th)
                        }
                    }
                } catch (th: Throwable) {
                    CrashGuard.report(ModelStore::class.java, th)
                }
            }
            18 -> if (!CrashGuard.isDisabled(FeatureRefresh::class.java)) {
                try {
                    val initialized = FeatureRefresh.initialized
                    // initialized is set before load runs, so a throwing load is reported and not
                    // retried by later runs of this task.
                    if (!initialized.get()) {
                        initialized.set(true)
                        FeatureRefresh.instance.load()
                    }
                } catch (th: Throwable) {
                    CrashGuard.report(FeatureRefresh::class.java, th)
                }
            }
            else -> if (!CrashGuard.isDisabled(MemoryReporter::class.java)) {
                try {
                    // The activity service is cast to ActivityManager. A null service or a failed
                    // cast is an Exception, which the first catch ignores.
                    val systemService = t_2.a().getSystemService("activity")
                    MemoryReporter.report(systemService as ActivityManager)
                } catch (e: Exception) {
                    // a missing or failing activity service is ignored
                } catch (th: Throwable) {
                    CrashGuard.report(MemoryReporter::class.java, th)
                }
            }
        }
    }
}
