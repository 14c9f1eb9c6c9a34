/*
 * Paints a drawable through its own matrix and hit-tests touches by mapping them back through the
 * inverse of that matrix. Width and height come from the bitmap when there is one. This keeps the
 * drawn bounds and the getPixel coordinates in the same space.
 */
package sticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

typealias Sticker = DrawableSticker

/** A picture placed on a StickerView by its matrix. */
class DrawableSticker(val drawable: Drawable) {
    val matrix = Matrix()
    /**
     * Other drawables fall back to their intrinsic size, which can be -1.
     */
    val width get() = (drawable as? BitmapDrawable)?.bitmap?.width ?: drawable.intrinsicWidth
    val height get() = (drawable as? BitmapDrawable)?.bitmap?.height ?: drawable.intrinsicHeight

    fun draw(canvas: Canvas) {
        canvas.save()
        // The concat sits between save and restore, so the matrix does not carry over into later
        // drawing on the canvas.
        canvas.concat(matrix)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        canvas.restore()
    }

    /** Whether (x, y) of the view falls on a visible pixel of the picture. */
    fun contains(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        // A matrix with zero scale cannot be inverted, so no point hits the sticker.
        if (!matrix.invert(inverse)) return false
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        val px = point[0].toInt()
        val py = point[1].toInt()
        if (px < 0 || py < 0 || px >= width || py >= height) return false
        // A drawable that is not a bitmap counts any point inside its bounds as a hit.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return true
        // The top byte is alpha. For example, pixel 0x80FF0000 is a hit, while a fully transparent
        // pixel is not.
        return bitmap.getPixel(px, py) ushr 24 != 0
    }
}
