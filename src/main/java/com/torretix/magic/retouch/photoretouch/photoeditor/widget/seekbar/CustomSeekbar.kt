/*
 * Draws a horizontal slider and turns touches into progress values for a SeekbarResultListener.
 * Progress, max and min are set through the properties or the set* wrappers, and each setter calls
 * invalidate() so onDraw repaints from the new state. onDraw sizes everything from the view height
 * and keeps those sizes in fields. onTouchEvent and setProgressAtX read those fields to turn an x
 * coordinate back into progress, so they depend on a draw having already happened.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.widget.seekbar

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import androidx.core.content.ContextCompat
import listener.SeekbarResultListener

/**
 * Only the two-argument constructor is declared, so the view has to be created with an
 * AttributeSet, for example by layout inflation.
 */
class CustomSeekbar(context: Context, attrs: AttributeSet) : View(context, attrs) {

    /**
     * Backing value that onDraw reads. Touch handling writes it directly, which skips the progress
     * setter and its listener call.
     */
    private var currentProgress = 0

    fun setProgress(value: Int) {
        progress = value
    }

    fun setMax(value: Int) {
        max = value
    }

    fun setMin(value: Int) {
        min = value
    }

    fun setOnSeekbarResult(listener: SeekbarResultListener?) {
        onSeekbarResult = listener
    }

    /**
     * The renamed JVM setters keep these property setters from clashing with the explicit
     * setProgress, setMax and setMin functions, which have the same JVM signatures.
     */
    @set:JvmName("updateProgress")
    var progress: Int
        get() = currentProgress
        set(value) {
            // The raw value is stored, but the listener gets it clamped to [min, max]. For
            // example, with min 0 and max 100, a value of 150 is stored as 150 and reported as
            // 100.
            currentProgress = value
            onSeekbarResult?.onProgressChanged(
                if (value < min) min else if (value > max) max else value,
                this
            )
            invalidate()
        }

    @set:JvmName("updateMax")
    var max: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    @set:JvmName("updateMin")
    var min: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    private var thumbSize = 0f
    private var trackStrokeWidth = 0f
    private var progressStrokeWidth = 0f

    /**
     * This paint draws the track and later the thumb, so onDraw switches its color and shadow
     * between those two uses.
     */
    private val trackPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        style = Paint.Style.FILL
    }
    private val progressPaint: Paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.FILL
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }


    @set:JvmName("updateOnSeekbarResult")
    var onSeekbarResult: SeekbarResultListener? = null
    val touchEnabled = true

    var colorBg = ContextCompat.getColor(context, R.color.bg)
        set(value) {
            field = value
            invalidate()
        }

    var colorThumb = ContextCompat.getColor(context, R.color.white)
        set(value) {
            field = value
            invalidate()
        }
    var colorProgress = ContextCompat.getColor(context, R.color.blue)
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Every size scales with the height. For example, a height of 40 gives a thumb of 31.56
        // and a stroke width of about 7.5.
        thumbSize = height * 0.789f
        trackStrokeWidth = height * 0.18765f
        progressStrokeWidth = height * 0.18765f

        val trackPaint = this.trackPaint
        // The thumb step at the end of the previous draw left a shadow layer on this shared paint,
        // so it is cleared here before the track is drawn.
        trackPaint.clearShadowLayer()
        trackPaint.color = colorBg
        trackPaint.strokeWidth = trackStrokeWidth
        canvas.drawLine(thumbSize, height / 2f, width - thumbSize, height / 2f, trackPaint)

        val progressPaint = this.progressPaint
        progressPaint.color = colorProgress
        progressPaint.strokeWidth = progressStrokeWidth
        // For example, with width 500, height 40, progress 50 and max 100: 15.78 + 468.44 * 50 /
        // 100 = 250, the middle of the view.
        val progressX = thumbSize / 2f + (width - thumbSize) * currentProgress / max
        // The thumb never moves left of the track start
        val progressEnd = if (thumbSize < progressX) progressX else thumbSize
        canvas.drawLine(
            thumbSize,
            height / 2f,
            progressEnd,
            height / 2f,
            progressPaint
        )

        trackPaint.color = colorThumb
        // With the shadow set, the thumb circle is drawn on top of the track and the progress
        // line.
        trackPaint.setShadowLayer(thumbSize / 8, 0f, 0f, ContextCompat.getColor(context, R.color.colorShadow))
        canvas.drawCircle(
            progressEnd,
            height / 2f,
            thumbSize / 2f,
            trackPaint
        )

    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val touchX = event.x

        // The check comes after event.x is read but before any state changes.
        if (!touchEnabled) return false

        when (event.action) {
            // Returning true on ACTION_DOWN is what makes the view receive the MOVE and UP events
            // that follow.
            MotionEvent.ACTION_DOWN -> onSeekbarResult?.onStartTracking(this)
            MotionEvent.ACTION_MOVE -> {
                // This is the inverse of the progressX formula in onDraw. For example, with width
                // 500, height 40 and max 100, touchX 250 gives (250 - 15.78) * 100 / 468.44 = 50.
                currentProgress = ((touchX - thumbSize / 2) * max / (width - thumbSize)).toInt()

                onSeekbarResult?.onProgressChanged(
                    if (currentProgress < min) min else if (currentProgress > max) max else currentProgress,
                    this
                )

                // Keep the stored progress an eighth of the thumb away from both ends
                currentProgress = when {
                    currentProgress < thumbSize.toInt() / 8 -> thumbSize.toInt() / 8
                    currentProgress > max - thumbSize.toInt() / 8 -> max - thumbSize.toInt() / 8
                    else -> currentProgress
                }
                invalidate()
            }

            MotionEvent.ACTION_UP -> {
                // The value reported on release is the stored value, already pulled in by the
                // thumb-eighth clamp. MOVE reports the value before that clamp.
                onSeekbarResult?.onStopTracking(currentProgress, this)
            }
        }
        return true
    }

    fun setProgressAtX(x: Int) {
        // x is converted like a touch x coordinate, using the thumbSize from the last draw.
        currentProgress = ((x - thumbSize / 2) * max / (width - thumbSize)).toInt()
        // thumbSize is refreshed only after the conversion above has used the old value, so the
        // clamp below uses the height-based size.
        thumbSize = height * 0.789f
        // The listener receives x itself clamped to [min, max], not the converted value.
        onSeekbarResult?.onProgressChanged(
            if (x < min) min else if (x > max) max else x,
            this
        )
        currentProgress = when {
            currentProgress < thumbSize.toInt() / 8 -> thumbSize.toInt() / 8
            currentProgress > max - thumbSize.toInt() / 8 -> max - thumbSize.toInt() / 8
            else -> currentProgress
        }
        invalidate()
    }
}
