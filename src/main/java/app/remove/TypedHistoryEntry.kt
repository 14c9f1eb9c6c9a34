/*
 * Holds a history bitmap with its BitmapType, such as Root or Mask.
 */
package app.remove

import android.graphics.Bitmap

data class TypedHistoryEntry(
   val typeBitmap: BitmapType,
   val bitmap: Bitmap
) {
   override fun toString(): String = "HistoryEntry(typeBitmap=$typeBitmap, bitmap=$bitmap)"
}
