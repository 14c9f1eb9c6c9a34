package app.gallery

import android.graphics.drawable.Drawable

/**
 * Flipping status changes equality and hash of the item.
 */
data class ItemFrameImage(
    val type: FrameType,
    val name: String,
    val srcDrawable: Drawable,
    val srcDrawableSelect: Drawable,
    var status: Boolean
)
