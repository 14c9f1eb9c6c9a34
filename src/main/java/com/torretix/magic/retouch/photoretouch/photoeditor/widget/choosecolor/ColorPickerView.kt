/*
 * Draws a horizontal rainbow with a black marker at the current hue, and turns touch x into a
 * fully saturated, full-brightness colour. colorAt both converts x and moves the marker, so each
 * touch changes what onDraw shows. Listeners hear down and move as changes and the lift as the
 * selection.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.widget.choosecolor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * A strip of hues: dragging reports each colour under the finger, lifting it selects that colour.
 */
class ColorPickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    interface OnColorChangedListener {
        fun onColorChanged(newColor: Int)

        fun onColorSelect(color: Int)
    }

    /**
     * Stops at 0, 60 … 360 degrees. The last is red again, so both ends of the strip are red.
     */
    private val hues = IntArray(7) { Color.HSVToColor(floatArrayOf(it * 60f, 1f, 1f)) }
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 4f
        color = Color.BLACK
    }
    private var listener: OnColorChangedListener? = null
    private var hue = 0f

    fun setOnColorChangedListener(listener: OnColorChangedListener) {
        this.listener = listener
    }

    /**
     * Keeps only the hue, so the given colour's saturation and brightness are dropped.
     */
    fun setColor(color: Int) {
        val hsv = FloatArray(3)
        Color.colorToHSV(color, hsv)
        hue = hsv[0]
        invalidate()
    }

    fun colorAt(x: Float): Int {
        // x is clamped to the width, and the width to at least 1, which avoids division by zero
        // before layout. For example, x=150 on a 300 px strip gives hue 180, cyan.
        hue = (x / width.coerceAtLeast(1)).coerceIn(0f, 1f) * 360f
        return Color.HSVToColor(floatArrayOf(hue, 1f, 1f))
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        paint.shader = LinearGradient(0f, 0f, w.toFloat(), 0f, hues, null, Shader.TileMode.CLAMP)
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
        val x = hue / 360f * width
        canvas.drawRect(x - 4f, 0f, x + 4f, height.toFloat(), markerPaint)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val color = colorAt(event.x)
        invalidate()
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> listener?.onColorChanged(color)
            MotionEvent.ACTION_UP -> listener?.onColorSelect(color)
        }
        return true
    }
}
