/*
 * Bridges many library callbacks and helper calls onto one object: each constructor records a kind
 * and fills the single target field, and most methods cast target to the type they need before
 * delegating to it. An instance therefore serves only the methods that match the target it was
 * built with; the others throw on their cast. The only mutable state is target, which f() may
 * replace after construction so that onEvent() starts writing breadcrumbs. The companion helpers
 * are called from onEvent() to serialize events and from writeTempCacheFile() to name cache files,
 * which in turn relies on cacheDir().
 */
package app.bridge

import ads.AdRequestParams
import video.DisplayListener
import consent.ConsentState

import compat.ContentInfoCompat31
import compat.InputContentInfoApi25Impl
import compat.WindowInsetsControllerImpl30

import crashlytics.WriteLogTask

import video.DisplayHelper
import connection.NetworkResponseCallback
import connection.NetworkResponseReceiver

import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController
import android.view.WindowManager

import app.ads.AppPreferences

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.bumptech.glide.load.Encoder
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.exoplayer2.extractor.ExtractorInput
import com.google.android.exoplayer2.metadata.Metadata
import com.google.android.exoplayer2.metadata.id3.Id3Decoder
import com.google.android.exoplayer2.upstream.Loader
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ParsableByteArray
import com.google.android.exoplayer2.util.SntpClient
import com.google.android.gms.internal.ads.ListenerHolder
import com.google.android.gms.internal.ads.Me
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.inject.Provider
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.nlbn.ads.applovin.AppOpenManagerImpl
import com.yalantis.ucrop.callback.BitmapLoadCallback
import com.yalantis.ucrop.model.ExifInfo
import com.yalantis.ucrop.view.TransformImageView

import io.reactivex.functions.BiFunction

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
import java.util.function.Predicate
import java.util.function.Supplier

import kotlinx.coroutines.CancellableContinuation

import org.json.JSONException
import org.json.JSONObject

import lottie.FileExtension

import runtime.createFailure

