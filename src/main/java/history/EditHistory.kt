package history

import android.graphics.Matrix
import android.graphics.RectF
import android.os.Handler
import app.util.HistoryEntry
import handlers.HistoryChangeHandler

/**
 * The crop screen's undo list: currentIndex is the shown entry, -1 while empty. callback, posted
 * on handler, tells the listener whether undo and redo are available.
 */
class EditHistory {
    lateinit var entries: ArrayList<HistoryEntry>
    var currentIndex = -1
    lateinit var handler: Handler
    lateinit var callback: Runnable
    private var listener: HistoryChangeHandler? = null

    val states: ArrayList<HistoryEntry>
        get() = entries

    fun setListener(listener: HistoryChangeHandler) {
        this.listener = listener
    }

    fun notifyListener() {
        listener?.update()
    }

    fun onIndexChanged() {
        handler.removeCallbacks(callback)
        handler.post(callback)
    }

    fun hasNext(): Boolean = currentIndex < entries.size - 1

    /**
     * Drops the entries after the current one, then appends the new one as current. A state taken
     * before the crop frame was laid out, or equal to the current entry, is not added.
     */
    fun addState(matrix: Matrix, rect: RectF, positionListFrame: Int, isFlip: Boolean) {
        if (rect.isEmpty) return
        val entry = HistoryEntry(matrix, rect, positionListFrame, isFlip)
        if (currentIndex in entries.indices && entries[currentIndex] == entry) return
        while (entries.size > currentIndex + 1) {
            entries.removeAt(entries.size - 1)
        }
        entries.add(entry)
        currentIndex = entries.size - 1
        onIndexChanged()
    }
}
