package removebackground

import android.graphics.Matrix
import http2.ChangeItem

/**
 * One step-2 history entry. A ChangeSize entry keeps the sticker's matrix in matrix and its index
 * (0 background, 1 cut-out) in stickerIndex and value.
 */
class ChangeBackgroundAction(item: ChangeItem) {
    val type: BackgroundType = item.typeItem
    val value: String = if (type == BackgroundType.ChangeSize) item.sizeIndex.toString() else item.value
    val tabPosition = item.tabIndex
    val position = item.backgroundIndex
    val positionFromEnd = item.listSize
    val matrix: Matrix = Matrix(item.matrix ?: Matrix())
    val stickerIndex = if (type == BackgroundType.ChangeSize) item.sizeIndex else item.colorPickerIndex
    var isFirstBackground = false
    var isFirstBackgroundMove = false
    var isFirstCutoutMove = false
    var isFirstBlur = false
}
