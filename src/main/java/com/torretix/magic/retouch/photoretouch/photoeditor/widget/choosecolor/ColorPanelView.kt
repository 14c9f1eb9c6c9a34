/*
 * A view whose only content is its background colour: white when created, then the ARGB int that
 * setColor last gave.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.widget.choosecolor

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

/**
 * A plain panel filled with the chosen colour.
 */
class ColorPanelView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    init {
        setBackgroundColor(Color.WHITE)
    }

    fun setColor(color: Int) = setBackgroundColor(color)
}
