/*
 * Draws a pill-shaped two-state switch with an "off" label centred in the left half and an "on"
 * label centred in the right half. A white thumb is painted over them, starting at thumbOffset,
 * and it carries the current state's label. A click flips isOn, which redraws the view, and then
 * calls onToggleListener. The label typeface comes from an asset font and is shared through
 * Typefaces.cache, keyed by the asset path.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.widget.switchanim

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.util.Log
import android.view.View

import com.torretix.magic.retouch.photoretouch.photoeditor.R

import androidx.core.content.ContextCompat


class CustomSwitch(context: Context, attrs: AttributeSet?) :
    View(context, attrs) {

    var textOff: String = ""
    var textOn: String = ""
    var isOn: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    private val trackRect = RectF()
    var thumbOffset = 0f
    var padding = 0f

    private val thumbPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val textPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)

    var onToggleListener: ((Boolean) -> Unit)? = null

    init {
        textOff = context.resources.getString(R.string.txt_off)
        textOn = context.resources.getString(R.string.txt_on)

        thumbPaint.color = Color.WHITE
        thumbPaint.style = Paint.Style.FILL

        trackPaint.color = ContextCompat.getColor(context, R.color.bg_switch)
        trackPaint.style = Paint.Style.FILL

        textPaint.color = ContextCompat.getColor(context, R.color.black3)
        textPaint.textSize = resources.getDimensionPixelSize(R.dimen._10ssp).toFloat()

        // One shared Typeface instance per asset path
        val fontPath = "fonts/poppins_medium.ttf"
        // A new Typeface is created on every construction. It is stored only if the cache has no
        // entry for this path, and in every other case the cached instance is used.
        val typeface = Typeface.createFromAsset(context.assets, fontPath)
        val cache = Typefaces.cache
        textPaint.typeface = synchronized(cache) {
            if (!cache.containsKey(fontPath)) {
                try {
                    cache[fontPath] = typeface
                } catch (e: Exception) {
                    Log.e("Typefaces", "Could not get setTypeface '" + fontPath, e)
                    // Returning null leaves the paint with the default typeface.
                    return@synchronized null
                }
            }
            cache[fontPath] as Typeface?
        }

        setOnClickListener {
            isOn = !isOn
            // isOn has already been flipped at this point, so the listener receives the negation
            // of the new state.
            onToggleListener?.invoke(!isOn)
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Padding is a sixteenth of the height. For example, a height of 32 gives 2 px of inset
        // around the thumb.
        padding = height/16f
        thumbPaint.setShadowLayer(height/2f,0f,0f,ContextCompat.getColor(context,R.color.black6))
        val textWidthOn = textPaint.measureText(textOn)
        val textWidthOff = textPaint.measureText(textOff)

        val xPositionOn = (width / 2f) - textWidthOn
        // This centres the off label in the left half. For example, with width 200 and a text
        // width of 40: (100 - 40) / 2 = 30, so the label spans 30 to 70 around the centre at 50.
        val xPositionOff = (width / 2 - textWidthOff) / 2
        // ascent is negative, so this baseline puts the text's vertical middle at height / 2.
        val yPosition = (height / 2f) - (textPaint.descent() + textPaint.ascent()) / 2

        textPaint.color = ContextCompat.getColor(context, R.color.black2)
        canvas.drawText(textOff, xPositionOff.toFloat(), yPosition, textPaint)
        // This centres the on label in the right half. With width 200 and a text width of 40:
        // xPositionOn = 60, so x = 100 + 30 = 130, the span is 130 to 170, and the centre is 150.
        canvas.drawText(textOn, width/2f+xPositionOn/2f, yPosition, textPaint)


        // The track rect is drawn 1 px larger on each side than the thumb rect. The thumb painted
        // over it therefore shows a thin border in the track color.
        trackRect.set(
            thumbOffset + padding - 1,
            padding - 1,
            thumbOffset + (width / 2.1f) + 1,
            height * 1f - padding + 1
        )
        // A corner radius of height / 2 rounds the ends into a pill shape.
        canvas.drawRoundRect(trackRect, height / 2f, height / 2f, trackPaint)
        trackRect.set(
            thumbOffset + padding,
            padding,
            thumbOffset + (width / 2.1f),
            height * 1f - padding
        )
        canvas.drawRoundRect(trackRect, height / 2f, height / 2f, thumbPaint)

        val text = if (isOn) textOn else textOff
        val textWidth = textPaint.measureText(text)
        // The x position is measured from thumbOffset using half the thumb rect's width. That rect
        // starts at thumbOffset plus padding, so the label sits slightly left of the thumb's exact
        // centre.
        val textX = thumbOffset + trackRect.width() / 2 - textWidth / 2
        val textY = height / 2f - (textPaint.descent() + textPaint.ascent()) / 2
        textPaint.color = ContextCompat.getColor(context, R.color.black3)
        canvas.drawText(text, textX, textY, textPaint)

    }

    fun setColorThumb(color: Int) {
        // The argument is a color resource id, not a color int, because it is resolved through
        // ContextCompat.getColor.
        thumbPaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    companion object {
        const val defaultValue = 0
    }

}
