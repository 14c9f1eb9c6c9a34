/*
 * Records one mask stroke as its mode, path and width, for later replay.
 */
package removebackground

import android.graphics.Path

data class PathHistoryEntry(val mode: Int, val path: Path, val strokeWidth: Float) {
    override fun toString(): String {
        return "HistoryEntry(mode=$mode, path=$path, strokePath=$strokeWidth)"
    }
}
