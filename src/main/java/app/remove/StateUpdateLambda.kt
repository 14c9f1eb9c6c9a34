/*
 * Applies editor state to RemoveObjectViewModel and the RemoveActivity view. Kind 0 loads root and
 * mask bitmaps into removeObjView and decides whether the remove button is shown. Kind 1 restores
 * a HistoryEntry into the view, layer adapter and object count, and then either trims
 * historyManualManager for undo or appends to it. Kind 2 and every higher kind pass two flags to
 * setUndoRedo.
 */
package app.remove

import android.graphics.Bitmap
import android.graphics.Color
import app.dialog.BaseAdapter
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity

/**
 * Kind 0 receives (root, mask) bitmaps and kind 1 receives (undo flag, HistoryEntry). Any other
 * kind receives undo/redo flags.
 */
class StateUpdateLambda(val kind: Int, val owner: RemoveObjectViewModel) :
    Function2<Any?, Any?, Unit> {

    /**
     * Same as the primary constructor with the arguments swapped.
     */
    constructor(owner: RemoveObjectViewModel, kind: Int) : this(kind, owner)

    override fun invoke(first: Any?, second: Any?) {
        when (kind) {
            0 -> {
                val root = first as Bitmap?
                val mask: Bitmap? = second as Bitmap?
                if (mask != null) {
                    // The mask is stored as a new mutable ARGB_8888 copy, so drawing and
                    // eraseColor later change the view model's bitmap, not the caller's.
                    this.owner.bitmapMask = mask.copy(
                        Bitmap.Config.ARGB_8888,
                        true
                    )
                    (this.owner.host as RemoveActivity).removeObjView.loadBitmap(
                        this.owner.bitmapMask
                    )
                }
                if (root != null) {
                    this.owner.bitmapRoot = root.copy(Bitmap.Config.ARGB_8888, true)
                    (this.owner.host as RemoveActivity).removeObjView.setBackgroundBitmap(this.owner.bitmapRoot)
                    // A new root without a mask clears the existing mask to transparent and
                    // reloads it, removing old strokes. This needs bitmapMask to be mutable,
                    // because eraseColor throws on an immutable bitmap.
                    if (mask == null) {
                        this.owner.hideRemoveButton()
                        this.owner.bitmapMask.eraseColor(Color.TRANSPARENT)
                        (this.owner.host as RemoveActivity).removeObjView.loadBitmap(this.owner.bitmapMask)
                    } else {
                        this.owner.showRemoveButton()
                    }
                } else if (this.owner.tabSelect.get() == 1) {
                    // With no root on tab 1, the button follows history: a lastIndex of 0 or below
                    // hides it, and higher values show it.
                    if (this.owner.historyManualManager
                            .lastIndex <= 0
                    ) {
                        this.owner.hideRemoveButton()
                    } else {
                        this.owner.showRemoveButton()
                    }
                } else {
                    // On any other tab with no root, the button is shown whether or not a mask
                    // came in.
                    this.owner.showRemoveButton()
                }
            }
            1 -> {
                val isUndo = first as Boolean
                val entry = second as HistoryEntry
                val config = Bitmap.Config.ARGB_8888
                // Copying keeps later edits to bitmapRoot out of the stored snapshot.
                this.owner.bitmapRoot = entry.bitmap.copy(config, true)
                // The list is refilled in place, so the view, the adapter and the count below all
                // see the same list object.
                this.owner.boundingBoxes.clear()
                this.owner.boundingBoxes.addAll(entry.listBox)
                val activity = this.owner.host as RemoveActivity
                activity.removeObjView.setBackgroundBitmap(this.owner.bitmapRoot)
                activity.removeObjView.setBoxes(this.owner.boundingBoxes)
                val baseAdapter = this.owner.adapterLayer.get()
                baseAdapter?.setData(this.owner.boundingBoxes)
                this.owner.objectCount.set(this.owner.boundingBoxes.size.toString())
                if (isUndo) {
                    // Drop the last checkpoint and every entry recorded after the checkpoint before it
                    val manager = this.owner.historyManualManager
                    val entries = manager.entries
                    // Example: 6 entries and checkpoints [1, 3, 5]. Removing 5 leaves [1, 3],
                    // checkpointIndex is 1, start is 4, and entries are cut to 4, so lastIndex is
                    // 3. If only one checkpoint was left, the index becomes -1, no entries are
                    // removed and only lastIndex is reset.
                    if (entries.size > 0) {
                        val checkpoints = manager.checkpoints
                        if (checkpoints.size > 0) {
                            checkpoints.removeAt(checkpoints.size - 1)
                            manager.checkpointIndex = checkpoints.size - 1
                            val index = manager.checkpointIndex
                            if (index >= 0 && index < checkpoints.size) {
                                val start = checkpoints[manager.checkpointIndex] + 1
                                // The bound check skips clearing when start lies outside the list;
                                // a start equal to the size would remove nothing anyway.
                                if (start >= 0 && start < entries.size) {
                                    entries.subList(start, entries.size).clear()
                                }
                            }
                            manager.lastIndex = entries.size - 1
                        }
                    }
                } else {
                    // When the flag is false, the restored root is recorded as a Root entry. The
                    // immutable copy keeps the history unaffected by later edits.
                    this.owner.historyManualManager.add(
                        TypedHistoryEntry(BitmapType.Root, this.owner.bitmapRoot.copy(config, false))
                    )
                }
            }
            2 -> {
                // Both values must be Booleans; a null or any other type throws.
                val canUndo = first as Boolean
                val canRedo: Boolean = second as Boolean
                this.owner.setUndoRedo(canUndo, canRedo)
            }
            else -> {
                val canUndo = first as Boolean
                val canRedo = second as Boolean
                this.owner.setUndoRedo(canUndo, canRedo)
            }
        }
    }
}
