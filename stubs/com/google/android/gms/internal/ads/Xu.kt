// Stand-ins for Google Mobile Ads internals under their R8 names (play-services-ads is not served):
// the ad-request service client (Xu, with BaseGmsClient's isConnected, isConnecting, disconnect and
// getService) that never connects here, its request (Tu) and parcel (Wu), the service proxy (av), the
// parcel writer (d5_2) and the ads flag keys (d7_2).
package com.google.android.gms.internal.ads

import android.content.Context
import android.os.Looper
import android.os.Parcel
import connection.ServiceConnectionCallbacks
import connection.ServiceConnectionFailedListener
import support.AdServiceProxy

class Tu(@JvmField val data: ByteArray) {
    fun d(): ByteArray = data
}

class Wu(@JvmField val version: Int, @JvmField val data: ByteArray)

class Xu(
    context: Context,
    looper: Looper,
    callbacks: ServiceConnectionCallbacks,
    failedListener: ServiceConnectionFailedListener,
    version: Int
) {
    fun isConnected(): Boolean = false

    fun isConnecting(): Boolean = false

    fun disconnect() {}

    fun getService(): Any = av()
}

class av : AdServiceProxy {
    override fun obtainParcel(): Parcel = Parcel.obtain()

    override fun transact(parcel: Parcel, code: Int) {
        parcel.recycle()
    }
}

object d5_2 {
    @JvmStatic
    fun c(parcel: Parcel, request: Wu) {
        parcel.writeInt(request.version)
        parcel.writeByteArray(request.data)
    }
}

object d7_2 {
    @JvmField val D3 = "gads:screen_state_receiver:weak_map"
    @JvmField val pa = "gads:screen_state_receiver:compat"

    /** Loads the ads flags for the context. */
    @JvmStatic
    fun a(context: Context) {}
}
