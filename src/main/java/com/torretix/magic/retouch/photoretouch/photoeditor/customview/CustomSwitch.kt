/*
 * Custom view that draws a pill-shaped toggle: a rounded track, with a gradient fill when checked
 * and a flat color otherwise, and a white circular thumb offset horizontally by the animated
 * progress value. A click flips checked. Its setter animates progress between 0 and the thumb's
 * travel distance and, while notifyOnChange is true, calls done or back on onResult. Every onDraw
 * recomputes padding, startOffset and thumbDiameter from the current width, so a change made
 * before layout is replayed later through needsAnimation.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.customview

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.content.ContextCompat
import app.callback.OnResultListener
import app.listener.ForwardingCallback
import app.listener.StoragePermissionDialog
import com.torretix.magic.retouch.photoretouch.photoeditor.R

class CustomSwitch(
    context: Context,
    attrs: AttributeSet,
) : View(context, attrs) {
    private var progress: Float = 0f
    private var startOffset: Float = 0f
    private var padding: Float = 0f
    private var thumbDiameter: Float = 0f
    var checked: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                // Zero width means the view has not been measured, so the sizes used below are not
                // yet valid and onDraw restarts the animation once they are.
                if (width == 0) needsAnimation = true
                // The travel distance is the width minus both paddings, both start offsets and the
                // thumb. For a width of 100, padding and startOffset are 8.4 and the thumb is
                // 31.6, so the travel is 100 - 16.8 - 31.6 - 16.8 = 34.8.
                val startProgress = if (checked) 0f else width.toFloat() - padding * 2 - thumbDiameter - 2 * startOffset
                val endProgress = if (checked) width.toFloat() - padding * 2 - thumbDiameter - 2 * startOffset else 0f
                animator.setFloatValues(startProgress, endProgress)
                animator.start()
                // Listener callbacks fire only when the value actually changes and setCallback has
                // not turned them off.
                if (notifyOnChange && onResult != null) {
                    if (checked) onResult?.done() else onResult?.back()
                }
            }
        }
    private var needsAnimation = false
    var onResult: OnResultListener? = null
    private val trackRect = RectF()
    private val paint: Paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var notifyOnChange = false
    private var gradient: LinearGradient? = null
    private val gradientColors = intArrayOf(
        ContextCompat.getColor(context, R.color._E75168),
        ContextCompat.getColor(context, R.color._E75168),
    )
    private val animator = ValueAnimator()

    init {
        paint.color = Color.BLACK
        paint.style = Paint.Style.FILL

        // Notifications are on by default, and setCallback(false) silences them.
        notifyOnChange = true

        animator.setDuration(334)
        animator.setInterpolator(AccelerateDecelerateInterpolator())
        // Each animation frame stores the interpolated offset and requests a redraw, so onDraw is
        // what moves the thumb.
        animator.addUpdateListener { animation ->
            progress = animation.animatedValue as Float
            invalidate()
        }
        this.setOnClickListener {
            checked = !checked
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // These values are recomputed on every draw, so after a width change the thumb size and
        // travel follow the new width.
        padding = (width * 0.084f)
        startOffset = (width * 0.084f)
        thumbDiameter = width * 0.4f - padding
        if (checked) {
            // The gradient is built on the first checked draw and reused after that.
            if (gradient == null) {
                gradient = LinearGradient(
                    0f, 0f, width.toFloat(), height.toFloat(),
                    gradientColors, null, Shader.TileMode.CLAMP
                )
            }
            paint.setShader(gradient)
        } else {
            paint.setShader(null)
            paint.color = ContextCompat.getColor(context, R.color._4D4C7D)
        }
        trackRect.set(
            padding,
            padding / 2,
            width - padding,
            height - padding / 2
        )
        canvas.drawRoundRect(
            trackRect,
            height / 2f,
            height / 2f,
            paint
        )
        paint.setShader(null)
        paint.color = if (checked) ContextCompat.getColor(context, R.color.white) else ContextCompat.getColor(context, R.color.white)
        // The thumb center's x position is padding + startOffset + progress + radius. Unchecked at
        // width 100, this is 8.4 + 8.4 + 0 + 15.8 = 32.6.
        canvas.drawCircle(
            padding + startOffset + progress + thumbDiameter / 2f,
            height / 2f,
            thumbDiameter / 2f,
            paint
        )
        // This replays an animation requested while the width was zero, now that the sizes are
        // set, and it runs only once.
        if (needsAnimation) {
            val startProgress = if (checked) 0f else width.toFloat() - padding * 2 - thumbDiameter - 2 * startOffset
            val endProgress = if (checked) width.toFloat() - padding * 2 - thumbDiameter - 2 * startOffset else 0f
            animator.setFloatValues(startProgress, endProgress)
            animator.start()
            needsAnimation = false
        }
    }

    fun setOnResult(result: OnResult) {
        onResult = result
    }

    /**
     * This only controls whether checked changes reach onResult. invalidate just redraws the view.
     */
    fun setCallback(enable: Boolean) {
        this.notifyOnChange = enable
        invalidate()
    }

    /**
     * Marker subtype, so setOnResult accepts only this interface while onResult stores the general
     * listener.
     */
    interface OnResult : OnResultListener

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
