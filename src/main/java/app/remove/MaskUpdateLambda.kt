/*
 * Wraps view-model reactions as a one-argument function. Kind 0 passes a Boolean to setLassoMode.
 * Any other kind receives a new mask Bitmap and acts according to tabSelect.
 */
package app.remove

import android.graphics.Bitmap

class MaskUpdateLambda(val kind: Int, val owner: RemoveObjectViewModel) :
    Function1<Any?, Unit> {

    /**
     * Same as the primary constructor with the arguments swapped.
     */
    constructor(owner: RemoveObjectViewModel, kind: Int) : this(kind, owner)

    override fun invoke(obj: Any?) {
        when (kind) {
            0 -> {
                this.owner.setLassoMode(obj as Boolean)
            }
            else -> {
                val bitmap: Bitmap = obj as Bitmap
                // On tab 2 the mask is recorded as a Mask history entry, and the remove button is
                // shown only once lastIndex is above 0.
                if (this.owner.tabSelect.get() == 2) {
                    this.owner.historyManualManager
                        .add(TypedHistoryEntry(BitmapType.Mask, bitmap))
                    if (this.owner.historyManualManager
                            .lastIndex > 0
                    ) {
                        this.owner.showRemoveButton()
                        return
                    }
                    return
                } else if (this.owner.tabSelect.get() == 1) {
                    val baseAdapter = this.owner.adapterLayer.get()
                    baseAdapter?.setData(this.owner.boundingBoxes)
                    this.owner.updateRemoveState()
                    return
                } else {
                    return
                }
            }
        }
    }
}
