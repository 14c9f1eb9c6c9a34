package com.google.android.gms.internal.ads

import android.graphics.Path
import removebackground.PathHistoryEntry

/**
 * Step-1 history of brush strokes: c holds the entries, a the current one; c() replays entries 0..a
 * through d, d() reports (can undo, can redo) to b.
 */
class Ao(capacity: Int) {
    @JvmField var a = -1
    @JvmField val c = ArrayList<PathHistoryEntry>(capacity)
    @JvmField var b: ((Any?, Any?) -> Unit)? = null
    @JvmField var d: ((Any?) -> Unit)? = null

    fun a(mode: Int, path: Path, strokeWidth: Float) {
        if (a < c.size - 1) c.subList(a + 1, c.size).clear()
        c.add(PathHistoryEntry(mode, path, strokeWidth))
        a = c.size - 1
        d()
    }

    fun b(): Boolean = a < c.size - 1

    fun c() {
        for (i in 0..a) d?.invoke(c[i])
    }

    fun d() {
        b?.invoke(a > 0, b())
    }
}
