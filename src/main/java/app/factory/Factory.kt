/*
 * Implements many unrelated callback and factory interfaces in one class, with the constructor's
 * type code choosing the behaviour where a method has more than one. Only get, supply,
 * applyToExtractor and applyToRetriever read type; the other methods act the same for every
 * instance. No state is kept between calls beyond type itself. Media binding, module version
 * selection, barcode encoding and registrar rewriting all hand the real work to objects they build
 * or receive.
 */
package app.factory

import android.content.Context
import android.content.res.AssetFileDescriptor
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.ParcelFileDescriptor
import android.util.Log
import android.view.MotionEvent

import app.ads.receiver.OpenHelper
import app.ads.receiver.OpenHelperFactory
import app.ads.receiver.ScreenStateReceiver

import barcode.BarcodeWriter
import com.google.zxing.common.BitMatrix

import com.google.android.gms.internal.measurement.P3_2
import com.google.android.gms.internal.measurement.Q2_2
import com.google.android.gms.internal.measurement.R3_2
import com.google.android.gms.internal.measurement.S2_2
import com.google.android.gms.internal.measurement.S3_2
import com.google.android.gms.internal.measurement.U2_2
import com.google.android.gms.internal.measurement.h4_2
import com.google.android.gms.internal.measurement.j4_2
import com.google.android.gms.internal.measurement.k4_2
import com.google.firebase.components.ComponentRegistrar
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.sticker.StickerView

import components.ComponentSource
import components.IndexedHandler
import components.KeyedHandler
import components.RegistrarProcessor
import database.DbOpenHelperConfig
import defaults.Defaults
import androidx.core.provider.FontsContractCompat.FontInfo
import formats.Ordinals
import framework.FrameworkOpenHelper
import handlers.TypedHandler
import holders.ValueHolder
import javax.inject.Provider
import linear.LinearWriter
import linear.ModeWriter
import linear.VariantWriter
import lookup.NameResolver
import media.DataSourceBinder
import modules.ModuleVersions
import modules.SelectionResult
import modules.VersionPolicy
import modules.VersionSource
import naming.FormatNames
import registry.ComponentSpec
import selectors.SelectorWriter
import sticker.Sticker
import sticker.StickerIconEvent
import suppliers.SourceValues
import suppliers.Validation
import suppliers.ValueSupplier
import suppliers.ValueWrapper
import tracing.NamedFactory

import java.io.IOException
import java.util.ArrayList
import java.util.EnumMap

