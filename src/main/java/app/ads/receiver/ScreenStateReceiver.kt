/*
 * Acts as one object with three setups chosen by constructor: a holder of database-helper
 * settings, a connection client that sends one request once connected, and a screen-state
 * broadcast registrar. All setups reuse the same five untyped fields, and the read-only properties
 * only re-expose them under setup-specific names. In the connection setup, onConnected sends the
 * request over the service proxy and then calls flushCommands to disconnect and flush binder
 * commands. In the registrar setup, register is guarded by the registered flag, and register and
 * unregister both synchronize on the instance.
 */
package app.ads.receiver

import adclient.AdsConfigHolder
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Binder
import android.os.Build
import android.os.Looper
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.internal.ads.Tu
import com.google.android.gms.internal.ads.Wu
import com.google.android.gms.internal.ads.Xu
import com.google.android.gms.internal.ads.av
import com.google.android.gms.internal.ads.d5_2
import com.google.android.gms.internal.ads.d7_2
import connection.ServiceConnectionCallbacks
import connection.ServiceConnectionFailedListener
import db.DbOpenHelperConfig
import support.AdServiceProxy
import support.ReceiverCompat
import java.util.WeakHashMap

class ScreenStateReceiver : ServiceConnectionCallbacks, ServiceConnectionFailedListener {
    /**
     * Holds the Context in the settings and registrar setups and the connection client in the
     * connection setup, so each cast of it is only valid for the setup that ran.
     */
    var target: Any? = null
    val payload: Any?
    var registered: Boolean = false
    /**
     * In the connection setup this marks that onConnected already ran; in the registrar setup it
     * holds a settings flag read in register that decides how unregister works.
     */
    var active: Boolean = false
    val lock: Any

    val context: Any? get() = target
    val name: Any? get() = payload
    val callback: Any get() = lock
    val useNoBackup: Boolean get() = registered
    val allowDataLoss: Boolean get() = active

    /**
     * Only stores the given values; nothing is registered or connected here.
     */
    constructor(context: Context, name: String?, callback: DbOpenHelperConfig, registered: Boolean, active: Boolean) {
        target = context
        payload = name
        lock = callback
        this.registered = registered
        this.active = active
    }

    constructor(context: Context, looper: Looper, request: Tu) {
        lock = Any()
        registered = false
        active = false
        payload = request
        // Passes this object as both callback arguments, so connection results come back to
        // onConnected, onConnectionSuspended and onConnectionFailed here.
        target = Xu(context, looper, this, this, 12800000)
    }

    constructor() {
        registered = false
        lock = WeakHashMap<Any, Any>()
        payload = com.facebook.internal.OwnerBroadcastReceiver(this, 5)
    }

    override fun onConnectionFailed(result: ConnectionResult) {
    }

    @Synchronized
    fun register(context: Context) {
        if (registered) {
            return
        }

        // The application context is kept when there is one, so the registration does not depend
        // on the lifetime of the context passed in.
        target = context.applicationContext ?: context

        d7_2.a(target as Context)
        val config = AdsConfigHolder.instance
        active = config.settings.get(d7_2.D3) as Boolean

        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_SCREEN_ON)
        filter.addAction(Intent.ACTION_SCREEN_OFF)
        filter.addAction(Intent.ACTION_USER_PRESENT)

        // The ReceiverCompat path is used only when the setting is on and the device runs API 33
        // or later; every other case uses the plain Context registration.
        if (config.settings.get(d7_2.pa) as Boolean && Build.VERSION.SDK_INT >= 33) {
            ReceiverCompat.registerReceiver(target as Context, payload as com.facebook.internal.OwnerBroadcastReceiver, filter)
        } else {
            (target as Context).registerReceiver(payload as com.facebook.internal.OwnerBroadcastReceiver, filter)
        }
        // Set only after registration returns, so a throw leaves register retryable, while the
        // early return makes repeated calls no-ops.
        registered = true
    }

    fun flushCommands() {
        synchronized(lock) {
            // disconnect is called only when isConnected or isConnecting returns true. Pending
            // binder commands are flushed in either case.
            if ((target as Xu).isConnected() || (target as Xu).isConnecting()) {
                (target as Xu).disconnect()
            }
            // Runs whether or not a disconnect happened.
            Binder.flushPendingCommands()
        }
    }

    @Synchronized
    fun unregister(context: Context, receiver: BroadcastReceiver) {
        // When active is set, the receiver is only dropped from the weak map and
        // unregisterReceiver is not called.
        if (active) {
            @Suppress("UNCHECKED_CAST")
            (lock as WeakHashMap<Any?, Any?>).remove(receiver)
        } else {
            context.unregisterReceiver(receiver)
        }
    }

    override fun onConnectionSuspended(cause: Int) {
    }

    override fun onConnected() {
        synchronized(lock) {
            if (active) {
                return
            }
            // Set before sending, so a repeated onConnected returns early even if this send
            // throws.
            active = true
            try {
                val proxy: AdServiceProxy = (target as Xu).getService() as av
                val request = Wu(1, (payload as Tu).d())
                val parcel = proxy.obtainParcel()
                d5_2.c(parcel, request)
                proxy.transact(parcel, 2)
            } catch (e: Exception) {
                // Failures are ignored; the connection is released below either way.
            } finally {
                // Calling flushCommands here re-enters the same lock on the same thread, which JVM
                // monitors allow.
                flushCommands()
            }
        }
    }
}
