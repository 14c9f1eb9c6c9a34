// Stand-ins for the Facebook SDK's AppEventQueue (h), FlushBehavior (j_2), FlushReason (n_2),
// AccessTokenAppIdPair (b_2), a background task (c_2) and AppEventStore.persistEvents (merged by R8
// into the app's BindingAdapters) under their R8 names. Nothing is ever sent or stored.
package com.facebook.appevents

import java.util.concurrent.ScheduledFuture

enum class j_2 { AUTO, EXPLICIT_ONLY }

enum class n_2 { TIMER }

class b_2(@JvmField val b: String)

object h {
    @JvmField
    var a = com.bumptech.glide.f_2(1)

    @JvmField
    var c: ScheduledFuture<*>? = null

    @JvmStatic
    fun d(reason: n_2) {}
}

object c_2 {
    @JvmStatic
    fun a() {}
}

fun BindingAdapters.g(events: com.bumptech.glide.f_2) {}
