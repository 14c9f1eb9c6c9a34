/*
 * Loads a drawable resource by its id through ContextCompat, themed by this context.
 */
package utils

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.getDrawableIdByAttr(@DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(this, id)
