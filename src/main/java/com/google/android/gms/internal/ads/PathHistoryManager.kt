package com.google.android.gms.internal.ads

import android.graphics.Path
import removebackground.PathHistoryEntry

/**
 * Step-1 history of brush strokes: entries holds the entries, index the current one; replay()
 * replays entries 0..index through onEntryApplied, notifyStateChanged() reports (can undo, can
 * redo) to onStateChanged.
 */
class PathHistoryManager(capacity: Int) {
    @JvmField var index = -1
    @JvmField val entries = ArrayList<PathHistoryEntry>(capacity)
    @JvmField var onStateChanged: ((Any?, Any?) -> Unit)? = null
    @JvmField var onEntryApplied: ((Any?) -> Unit)? = null

    fun addEntry(mode: Int, path: Path, strokeWidth: Float) {
        if (index < entries.size - 1) entries.subList(index + 1, entries.size).clear()
        entries.add(PathHistoryEntry(mode, path, strokeWidth))
        index = entries.size - 1
        notifyStateChanged()
    }

    fun canRedo(): Boolean = index < entries.size - 1

    fun replay() {
        for (i in 0..index) onEntryApplied?.invoke(entries[i])
    }

    fun notifyStateChanged() {
        onStateChanged?.invoke(index > 0, canRedo())
    }
}
