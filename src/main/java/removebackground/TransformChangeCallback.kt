package removebackground

import android.graphics.Matrix
import http2.ChangeItem

/**
 * Transform and undo-redo callbacks.
 */
class TransformChangeCallback(
    private val viewModel: BackgroundEditorViewModel,
    private val type: Int
) : Function2<Any?, Any?, Unit> {

    /**
     * Types 0 and 1 both take two Booleans (can undo, can redo). Any other type takes a Matrix and
     * an Int sticker index.
     */
    override fun invoke(first: Any?, second: Any?) {
        when (type) {
            0 -> {
                val canUndo = first as Boolean
                val canRedo = second as Boolean
                viewModel.updateUndoRedo(canUndo, canRedo)
            }

            1 -> {
                val canUndo = first as Boolean
                val canRedo = second as Boolean
                viewModel.updateUndoRedo(canUndo, canRedo)
            }

            else -> {
                val matrix = first as Matrix
                val stickerIndex = second as Int
                // The first matrix for sticker index 0 and the first for index 1 are stored as copies
                // without a history entry. Later matrices become ChangeSize entries.
                if (viewModel.backgroundMatrix == null && stickerIndex == 0) {
                    viewModel.backgroundMatrix = Matrix(matrix)
                } else if (viewModel.cutoutMatrix == null && stickerIndex == 1) {
                    viewModel.cutoutMatrix = Matrix(matrix)
                } else {
                    viewModel.historyChangeBackgroundManager.addEntry(
                        ChangeItem().apply {
                            type = BackgroundType.ChangeSize
                            this.matrix = matrix
                            this.sizeIndex = stickerIndex
                        }.build()
                    )
                }
            }
        }
    }
}
