/*
 * Loads per-event deprecation rules from fetched app settings and removes deprecated events from
 * outgoing lists. loadDeprecatedEvents parses a JSON object keyed by event name. Entries flagged
 * is_deprecated_event go into deprecatedEvents, and the rest go into deprecatedParams with their
 * parameter list. filterDeprecatedEvents drops matching events in place, but only while enabled is
 * true. Both methods first consult CrashGuard and hand non-Exception throwables to it instead of
 * throwing.
 */
package app.events

import com.facebook.appevents.AppEvent
import com.facebook.internal.H_2
import com.facebook.internal.FetchedAppSettingsManager
import com.facebook.t_2
import crashguard.CrashGuard
import org.json.JSONObject

object DeprecatedEventManager {

    @JvmField
    val deprecatedEvents = HashSet<String>()

    @JvmField
    var enabled = false

    @JvmField
    val deprecatedParams = ArrayList<DeprecatedEvent>()

    @Synchronized
    fun loadDeprecatedEvents() {
        if (CrashGuard.isCrashing(this)) {
            return
        }
        try {
            val queryAppSettings = FetchedAppSettingsManager.queryAppSettings(t_2.b(), false)
            val eventStr = queryAppSettings?.l
            // A missing or empty value returns early and keeps whatever earlier loads stored.
            if (eventStr == null || eventStr.isEmpty()) {
                return
            }
            val eventsJSON = JSONObject(eventStr)
            @Suppress("UNCHECKED_CAST")
            val iterator = eventsJSON.keys() as MutableIterator<String>
            // Only deprecatedParams is cleared, so names in deprecatedEvents accumulate across
            // loads.
            deprecatedParams.clear()
            while (iterator.hasNext()) {
                val key = iterator.next()
                // A non-object value makes getJSONObject throw JSONException, which ends the loop
                // and keeps the entries added so far.
                val eventJSON = eventsJSON.getJSONObject(key) ?: continue
                val isDeprecated = eventJSON.optBoolean("is_deprecated_event")
                // Example: {"a":{"is_deprecated_event":true},"b":{"deprecated_param":["x"]}} adds
                // "a" to deprecatedEvents and a "b" entry built from ["x"] to deprecatedParams.
                if (isDeprecated) {
                    deprecatedEvents.add(key)
                } else {
                    val paramsJSON = eventJSON.optJSONArray("deprecated_param")
                    val deprecatedEvent = DeprecatedEvent()
                    deprecatedEvent.eventName = key
                    // The empty default gives entries without deprecated_param a non-null list.
                    deprecatedEvent.deprecateParams = ArrayList()
                    if (paramsJSON != null) {
                        deprecatedEvent.deprecateParams = H_2.g(paramsJSON)
                    }
                    deprecatedParams.add(deprecatedEvent)
                }
            }
        } catch (e: Exception) {
            // Malformed settings are ignored.
        } catch (t: Throwable) {
            // Errors and other non-Exception throwables reach CrashGuard here.
            CrashGuard.handleThrowable(this, t)
        }
    }

    @JvmStatic
    fun filterDeprecatedEvents(events: ArrayList<AppEvent>) {
        if (CrashGuard.isCrashing(DeprecatedEventManager::class.java)) {
            return
        }
        try {
            if (!enabled) {
                return
            }
            // Removing through the iterator edits the caller's list: [a, c] with "a" deprecated
            // leaves [c].
            val it = events.iterator()
            while (it.hasNext()) {
                val event = it.next()
                val eventName = event.name
                if (deprecatedEvents.contains(eventName)) {
                    it.remove()
                }
            }
        } catch (t: Throwable) {
            CrashGuard.handleThrowable(DeprecatedEventManager::class.java, t)
        }
    }
}
