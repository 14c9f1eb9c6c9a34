/*
 * Immutable snapshot of crop matrix, rectangle, frame index and flip state.
 */
package app.util

import android.graphics.Matrix
import android.graphics.RectF

data class HistoryEntry(
    val matrix: Matrix?,
    val rect: RectF?,
    val positionListFrame: Int,
    val isFlip: Boolean
)