class Factory(@JvmField val type: Int) : VersionSource, VersionPolicy, OpenHelperFactory, BarcodeWriter, ValueSupplier,
    Provider<Any?>, StickerIconEvent, NameResolver, DataSourceBinder, RegistrarProcessor, ComponentSource {

    /**
     * Ignores both arguments and always answers null, so every lookup through this resolver finds
     * nothing.
     */
    override fun resolveName(name: String, by: String): String? = null

    /**
     * Copies the five settings out of the configuration into a new FrameworkOpenHelper. The
     * nullable casts let an absent name, callback or context pass through as null, while a field
     * of another type throws ClassCastException here.
     */
    override fun createSource(configuration: ScreenStateReceiver): OpenHelper {
        val name = configuration.name as String?
        val callback = configuration.callback as DbOpenHelperConfig?
        val context = configuration.context as Context?
        val useNoBackup = configuration.useNoBackup
        val allowDataLoss = configuration.allowDataLoss
        return FrameworkOpenHelper(context, name, callback, useNoBackup, allowDataLoss)
    }

    /**
     * Both version lookups forward to ModuleVersions unchanged, with forced passed through as
     * given.
     */
    override fun getRemoteVersion(context: Context, moduleId: String, forced: Boolean): Int =
        ModuleVersions.getRemoteVersion(context, moduleId, forced)

    override fun getLocalVersion(context: Context, moduleId: String): Int =
        ModuleVersions.getLocalVersion(context, moduleId)

    @Throws(IOException::class)
    override fun applyToExtractor(extractor: MediaExtractor, source: Any) {
        // Type 13 expects an AssetFileDescriptor and binds only its startOffset/length window of
        // the underlying file. Every other type expects a ParcelFileDescriptor and binds the whole
        // descriptor. A source of the other kind throws ClassCastException.
        when (type) {
            13 -> {
                val descriptor = source as AssetFileDescriptor
                extractor.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            }
            else -> extractor.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
        }
    }

    /**
     * Touch-down does nothing; only onActionUp changes the view.
     */
    override fun onActionDown(view: StickerView, event: MotionEvent) {}

    override fun onActionUp(view: StickerView, event: MotionEvent) {
        // Removes the selected sticker on release. The selection is cleared only if it still
        // refers to the removed sticker, and invalidate() redraws the view without it. If the
        // selection is not in the list, for example nothing is selected and the list holds no
        // null, nothing changes and a debug line is logged.
        val current: Sticker? = view.currentSticker
        val stickers = view.stickers
        if (stickers.contains(current)) {
            stickers.remove(current)
            if (view.currentSticker === current) {
                view.currentSticker = null
            }
            view.invalidate()
        } else {
            Log.d("StickerView", "remove: the sticker is not in this StickerView")
        }
    }

    /**
     * Type 12 returns the shared Defaults.instance. Every other type builds a new ValueHolder(0)
     * on each call, so callers never share that holder.
     */
    override fun get(): Any? = when (type) {
        12 -> Defaults.instance
        else -> ValueHolder(0)
    }

    /**
     * Chooses between the local and remote module copies using the supplied versions source, not
     * this object. With no local copy, the remote version is fetched with forced true, otherwise
     * with false. selection is 0 when both versions are 0, -1 when the local version is at least
     * the remote one, and 1 otherwise. For example, local 3 and remote 5 gives 1; local 5 and
     * remote 5 gives -1; local 0 and remote 2 gives 1.
     */
    override fun selectModule(context: Context, moduleId: String, versions: VersionSource): SelectionResult {
        val result = SelectionResult()
        result.localVersion = versions.getLocalVersion(context, moduleId)
        val local = result.localVersion
        var selection = 1
        var preferred = 0
        val remote: Int
        if (local != 0) {
            remote = versions.getRemoteVersion(context, moduleId, false)
            result.remoteVersion = remote
        } else {
            remote = versions.getRemoteVersion(context, moduleId, true)
            result.remoteVersion = remote
        }
        val localVersion = result.localVersion
        // A missing local copy stays as preferred 0 in the comparison below, so any positive
        // remote version wins.
        if (localVersion == 0) {
            if (remote == 0) {
                selection = 0
                result.selection = selection
                return result
            }
        } else {
            preferred = localVersion
        }
        // A tie goes to the local copy, giving -1.
        if (preferred >= remote) {
            selection = -1
        }
        result.selection = selection
        return result
    }

    /**
     * Type 8 validates SourceValues.defaultValue before wrapping it, so an invalid default fails
     * here instead of reaching the caller. Types 17 to 28 return boxed values whose kind depends
     * on the case. Any type not listed, including 0, falls to the default branch.
     */
    override fun supply(): Any? {
        when (this.type) {
            8 -> {
                val value = SourceValues.defaultValue
                Validation.validate(value)
                return ValueWrapper(value)
            }
            17 -> {
                // In each of these cases the get() result is only cast, never kept. The casts
                // throw ClassCastException before any value is read if the held object is not of
                // the named types.
                h4_2.c.get() as k4_2 as j4_2
                val flag = j4_2.a.a() as Boolean
                return flag
            }
            18 -> {
                h4_2.c.get() as k4_2 as j4_2
                val flag = j4_2.b.a() as Boolean
                return flag
            }
            19 -> {
                S2_2.c.get() as Q2_2 as U2_2
                // The Long is narrowed with toInt(), which keeps only the low 32 bits. Type 20 and
                // the default branch do the same, while 21 to 26 return the Long unchanged.
                return (U2_2.L.a() as Long).toInt()
            }
            20 -> {
                S2_2.c.get() as Q2_2 as U2_2
                return (U2_2.R.a() as Long).toInt()
            }
            21 -> {
                S2_2.c.get() as Q2_2 as U2_2
                val value = U2_2.I.a() as Long
                return value
            }
            22 -> {
                S2_2.c.get() as Q2_2 as U2_2
                val value = U2_2.b.a() as Long
                return value
            }
            23 -> {
                S2_2.c.get() as Q2_2 as U2_2
                val value = U2_2.r.a() as Long
                return value
            }
            24 -> {
                S2_2.c.get() as Q2_2 as U2_2
                val value = U2_2.z.a() as Long
                return value
            }
            25 -> {
                S2_2.c.get() as Q2_2 as U2_2
                val value = U2_2.Q.a() as Long
                return value
            }
            26 -> {
                S2_2.c.get() as Q2_2 as U2_2
                val value = U2_2.t.a() as Long
                return value
            }
            27 -> {
                P3_2.c.get() as S3_2 as R3_2
                val flag = R3_2.a.a() as Boolean
                return flag
            }
            28 -> {
                P3_2.c.get() as S3_2 as R3_2
                // This is the only case that can return null, as a nullable String.
                return R3_2.e.a() as String?
            }
            else -> {
                S2_2.c.get() as Q2_2 as U2_2
                return (U2_2.p.a() as Long).toInt()
            }
        }
    }

    /**
     * The font must be a FontInfo, or the cast throws.
     */
    fun getWeight(font: Any?): Int = (font as FontInfo).weight

    fun isItalic(font: Any?): Boolean = (font as FontInfo).isItalic

    /**
     * Binds a metadata retriever with the same type split as applyToExtractor: type 13 takes a
     * windowed AssetFileDescriptor, and all others take a whole ParcelFileDescriptor.
     */
    override fun applyToRetriever(retriever: MediaMetadataRetriever, source: Any) {
        when (type) {
            13 -> {
                val descriptor = source as AssetFileDescriptor
                retriever.setDataSource(descriptor.fileDescriptor, descriptor.startOffset, descriptor.length)
            }
            else -> retriever.setDataSource((source as ParcelFileDescriptor).fileDescriptor)
        }
    }

    /**
     * Rebuilds each named spec with a NamedFactory that wraps the original spec, keeping its name,
     * provided types, dependencies, instantiation, type and published events. Specs with a null
     * name are added unchanged. The output keeps the registrar's order and length.
     */
    fun processRegistrar(registrar: ComponentRegistrar): List<ComponentSpec> {
        val list = ArrayList<ComponentSpec>()
        for (spec in registrar.components as List<ComponentSpec>) {
            var component = spec
            val name = component.name
            if (name != null) {
                val factory = NamedFactory(name, 0, component)
                val componentType = component.type
                val publishedEvents = component.publishedEvents
                val providedTypes = component.providedTypes
                val dependencies = component.dependencies
                val instantiation = component.instantiation
                // ComponentSpec takes its arguments in a different order than they are read above,
                // so the positions here must match its constructor.
                component = ComponentSpec(name, providedTypes, dependencies, instantiation, componentType, factory, publishedEvents)
            }
            list.add(component)
        }
        return list
    }

    /**
     * Dragging is ignored as well.
     */
    override fun onActionMove(view: StickerView, event: MotionEvent) {}

    /**
     * Picks a fresh writer for the value Ordinals.of returns for format, then delegates with the
     * original contents, format and hints. Ordinals 0 to 8, 10, 11, 14 and 15 have writers.
     * Ordinals 9, 12, 13 and any other value throw IllegalArgumentException, naming the format
     * through FormatNames.
     */
    override fun encode(contents: String, format: Int, hints: EnumMap<*, *>): BitMatrix {
        val writer: BarcodeWriter
        when (Ordinals.of(format)) {
            0 -> writer = SelectorWriter(8)
            1 -> writer = LinearWriter()
            2 -> writer = ModeWriter(2)
            3 -> writer = ModeWriter(3)
            4 -> writer = ModeWriter(1)
            5 -> writer = SelectorWriter(14)
            6 -> writer = VariantWriter(1)
            7 -> writer = VariantWriter(0)
            8 -> writer = ModeWriter(0)
            10 -> writer = IndexedHandler(24)
            11 -> writer = KeyedHandler(26)
            14 -> writer = TypedHandler(17)
            15 -> writer = VariantWriter(2)
            else -> throw IllegalArgumentException("No encoder available for format " + FormatNames.nameOf(format))
        }
        return writer.encode(contents, format, hints)
    }
}
