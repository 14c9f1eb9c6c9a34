// Stand-in for a Google Mobile Ads internal (play-services-ads is not served): its listener, which the Me
// callback S tells (c2, its R8 name).
package com.google.android.gms.internal.ads

class ListenerHolder {
    @JvmField
    var listener: Listener? = null

    fun interface Listener {
        fun c2()
    }
}