class AdapterHost : Provider<Any?>, ConsentInformation.OnConsentInfoUpdateFailureListener, BitmapLoadCallback, Encoder<InputStream>, NetworkResponseCallback,
    compat.ContentQueryWrapper, Loader.Callback<Loader.Loadable>, DisplayHelper, crashlytics.BreadcrumbSource,
    crashlytics.AnalyticsEventReceiver, compat.ContentInfoBuilderCompat, MaxAdListener, OnCompleteListener<Any?>,
    io.reactivex.functions.Function<Any, Any>, Predicate<Any?>, Supplier<Any?>, AutoCloseable, Me {
    /**
     * Set once by every constructor; no method here reads it, since behavior is chosen by casting
     * target instead.
     */
    @JvmField
    val kind: Int

    /**
     * The value each method delegates to. Casts to a nullable type (close, query, onLoadCompleted,
     * onLoadError, onEvent) treat null as nothing to do; the other casts throw when target is null
     * or of another type.
     */
    @JvmField
    var target: Any? = null

    /**
     * Leaves target null until f() stores a receiver; meanwhile onEvent() and the other
     * nullable-cast methods do nothing.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    /**
     * Stores an arbitrary target; the caller must pick one whose type matches the methods it will
     * invoke, e.g. an ArrayPool for encode() or a Class for test().
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kinds 10, 21 and 22 get dedicated targets. Every other kind becomes a remote config
     * holder.
     */
    constructor(kind: Int) {
        this.kind = kind
        when (kind) {
            10 -> target = FlagSet.Builder()
            21 -> {
                val builder = AdRequestParams()
                target = builder
                // Kind 21 starts with this test device id registered; addNetworkExtrasBundle()
                // removes it when the extras carry _emulatorLiveAds set to true.
                builder.testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB")
            }
            // Ten bytes: exactly the tag header that peekId3Data() peeks on each pass of its loop.
            22 -> target = ParsableByteArray(10)
            else -> {
                // Remote config with a one-hour minimum fetch interval
                val settings = FirebaseRemoteConfigSettings.Builder().setMinimumFetchIntervalInSeconds(3600L).build()
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                // The returned Task is not awaited, so the settings may not yet apply when the
                // constructor returns.
                remoteConfig.setConfigSettingsAsync(settings)
                target = remoteConfig
            }
        }
    }

    constructor(view: View) {
        kind = 19
        // API 30 and up use WindowInsetsControllerImpl30 with the view also stored in d; lower
        // levels use WindowInsetsControllerImpl20.
        if (Build.VERSION.SDK_INT >= 30) {
            val controller = WindowInsetsControllerImpl30(view, 24)
            controller.d = view
            target = controller
        } else {
            target = compat.WindowInsetsControllerImpl20(view, 24)
        }
    }

    constructor(insetsController: WindowInsetsController) {
        kind = 19
        // No view is available here, so null is passed and the given controller is stored in f
        // instead.
        val controller = WindowInsetsControllerImpl30(null, 24)
        controller.f = insetsController
        target = controller
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri) {
        kind = 25
        // Picks the API 25 implementation on level 25 and up; either implementation receives the
        // same three values.
        if (Build.VERSION.SDK_INT >= 25) {
            target = InputContentInfoApi25Impl(contentUri, description, linkUri)
        } else {
            target = compat.InputContentInfoBaseImpl(contentUri, description, linkUri, 25)
        }
    }

    constructor(context: Context, uri: Uri) {
        // Kind 11 serves query() and close(); the caller must call close() to release the acquired
        // client.
        kind = 11
        // Returns null when no provider matches the uri; close() and query() both accept null.
        target = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    constructor(clip: ClipData, source: Int) {
        kind = 18
        // b(), e(), g() and build() cast target to ContentInfo.Builder, so this result must be
        // one.
        target = compat.ContentInfoApi31.l(clip, source)
    }

    /** Kind 16: the crop view's image is decoded; the view takes it from the decoded file. */
    override fun onBitmapLoaded(bitmap: Bitmap, exifInfo: ExifInfo, imageInputPath: String, imageOutputPath: String?) {
        (target as TransformImageView).setImageUri(Uri.fromFile(File(imageInputPath)), imageOutputPath?.let { Uri.fromFile(File(it)) })
    }

    /**
     * Only logs; the crop view is left without the new image.
     */
    override fun onFailure(bitmapWorkerException: Exception) {
        Log.e("AdapterHost", "The crop image could not be decoded", bitmapWorkerException)
    }

    /**
     * All four arguments are ignored; the holder's listener, when not null, gets c2().
     */
    override fun S(name: String?, code: Int, message: String?, flag: Boolean) {
        val listener = (target as ListenerHolder).listener
        listener?.c2()
    }

    override fun a() {
    }

    /**
     * Unpacks a two-element array into the stored BiFunction, e.g. arrayOf(x, y) calls apply(x,
     * y); any other size throws IllegalArgumentException, and a null element throws at the !!
     * check.
     */
    override fun apply(obj: Any): Any {
        val values = obj as Array<*>
        if (values.size != 2) throw IllegalArgumentException(
            "Array of size 2 expected but got ${values.size}"
        )
        @Suppress("UNCHECKED_CAST")
        return (target as BiFunction<Any, Any, Any>).apply(values[0]!!, values[1]!!)
    }

    override fun b(extras: Bundle?) {
        compat.ContentInfoApi31.v(target as ContentInfo.Builder, extras)
    }

    /**
     * Call after b(), e() and g() have set the builder; the built platform ContentInfo is wrapped
     * in the compat type.
     */
    override fun build(): ContentInfoCompat31 {
        return ContentInfoCompat31(compat.Compat31Impl((target as ContentInfo.Builder).build()))
    }

    /**
     * Forwards all five arguments unchanged to the receiver's t().
     */
    override fun c(url: String?, statusCode: Int, error: IOException?, body: ByteArray?, headers: Map<Any?, Any?>?) {
        (target as NetworkResponseReceiver).t(url, statusCode, error, body, headers)
    }

    /**
     * A null target, as left when no provider matched the uri, makes this a no-op.
     */
    override fun close() {
        val client = target as ContentProviderClient?
        client?.release()
    }

    /**
     * The listener gets the stored WindowManager's default display synchronously, on the calling
     * thread.
     */
    override fun d(listener: DisplayListener) {
        listener.h((target as WindowManager).defaultDisplay)
    }

    override fun e(uri: Uri?) {
        compat.ContentInfoApi31.u(target as ContentInfo.Builder, uri)
    }

    override fun f(receiver: crashlytics.BreadcrumbHandler?) {
        // onEvent() ignores events until a receiver is stored here.
        target = receiver
        // Level 3 is Log.DEBUG, so the message appears only when debug logging is enabled for the
        // tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun g(flags: Int) {
        compat.ContentInfoApi31.t(target as ContentInfo.Builder, flags)
    }

    override fun get(): Any? {
        return target
    }

    override fun onLoadCompleted(loadable: Loader.Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val callback = target as dash.SntpInitializationCallback?
        if (callback != null) {
            // Reads the flag under its lock. While it is unset, the load is reported as failed,
            // the same as in onLoadError().
            val initialized = SntpClient.isInitialized()
            if (!initialized) {
                val error = IOException(ConcurrentModificationException())
                val source = callback.mediaSource
                Log.e("DashMediaSource", "Failed to resolve time offset.", error)
                source.processManifest(true)
            } else {
                // Only an initialized SntpClient lets the callback continue through a().
                callback.a()
            }
        }
    }

    override fun onEvent(bundle: Bundle, name: String) {
        val receiver = target as crashlytics.BreadcrumbHandler?
        if (receiver != null) {
            try {
                // The breadcrumb is the $A$: marker followed by the event JSON. Its time is in
                // milliseconds elapsed since core.startTime.
                val breadcrumb = "\$A\$:" + serializeEvent(bundle, name)
                val core = receiver.a
                // E.g. a startTime of 1000 and a current time of 4500 give a timestamp of 3500.
                val timestamp = System.currentTimeMillis() - core.startTime
                val worker = core.g
                val task = WriteLogTask(worker, timestamp, breadcrumb)
                worker.e_2.x(task)
            } catch (e: JSONException) {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    /**
     * The selection is fixed to one placeholder, which the first selectionArgs value binds. A
     * missing client or a RemoteException yields null instead of a Cursor, and a returned Cursor
     * must be closed by the caller.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        val client = target as ContentProviderClient? ?: return null
        return try {
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            null
        }
    }

    override fun encode(data: InputStream, file: File, options: Options): Boolean {
        val arrayPool = target as ArrayPool
        // Borrows a 64 KiB buffer from the pool; the finally block always returns it, even when
        // writing fails.
        val buffer = arrayPool.get(65536, ByteArray::class.java)
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = data.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // Closing inside the try means a failing close also counts as failure; the input
            // stream data is never closed here.
            output.close()
            success = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", 3)) {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally {
            if (output != null) {
                // Repeats the close for the failure paths; on success the stream is already
                // closed, and closing a FileOutputStream again does nothing.
                try {
                    output.close()
                } catch (e: IOException) {
                    // Ignored.
                }
            }
            arrayPool.put(buffer)
        }
        // True only when every chunk was written and the first close succeeded; exceptions other
        // than IOException propagate after the finally block.
        return success
    }

    /**
     * Kind 10 only: adds flag when condition holds, so a FlagSet can be built from several tests,
     * e.g. addIf(3, true) then addIf(4, false) leaves just 3.
     */
    fun addIf(flag: Int, condition: Boolean) {
        val builder = target as FlagSet.Builder
        if (condition) {
            builder.add(flag)
        }
    }

    /**
     * Handled like a completed load with an uninitialized SntpClient: log, then
     * processManifest(true). DONT_RETRY stops the Loader after the first error, whatever
     * errorCount is.
     */
    override fun onLoadError(loadable: Loader.Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): Loader.LoadErrorAction {
        val callback = target as dash.SntpInitializationCallback?
        if (callback != null) {
            val source = callback.mediaSource
            Log.e("DashMediaSource", "Failed to resolve time offset.", error)
            source.processManifest(true)
        }
        return Loader.DONT_RETRY
    }

    override fun onAdClicked(maxAd: MaxAd?) {
    }

    override fun onAdDisplayFailed(maxAd: MaxAd?, maxError: MaxError?) {
    }

    override fun onAdDisplayed(maxAd: MaxAd?) {
    }

    /**
     * Clears manager.g once the ad is hidden.
     */
    override fun onAdHidden(maxAd: MaxAd?) {
        (target as AppOpenManagerImpl).g = null
    }

    override fun onAdLoadFailed(str: String?, maxError: MaxError) {
        // Prints the error message to standard output, then dismisses manager.f only if it is
        // present and showing.
        System.out.println(maxError.message)
        val manager = target as AppOpenManagerImpl
        val dialog = manager.f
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
        // After the same dismissal as in onAdLoadFailed(), the ad is shown only when manager.g
        // reports isReady.
        if (manager.g.isReady) {
            manager.g.showAd()
        }
    }

    /**
     * A failed task is checked first, because reading task.result on it would throw. Cancellation
     * resumes through cancel(null), and errors resume wrapped by Result.failure.
     */
    override fun onComplete(task: Task<Any?>) {
        val exception = task.exception
        @Suppress("UNCHECKED_CAST")
        val continuation = target as CancellableContinuation<Any?>
        if (exception == null) {
            if (task.isCanceled) {
                continuation.cancel(null)
            } else {
                continuation.resumeWith(Result.success(task.result))
            }
        } else {
            continuation.resumeWith(Result.failure(exception))
        }
    }

    /**
     * The form error is not inspected; any update failure clears consent.g.
     */
    override fun onConsentInfoUpdateFailure(formError: FormError?) {
        val consent = target as ConsentState
        // g is written under the consent.lock monitor.
        synchronized(consent.lock) {
            consent.g = false
        }
    }

    fun addNetworkExtrasBundle(bundle: Bundle) {
        val builder = target as AdRequestParams
        val name = AdMobAdapter::class.java.name
        // The bundle is stored with the AdMobAdapter class name as key, replacing any bundle
        // already put there.
        builder.b.putBundle(name, bundle)
        // getBoolean() gives false for a missing key, so the test id stays unless the flag is
        // present and true; removal is one-way, since nothing here adds the id back.
        if (bundle.getBoolean("_emulatorLiveAds")) {
            builder.testDeviceIds.remove("B3EEABB8EE11C2BE770B684D95219ECB")
        }
    }

    override fun onLoadCanceled(loadable: Loader.Loadable, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
    }

    /**
     * Called by writeTempCacheFile() on every write. A plain file at the directory path is deleted
     * first so that mkdirs() can create the directory there.
     */
    fun cacheDir(): File {
        val provider = target as lottie.NetworkCacheProvider
        val dir = File(provider.b.cacheDir, "lottie_network_cache")
        if (dir.isFile) {
            dir.delete()
        }
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }

    /**
     * E.g. with String::class.java as target, test("a") is true and test(null) is false, since
     * isInstance(null) is always false.
     */
    override fun test(obj: Any?): Boolean {
        return (target as Class<*>).isInstance(obj)
    }

    @Throws(IOException::class)
    fun peekId3Data(input: ExtractorInput, framePredicate: Id3Decoder.FramePredicate?): Metadata? {
        // Kind 22's ten-byte buffer; its data array is reused for every header.
        val scratch = target as ParsableByteArray
        var metadata: Metadata? = null
        var peekedLength = 0
        // Walks consecutive ID3 tags at the peek position, decoding only the first and skipping
        // the rest; it stops at EOF or at the first header without the ID3 marker.
        while (true) {
            try {
                input.peekFully(scratch.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            // 4801587 is the "ID3" tag header
            if (scratch.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the two version bytes and the flags byte that follow the marker.
            scratch.skipBytes(3)
            // Each of the four size bytes carries 7 bits, e.g. 00 00 02 01 gives 2*128+1 = 257, so
            // tagLength is 257 + 10 = 267 with the header.
            val frameSize = scratch.readSynchSafeInt()
            val tagLength = frameSize + 10
            if (metadata == null) {
                val tag = ByteArray(tagLength)
                System.arraycopy(scratch.data, 0, tag, 0, 10)
                // A body shorter than announced throws EOFException out of the method, since only
                // the header peek is guarded.
                input.peekFully(tag, 10, frameSize, false)
                metadata = Id3Decoder(framePredicate).decode(tag, tagLength)
            } else {
                input.advancePeekPosition(frameSize, false)
            }
            peekedLength += tagLength
        }
        // Rewinds, then advances past every tag peeked, e.g. tags of 267 and 50 bytes leave the
        // peek position 317 bytes ahead, so the caller's next peek starts after the tags.
        input.resetPeekPosition()
        input.advancePeekPosition(peekedLength, false)
        return metadata
    }

    fun applyUrlPrefix(prefix: String) {
        val remoteConfig = target as FirebaseRemoteConfig
        val autoDetect = remoteConfig.getString("BASE_AUTO_DETECT").replace("//", "//" + prefix)
        val removeDetect = remoteConfig.getString("BASE_REMOVE_DETECT").replace("//", "//" + prefix)
        val removeManual = remoteConfig.getString("BASE_REMOVE_MANUAL").replace("//", "//" + prefix)
        val removeBg = remoteConfig.getString("BASE_REMOVE_BG").replace("//", "//" + prefix)
        AppPreferences.putString("BASE_AUTO_DETECT", autoDetect)
        AppPreferences.putString("BASE_REMOVE_DETECT", removeDetect)
        AppPreferences.putString("BASE_REMOVE_MANUAL", removeManual)
        AppPreferences.putString("BASE_REMOVE_BG", removeBg)
    }

    @Throws(IOException::class)
    fun writeTempCacheFile(url: String, stream: InputStream, extension: FileExtension): File {
        // Names the file in its temporary form, with isTemp set to true.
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
        fun filenameForUrl(url: String, extension: FileExtension, isTemp: Boolean): String {
            // The suffix starts from extension.b; for temp files .temp is joined in front of it.
            var suffix = extension.b
            if (isTemp) {
                suffix = strings.StringJoins.join(".temp", suffix)
            }
            // \W+ removes every run of characters other than letters, digits and underscore, e.g.
            // a/b-c.json becomes abcjson.
            var name = url.replace(Regex("\\W+"), "")
            // The room left for the name, e.g. a 10-character suffix leaves 232. Longer names are
            // replaced by their 32-character MD5 hex digest.
            val maxLength = 242 - suffix.length
            if (name.length > maxLength) {
                // Too long for a file name: use its MD5 hex digest instead
                val digest: MessageDigest
                try {
                    digest = MessageDigest.getInstance("MD5")
                } catch (e: NoSuchAlgorithmException) {
                    // Without MD5 the name is cut to exactly maxLength characters instead.
                    name = name.substring(0, maxLength)
                    return strings.StringJoins.join("lottie_cache_", name, suffix)
                }
                val bytes = digest.digest(name.toByteArray(Charset.defaultCharset()))
                val builder = StringBuilder()
                for (b in bytes) {
                    // %02x prints each signed byte as two unsigned hex digits, e.g. -1 becomes ff,
                    // so the 16 digest bytes make 32 characters.
                    builder.append(String.format("%02x", b))
                }
                name = builder.toString()
            }
            return strings.StringJoins.join("lottie_cache_", name, suffix)
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun serializeEvent(bundle: Bundle, name: String): String {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet()) {
                parameters.put(key, bundle.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }
    }
}
