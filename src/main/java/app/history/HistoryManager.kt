package app.history

import android.graphics.Bitmap
import app.remove.BitmapType
import app.remove.TypedHistoryEntry

/**
 * The hand-removal history: masks drawn and photos received, stepped through by undo and redo.
 * Each photo is a checkpoint; masks are entries without one.
 */
class HistoryManager {
    var observableHistory: ((Bitmap?, Bitmap?) -> Unit)? = null
    var listener: ((Boolean, Boolean) -> Unit)? = null
    val entries = ArrayList<TypedHistoryEntry>()
    val checkpoints = ArrayList<Int>()
    var checkpointIndex = -1
    var lastIndex = -1

    fun add(entry: TypedHistoryEntry) {
        if (lastIndex < entries.size - 1) entries.subList(lastIndex + 1, entries.size).clear()
        checkpoints.removeAll { it > lastIndex }
        entries.add(entry)
        lastIndex = entries.size - 1
        if (entry.typeBitmap == BitmapType.Root) checkpoints.add(lastIndex)
        checkpointIndex = checkpoints.size - 1
        notifyChanged()
    }

    fun addEntry(entry: TypedHistoryEntry) = add(entry)

    fun push(entry: TypedHistoryEntry) = add(entry)

    fun undo() {
        if (lastIndex <= 0) return
        lastIndex--
        restore()
    }

    fun redo() {
        if (lastIndex >= entries.size - 1) return
        lastIndex++
        restore()
    }

    /**
     * Hands the photo of the current step and, when the step is a mask, that mask.
     */
    fun restore() {
        if (lastIndex < 0) return
        val root = entries.subList(0, lastIndex + 1).last { it.typeBitmap == BitmapType.Root }
        val current = entries[lastIndex]
        observableHistory?.invoke(root.bitmap, if (current.typeBitmap == BitmapType.Mask) current.bitmap else null)
        notifyChanged()
    }

    fun notifyChanged() {
        listener?.invoke(lastIndex > 0, lastIndex < entries.size - 1)
    }
}
