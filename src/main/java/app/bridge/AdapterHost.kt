package app.bridge

import B1.i_2

import B6.k_2

import G4.Z_2

import H1.A_2
import H1.E_2
import H1.G_2
import H1.t_2
import H1.u_2

import L4.Q_2
import L4.x1_2

import L8.j_2

import N3.H_2
import N3.I_2
import N3.K_2
import N3.N_2

import O3.z_2

import P3.q_2

import R.g_2
import R.x_2

import S5.l_2

import W.f_2

import W7.n_2
import W7.o_2

import X3.B0_2

import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.bumptech.glide.load.data.e
import com.bumptech.glide.load.data.m_2
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.internal.ads.Me
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.nlbn.ads.applovin.AppOpenManagerImpl

import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.nio.charset.Charset
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.ConcurrentModificationException

import org.json.JSONException
import org.json.JSONObject

import app.bridge.b_2

import runtime.createFailure

/**
 * One class serves many callback interfaces. kind picks the role and target holds the object each
 * method casts to its own expected type, so calling a method meant for another kind throws
 * ClassCastException.
 */
class AdapterHost : n8.a_2, ConsentInformation.OnConsentInfoUpdateFailureListener, u_2, B1.b_2, G_2, Q_2,
    O.b_2, I_2, q_2, Q5.b_2, R5.a_2, R.d_2, MaxAdListener, OnCompleteListener<Any?>, n_2, o_2, Me {
    @JvmField
    val kind: Int

    @JvmField
    var target: Any? = null

    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kinds 5, 10, 21 and 22 get dedicated targets. Every other kind becomes a remote config
     * holder.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            5 -> target = E_2(7)
            10 -> target = O3.h(0)
            21 -> {
                val builder = B0_2()
                target = builder
                builder.d.add("B3EEABB8EE11C2BE770B684D95219ECB")
            }
            22 -> target = z_2(10)
            else -> {
                // Remote config with a one-hour minimum fetch interval
                val settingsBuilder = T2.q_2()
                settingsBuilder.c(3600L)
                val settings = T2.q_2(settingsBuilder)
                val remoteConfig = w6.b_2.c()
                // The settings task runs on the config's executor; the constructor does not wait
                // for it.
                Tasks.call(remoteConfig.c, T5.n_2(remoteConfig, 5, settings))
                target = remoteConfig
            }
        }
    }

    constructor(context: Context) {
        kind = 3
        target = F1.e(context)
    }

    constructor(view: View) {
        kind = 19
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = x_2(view, 24)
            controller.d = view
            target = controller
        } else {
            target = A3.j_2(view, 24)
        }
    }

    constructor(insetsController: WindowInsetsController) {
        kind = 19
        val controller = x_2(null, 24)
        controller.f = insetsController
        target = controller
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        kind = 25
        if (Build.VERSION.SDK_INT >= 25) {
            target = f_2(contentUri, description, linkUri)
        } else {
            target = A2.b_2(contentUri, description, linkUri, 25)
        }
    }

    constructor(context: Context, uri: Uri) {
        kind = 11
        // Returns null when no provider matches the uri; close() and j() both accept null.
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    constructor(clip: ClipData, source: Int) {
        kind = 18
        target = R.c_2.l(clip, source)
    }

    override fun S(name: String?, code: Int, message: String?, flag: Boolean) {
        val listener = (target as Z3.d_2).f
        listener?.c2()
    }

    override fun a() {
    }

    override fun apply(obj: Any?): Any? {
        val values = obj as Array<*>
        // Exactly two elements are required; they are passed on in order.
        if (values.size != 2) throw IllegalArgumentException(
            "Array of size 2 expected but got ${values.size}"
        )
        return (target as W7.c_2).b(values[0], values[1])
    }

    override fun b(extras: Bundle?) {
        R.c_2.v(target as ContentInfo.Builder, extras)
    }

    override fun build(): g_2 {
        return g_2(v6.c_2((target as ContentInfo.Builder).build()))
    }

    override fun c(url: String?, statusCode: Int, error: IOException?, body: ByteArray?, headers: Map<Any?, Any?>?) {
        (target as x1_2).t(url, statusCode, error, body, headers)
    }

    override fun close() {
        val client = target as ContentProviderClient?
        client?.release()
    }

    override fun d(listener: k_2) {
        listener.h((target as WindowManager).defaultDisplay)
    }

    override fun e(uri: Uri?) {
        R.c_2.u(target as ContentInfo.Builder, uri)
    }

    override fun f(receiver: S5.o_2?) {
        // i() ignores events until a receiver is stored here.
        target = receiver
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun g(flags: Int) {
        R.c_2.t(target as ContentInfo.Builder, flags)
    }

    override fun get(): Any? {
        return target
    }

    override fun h(loadable: K_2?, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val callback = target as t3.d_2?
        if (callback != null) {
            // Reads the flag under its lock. While it is unset, the load is reported as failed,
            // the same as in o().
            val initialized = synchronized(O3.a_2.i) { O3.a_2.j }
            if (!initialized) {
                val error = IOException(ConcurrentModificationException())
                val source = callback.b
                O3.a_2.v("DashMediaSource", "Failed to resolve time offset.", error)
                source.x(true)
            } else {
                callback.a()
            }
        }
    }

    override fun i(bundle: Bundle, name: String) {
        val receiver = target as S5.o_2?
        if (receiver != null) {
            try {
                // The breadcrumb is the $A$: marker followed by the event JSON. Its time is in
                // milliseconds elapsed since core.d.
                val breadcrumb = "\$A\$:" + serializeEvent(bundle, name)
                val core = receiver.a
                val timestamp = System.currentTimeMillis() - core.d
                val worker = core.g
                val task = l_2(worker, timestamp, breadcrumb)
                worker.e_2.x(task)
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    override fun j(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = target as ContentProviderClient? ?: return null
        return try {
            // The first selection argument binds to the query column.
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun k(data: Any?, file: File, options: i_2?): Boolean {
        val stream = data as InputStream
        val arrayPool = target as E1.g_2
        // The buffer is borrowed from the pool and handed back in finally on every path.
        val buffer = arrayPool.f(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = stream.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside try makes a failed close count as failure. The later close in finally
            // is then a harmless repeat.
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                    // Ignored.
                }
            }
            arrayPool.k(buffer)
        }
        // False after any IOException while copying or closing.
        return success
    }

    override fun l(uri: Uri): e {
        return m_2(1, uri, target as ContentResolver)
    }

    fun addIf(flag: Int, condition: Boolean) {
        val builder = target as O3.h
        if (condition) {
            builder.a(flag)
        }
    }

    override fun o(loadable: K_2?, error: IOException?, errorCount: Int): H_2 {
        val callback = target as t3.d_2?
        if (callback != null) {
            val source = callback.b
            O3.a_2.v("DashMediaSource", "Failed to resolve time offset.", error)
            source.x(true)
        }
        // Every error marks the offset resolution as failed, whatever errorCount is.
        return N_2.g
    }

    override fun onAdClicked(maxAd: MaxAd?) {
    }

    override fun onAdDisplayFailed(maxAd: MaxAd?, maxError: MaxError?) {
    }

    override fun onAdDisplayed(maxAd: MaxAd?) {
    }

    override fun onAdHidden(maxAd: MaxAd?) {
        (target as AppOpenManagerImpl).g = null
    }

    override fun onAdLoadFailed(str: String?, maxError: MaxError) {
        System.out.println(maxError.message)
        val manager = target as AppOpenManagerImpl
        val dialog = manager.f
        // The loading dialog is dismissed only while it is still showing.
        if (dialog != null && dialog.isShowing) {
            manager.f.dismiss()
        }
    }

    override fun onAdLoaded(maxAd: MaxAd?) {
        val manager = target as AppOpenManagerImpl
        val dialog = manager.f
        if (dialog != null && dialog.isShowing) {
            manager.f.dismiss()
        }
        // manager.g must be non-null here; onAdHidden clears it.
        if (manager.g.isReady) {
            manager.g.showAd()
        }
    }

    /**
     * A failed task is checked first, because reading task.result on it would throw. Cancellation
     * resumes through l(null), and errors resume wrapped by createFailure.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        val continuation = target as j_2
        if (exception == null) {
            if (task.isCanceled) {
                continuation.l(null)
            } else {
                continuation.resumeWith(task.result)
            }
        } else {
            continuation.resumeWith(createFailure(exception))
        }
    }

    override fun onConsentInfoUpdateFailure(formError: FormError?) {
        val consent = target as Z_2
        // g is written under the consent.e monitor.
        synchronized(consent.e) {
            consent.g = false
        }
    }

    fun addNetworkExtrasBundle(bundle: Bundle) {
        val builder = target as B0_2
        val name = AdMobAdapter::class.java.name
        builder.b.putBundle(name, bundle)
        // Removes the entry added by the kind-21 constructor when the bundle sets
        // _emulatorLiveAds.
        if (AdMobAdapter::class.java == AdMobAdapter::class.java && bundle.getBoolean("_emulatorLiveAds")) {
            builder.d.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
    }

    override fun q(loadable: K_2?, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
    }

    override fun r(factory: A_2): t_2 {
        // Only kind 5 builds its own factory; every other kind wraps this object.
        return when (kind) {
            5 -> H1.c_2(target as E_2, 1)
            else -> H1.H_2(this)
        }
    }

    fun cacheDir(): File {
        val provider = target as T0.n_2
        val dir = File(provider.b.cacheDir, "lottie_network_cache")
        // A plain file at this path is deleted so the directory can be created.
        if (dir.isFile) {
            dir.delete()
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    override fun test(obj: Any?): Boolean {
        // False for null and for objects that are not instances of the target class.
        return (target as Class<*>).isInstance(obj)
    }

    /**
     * Scans back-to-back ID3 tags at the current position and decodes only the first. Afterwards h
     * is reset to 0 and advanced by the combined length of every tag found. Returns null when no
     * tag is present.
     */
    @Throws(IOException::class)
    fun peekId3Data(input: T2.j_2, framePredicate: l3.g_2?): g3.c_2? {
        val scratch = target as z_2
        var metadata: g3.c_2? = null
        var peekedLength = 0
        while (true) {
            try {
                // Each tag starts with a 10-byte header; running out of input ends the scan.
                input.y(scratch.a, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scratch.G(0)
            // 4801587 is the "ID3" tag header
            if (scratch.x() != 4801587) {
                break
            }
            scratch.H(3)
            val frameSize = scratch.u()
            // The total length adds the 10-byte header, so a size of 1000 gives 1010.
            val tagLength = frameSize + 10
            // Only the first tag is parsed; later tags are skipped by length.
            if (metadata == null) {
                val tag = ByteArray(tagLength)
                System.arraycopy(scratch.a, 0, tag, 0, 10)
                input.y(tag, 10, frameSize, false)
                metadata = l3.h(framePredicate).o(tagLength, tag)
            } else {
                input.a(frameSize, false)
            }
            peekedLength += tagLength
        }
        input.h = 0
        // With two tags of 1010 and 210 bytes, this advances by 1220.
        input.a(peekedLength, false)
        return metadata
    }

    fun applyUrlPrefix(prefix: String) {
        val remoteConfig = target as w6.b_2
        val autoDetect = remoteConfig.e("BASE_AUTO_DETECT").replace("//", "//" + prefix)
        val removeDetect = remoteConfig.e("BASE_REMOVE_DETECT").replace("//", "//" + prefix)
        val removeManual = remoteConfig.e("BASE_REMOVE_MANUAL").replace("//", "//" + prefix)
        val removeBg = remoteConfig.e("BASE_REMOVE_BG").replace("//", "//" + prefix)
        val preferences = B7.h.a
        preferences.a()
        B7.h.c("BASE_AUTO_DETECT", autoDetect)
        preferences.a()
        B7.h.c("BASE_REMOVE_DETECT", removeDetect)
        preferences.a()
        B7.h.c("BASE_REMOVE_MANUAL", removeManual)
        preferences.a()
        B7.h.c("BASE_REMOVE_BG", removeBg)
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(url: String, stream: InputStream, extension: b_2): File {
        val fileName = filenameForUrl(url, extension, true)
        val file = File(cacheDir(), fileName)
        try {
            val output: OutputStream = FileOutputStream(file)
            try {
                val buffer = ByteArray(1024)
                while (true) {
                    val read = stream.read(buffer)
                    if (read == -1) {
                        break
                    }
                    output.write(buffer, 0, read)
                }
                output.flush()
            } finally {
                output.close()
            }
        } finally {
            stream.close()
        }
        return file
    }

    companion object {
        @JvmStatic
        fun filenameForUrl(url: String, extension: b_2, isTemp: Boolean): String {
            var suffix = extension.b
            if (isTemp) {
                suffix = s0.a_2.j(".temp", suffix)
            }
            var name = url.replace(Regex("\\W+"), "")
            // 242 leaves room for the suffix; the lottie_cache_ prefix adds 13 more characters.
            val maxLength = 242 - suffix.length
            if (name.length > maxLength) {
                // Too long for a file name: use its MD5 hex digest instead
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5, the name is cut to the length limit instead.
                    name = name.substring(0, maxLength)
                    return s0.a_2.k("lottie_cache_", name, suffix)
                }
                val bytes = digest.digest(name.toByteArray(Charset.defaultCharset()))
                val builder = StringBuilder()
                for (b in bytes) {
                    // Two hex digits per byte, so the 16 MD5 bytes give a 32-character name.
                    builder.append(String.format("%02x", b))
                }
                name = builder.toString()
            }
            return s0.a_2.k("lottie_cache_", name, suffix)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun serializeEvent(bundle: Bundle, name: String): String {
            val jsonObject = JSONObject()
            val jsonObject2 = JSONObject()
            for (key in bundle.keySet()) {
                jsonObject2.put(key, bundle.get(key))
            }
            jsonObject.put("name", name)
            jsonObject.put("parameters", jsonObject2)
            return jsonObject.toString()
        }
    }
}
