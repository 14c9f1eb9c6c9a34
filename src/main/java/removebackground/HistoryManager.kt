/*
 * Keeps a linear undo/redo history of ChangeBackgroundAction entries, with index pointing at the
 * current entry. addEntry drops any redo tail, tags the new entry if it is the first of its kind,
 * appends it and reports the new undo/redo state. undo replays entries through onEntryApplied but
 * does not move index itself. The four mark flags survive across entries and are re-armed when
 * tagged entries are discarded.
 */
package removebackground

import history.HistoryRootListener
import http2.BackgroundRequest

class HistoryManager {

    /**
     * Ordered from oldest to newest.
     */
    val entries = ArrayList<ChangeBackgroundAction>()
    /**
     * -1 means no entry has been added yet.
     */
    var index: Int = -1
    /**
     * Receives each entry that undo replays.
     */
    var onEntryApplied: ((ChangeBackgroundAction) -> Unit)? = null
    var onEntrySelected: HistoryRootListener? = null
    /**
     * Called with the current undo and redo availability after each addEntry.
     */
    var onStateChanged: ((canUndo: Boolean, canRedo: Boolean) -> Unit)? = null

    // Set while the next entry of the matching kind is to be flagged as the first of its kind
    var markFirstBackground: Boolean = true
    var markFirstBackgroundMove: Boolean = true
    var markFirstCutoutMove: Boolean = true
    var markFirstBlur: Boolean = true

    fun addEntry(historyEntry: ChangeBackgroundAction) {
        // Adding after an undo discards every later entry. For example, entries A, B, C with index
        // 0 lose B and C. Any first-of-kind flag on a discarded entry is re-armed, so the next
        // entry of that kind takes over the role.
        if (index < entries.size - 1) {
            val removedEntries = entries.subList(index + 1, entries.size)
            for (entry in removedEntries) {
                if (entry.isFirstBackground) markFirstBackground = true
                if (entry.isFirstBackgroundMove) markFirstBackgroundMove = true
                if (entry.isFirstCutoutMove) markFirstCutoutMove = true
                if (entry.isFirstBlur) markFirstBlur = true
            }
            // Clearing the subList view removes that range from entries itself.
            entries.subList(index + 1, entries.size).clear()
        }
        // Ordinals 0 to 2 share one background flag, 3 takes the blur flag, and 4 splits by
        // sticker index 0 or 1; other sticker indexes get no flag.
        when (historyEntry.type.ordinal) {
            0, 1, 2 -> if (markFirstBackground) {
                historyEntry.isFirstBackground = true
                markFirstBackground = false
            }
            3 -> if (markFirstBlur) {
                historyEntry.isFirstBlur = true
                markFirstBlur = false
            }
            4 -> {
                if (markFirstBackgroundMove && historyEntry.stickerIndex == 0) {
                    historyEntry.isFirstBackgroundMove = true
                    markFirstBackgroundMove = false
                }
                if (markFirstCutoutMove && historyEntry.stickerIndex == 1) {
                    historyEntry.isFirstCutoutMove = true
                    markFirstCutoutMove = false
                }
            }
            else -> {}
        }
        entries.add(historyEntry)
        // The new entry becomes current, so nothing is left to redo.
        index = entries.size - 1
        notifyStateChanged()
    }

    /**
     * Records a ColorCode background change holding the color string, its picker tab and its list
     * position.
     */
    fun addColorEntry(tabIndex: Int, listPosition: Int, color: String) {
        val backgroundRequest = BackgroundRequest()
        backgroundRequest.typeItem = BackgroundType.ColorCode
        backgroundRequest.value = color
        backgroundRequest.colorPickerIndex = tabIndex
        backgroundRequest.listPosition = listPosition
        addEntry(ChangeBackgroundAction(backgroundRequest))
    }

    fun canRedo(): Boolean {
        return index < entries.size - 1
    }

    /**
     * Replays the entry at index, which must be a valid position. index itself is not changed
     * here.
     */
    fun undo(isTypeBlur: Boolean) {
        val historyEntry = entries[index]
        onEntryApplied?.invoke(historyEntry)

        // In blur mode a size-only entry also replays the nearest earlier entry of another type,
        // searching down to position 1. For example, [A, B, ChangeSize, BlurSize] at index 3
        // replays BlurSize, then B.
        if (isTypeBlur && (historyEntry.type == BackgroundType.ChangeSize || historyEntry.type == BackgroundType.BlurSize)) {
            for (i in index - 1 downTo 1) {
                val nextValue = entries[i]
                if (!(nextValue.type == BackgroundType.ChangeSize || nextValue.type == BackgroundType.BlurSize)) {
                    onEntryApplied?.invoke(nextValue)
                    break
                }
            }
        }
    }

    fun notifyStateChanged() {
        // Position 0 acts as the base, so undo needs index above 0. For example, a single entry at
        // index 0 gives canUndo false.
        val canUndo = entries.size > 0 && index > 0
        val canRedo = entries.size > 0 && canRedo()
        onStateChanged?.invoke(canUndo, canRedo)
    }
}
