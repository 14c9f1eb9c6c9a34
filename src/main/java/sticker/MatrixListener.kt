package sticker

import editview.BlurBackgroundView
import android.graphics.Matrix

/** Hands a sticker's new matrix and index (0 background, 1 cut-out) to the editor view. */
class MatrixListener(private val target: Any, kind: Int) : (Matrix, Int) -> Unit {
    override fun invoke(matrix: Matrix, index: Int) {
        (target as BlurBackgroundView).onNewMatrix?.invoke(matrix, index)
    }
}
