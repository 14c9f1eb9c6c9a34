/*
 * Keeps an undo/redo list of image states with their detection boxes; other constructors reuse the
 * same four fields for HMAC tags, detaching a view from its parent, and network-type updates. In
 * history mode data is the list of HistoryEntry, index points at the current entry, target holds
 * the restore callback and extra the availability callback. addState, undo and redo move index and
 * then call restore and notifyAvailability. In HMAC mode index is the largest tag size that a
 * allows; in network mode it is the last reported type and extra is the lock.
 */
package app.overlay

import android.content.Context
import android.content.IntentFilter
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.view.ViewGroup

import app.remove.HistoryEntry

import com.google.android.gms.internal.ads.FC
import com.google.android.gms.internal.ads.bv
import com.google.android.gms.internal.ads.dB
import com.google.android.gms.internal.ads.we
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.DataPredict

import com.google.android.exoplayer2.util.NetworkTypeObserver.Listener as NetworkTypeListener
import webview.OverlayException

import java.lang.ref.WeakReference
import java.security.GeneralSecurityException
import java.security.InvalidAlgorithmParameterException
import java.security.NoSuchAlgorithmException
import java.util.ArrayList
import java.util.Arrays
import java.util.concurrent.CopyOnWriteArrayList

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

// The fields hold different values depending on the constructor that built the instance.
class EditHistory : dB {
    @JvmField
    var data: Any? = null

    @JvmField
    var target: Any? = null

    @JvmField
    var extra: Any? = null

    @JvmField
    var index: Int = 0

    /**
     * Detaches the object returned by n() from its parent ViewGroup. data records the layout
     * params, target the parent, and index the position the object held, so it can be put back at
     * the same slot; extra keeps what Y1() returns. A missing or non-ViewGroup parent throws
     * OverlayException before anything is removed.
     */
    @Throws(OverlayException::class)
    constructor(webView: we) {
        data = webView.layoutParams
        val parent = webView.parent
        extra = webView.Y1()
        if (parent == null || parent !is ViewGroup) {
            throw OverlayException("Could not get the parent of the WebView for an overlay.")
        }
        val group = parent
        target = group
        index = group.indexOfChild(webView.n())
        group.removeView(webView.n())
        webView.q0(true)
    }

    /**
     * Feeds input into the Mac obtained from data, finishes it and keeps the first size bytes. For
     * example, with HMACSHA256 index is 32, so size 16 returns the first 16 of 32 bytes. Sizes
     * above index are rejected.
     */
    @Throws(InvalidAlgorithmParameterException::class)
    override fun a(size: Int, input: ByteArray): ByteArray {
        if (size > index) {
            throw InvalidAlgorithmParameterException("tag size too big")
        }
        val local = data as FC
        (local.get() as Mac).update(input)
        return Arrays.copyOf((local.get() as Mac).doFinal(), size)
    }

    /**
     * Stores an immutable ARGB_8888 copy of the bitmap and a copy of the boxes, so later edits by
     * the caller cannot change the history. Redo entries after index are dropped first. With five
     * entries and index 2, entries 3 and 4 are cleared, the new one lands at 3 and index becomes
     * 3. On an empty history, index goes from -1 to 0.
     */
    fun addState(bitmap: Bitmap, boxes: List<DataPredict>) {
        val copy = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        val list = copyPredictions(boxes)
        val state = HistoryEntry(copy, list)
        val states = data as ArrayList<HistoryEntry>
        if (index < states.size - 1) states.subList(index + 1, states.size).clear()
        states.add(state)
        index = states.size - 1
        notifyAvailability()
    }

    /**
     * True when an entry exists after the current one. On an empty list with index -1 it is false,
     * because -1 < -1 fails.
     */
    val canRedo: Boolean get() = index < (data as ArrayList<*>).size - 1

    /**
     * Reads index under the lock held in extra, the same lock updateNetworkType uses. extra must
     * be non-null or this throws.
     */
    val currentIndex: Int get() = synchronized(extra!!) { index }

    /**
     * Hands the callback in target a fresh copy of the entry at index, so the receiver can change
     * it without touching the stored state; isUndo tells it which direction led here. An index
     * outside the list, or a missing callback, does nothing.
     */
    fun restore(isUndo: Boolean) {
        val states = data as ArrayList<*>
        val size = states.size
        val current = index
        val saved: HistoryEntry? = if (current >= 0 && current < size) states[current] as HistoryEntry else null
        if (saved == null) {
            return
        }
        val bitmap = saved.bitmap.copy(Bitmap.Config.ARGB_8888, false)
        val copy = copyPredictions(saved.listBox)
        val entry = HistoryEntry(bitmap, copy)
        val callback = target as Function2<Boolean, HistoryEntry, Any?>?
        callback?.invoke(isUndo, entry)
    }

