/*
 * Frame entry with type, name, normal and selected drawables, and mutable status; @JvmField
 * exposes fields to Java.
 */
package app.gallery

import android.graphics.drawable.Drawable

data class ItemFrameImage(
    val type: FrameType,
    @JvmField
    val name: String,
    @JvmField
    val srcDrawable: Drawable,
    @JvmField
    val srcDrawableSelect: Drawable,
    @JvmField
    var status: Boolean
)
