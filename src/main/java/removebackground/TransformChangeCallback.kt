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
     * an Int size index.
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
                val sizeIndex = second as Int
                // The first matrix for size index 0 and the first for index 1 are stored as copies
                // without a history entry. Later matrices become ChangeSize entries.
                if (viewModel.matrix == null && sizeIndex == 0) {
                    viewModel.matrix = Matrix(matrix)
                } else if (viewModel.inverseMatrix == null && sizeIndex == 1) {
                    viewModel.inverseMatrix = Matrix(matrix)
                } else {
                    viewModel.historyChangeBackgroundManager.addEntry(
                        ChangeItem().apply {
                            type = BackgroundType.ChangeSize
                            this.matrix = matrix
                            this.sizeIndex = sizeIndex
                        }.build()
                    )
                }
            }
        }
    }
}