    /**
     * Undo needs index above 0, because the first entry has nothing before it; redo needs an entry
     * after index. Both flags go to the callback in extra. For example, three entries at index 1
     * report true, true.
     */
    fun notifyAvailability() {
        val states = data as ArrayList<*>
        val size = states.size
        var redoAvailable = false
        val undoAvailable = size > 0 && index > 0
        if (states.size > 0 && canRedo) {
            redoAvailable = true
        }
        val callback = extra as Function2<Boolean, Boolean, Any?>?
        callback?.invoke(undoAvailable, redoAvailable)
    }

    /**
     * In HMAC mode, target keeps the algorithm name, extra the key, and index the largest tag
     * size. The bv.s(2) check runs first. After it, keys shorter than 16 bytes and unknown
     * algorithm names both throw.
     */
    @Throws(GeneralSecurityException::class)
    constructor(algorithm: String, key: SecretKeySpec) {
        val local = FC(this)
        data = local
        if (!bv.s(2)) {
            throw GeneralSecurityException("Can not use HMAC in FIPS-mode, as BoringCrypto module is not available.")
        }
        target = algorithm
        extra = key
        if (key.encoded.size < 16) {
            throw InvalidAlgorithmParameterException("key size too small, need at least 16 bytes")
        }
        // Maximum tag size in bytes for the chosen algorithm.
        index = when (algorithm) {
            "HMACSHA1" -> 20
            "HMACSHA224" -> 28
            "HMACSHA256" -> 32
            "HMACSHA384" -> 48
            "HMACSHA512" -> 64
            else -> throw NoSuchAlgorithmException("unknown Hmac algorithm: " + algorithm)
        }
        local.get()
    }

    /**
     * In network mode, data is a main-thread Handler, target the weakly held listeners, extra the
     * lock object, and index the last reported type, starting at 0. A receiver is registered with
     * this instance for connectivity changes.
     */
    constructor(context: Context) {
        data = Handler(Looper.getMainLooper())
        target = CopyOnWriteArrayList<WeakReference<NetworkTypeListener>>()
        extra = Any()
        index = 0
        // Connectivity change receiver
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE")
        context.registerReceiver(com.facebook.internal.OwnerBroadcastReceiver(this, 2), filter)
    }

    /**
     * Leaves the fields as init set them: an empty history with no current entry.
     */
    constructor()

    /**
     * Runs before every constructor body, so each constructor starts from an empty list and index
     * -1 and then overwrites what it needs.
     */
    init {
        data = ArrayList<HistoryEntry>()
        index = -1
    }

    /**
     * storage, position, observableHistory and listener are aliases of data, index, target and
     * extra, with no fields of their own. In history mode, observableHistory carries the restore
     * callback and listener the availability callback.
     */
    var storage: Any?
        get() = data
        set(value) {
            data = value
        }

    var position: Int
        get() = index
        set(value) {
            index = value
        }

    var observableHistory: Any?
        get() = target
        set(value) {
            target = value
        }

    var listener: Any?
        get() = extra
        set(value) {
            extra = value
        }

    fun save(bitmap: Bitmap, boxes: List<DataPredict>) = addState(bitmap, boxes)

    /**
     * Moves back one entry and restores it, doing nothing at index 0 or below. For example, index
     * 2 becomes 1 and entry 1 is sent with isUndo true.
     */
    fun undo() {
        if (index <= 0) return
        index--
        restore(true)
        notifyAvailability()
    }

    /**
     * Moves forward one entry only when canRedo holds, then restores it with isUndo false.
     */
    fun redo() {
        if (!canRedo) return
        index++
        restore(false)
        notifyAvailability()
    }

    companion object {
        @JvmField
        var instance: EditHistory? = null

        /**
         * Stores the new type under the lock and returns early if it equals the stored one, so
         * listeners hear each change once; they are called after the lock is released. Listeners
         * whose referent was collected are removed during iteration, which CopyOnWriteArrayList
         * allows because its iterator walks a snapshot.
         */
        @JvmStatic
        fun updateNetworkType(history: EditHistory, type: Int) {
            val lock = history.extra!!
            synchronized(lock) {
                if (history.index == type) {
                    return
                }
                history.index = type
            }
            val listeners = history.target as CopyOnWriteArrayList<WeakReference<NetworkTypeListener>>
            val iterator = listeners.iterator()
            while (iterator.hasNext()) {
                val reference = iterator.next()
                val listener = reference.get()
                if (listener != null) {
                    listener.onNetworkTypeChanged(type)
                    continue
                }
                (history.target as CopyOnWriteArrayList<WeakReference<NetworkTypeListener>>).remove(reference)
            }
        }

        @JvmStatic
        fun copyPredictions(list: List<*>): ArrayList<DataPredict> {
            val copies = ArrayList<DataPredict>()
            for (predict in list as List<DataPredict>) {
                copies.add(DataPredict(predict.bbox, predict.conf, predict.class_name))
            }
            return copies
        }

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): EditHistory {
            if (instance == null) {
                instance = EditHistory(context)
            }
            return instance!!
        }
    }
}
