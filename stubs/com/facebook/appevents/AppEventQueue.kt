// Stand-ins for the Facebook SDK's AppEventQueue, FlushBehavior, FlushReason, AccessTokenAppIdPair, a
// background task (c_2, its R8 name) and AppEventStore.persistEvents (merged by R8 into the app's
// BindingAdapters). Nothing is ever sent or stored.
package com.facebook.appevents

import com.bumptech.glide.AppEventCollection
import java.util.concurrent.ScheduledFuture

enum class FlushBehavior { AUTO, EXPLICIT_ONLY }

enum class FlushReason { TIMER }

class AccessTokenAppIdPair(@JvmField val applicationId: String)

object AppEventQueue {
    @JvmField
    var appEventCollection = AppEventCollection(1)

    @JvmField
    var scheduledFuture: ScheduledFuture<*>? = null

    @JvmStatic
    fun flushAndWait(reason: FlushReason) {}
}

object c_2 {
    @JvmStatic
    fun a() {}
}

fun BindingAdapters.persistEvents(events: AppEventCollection) {}
