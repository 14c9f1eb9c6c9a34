package editview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Shader
import android.view.View

/**
 * The cut-out being touched up. Strokes are drawn straight into currentBitmap through newCanvas:
 * mode 0 erases along eraserPath with eraserPaint, any other restores the photo along restorePath
 * with restorePaint. A finished stroke (touchCount 2) is handed to onNewDraw once.
 */
class BrushController(context: Context) : View(context) {
    lateinit var currentBitmap: Bitmap
    lateinit var newCanvas: Canvas
    private var original: Bitmap? = null
    private var cutout: Bitmap? = null
    var mode = 0
    val eraserPath = Path()
    val restorePath = Path()
    var mX = 0f
    var mY = 0f
    var touchCount = 0
    var brushSize = 50f
    var onNewDraw: ((Any?, Any?, Any?) -> Unit)? = null

    val eraserPaint = strokePaint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    val restorePaint = strokePaint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC) }

    val drawPath get() = eraserPath
    val maskPaint get() = restorePaint
    val pathPaint get() = eraserPaint

    private fun strokePaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = brushSize
    }

    /** The photo: shown until the cut-out comes, and the pixels a restore stroke brings back. */
    fun setBitmap(bitmap: Bitmap) {
        original = bitmap
        restorePaint.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        updateMask(bitmap)
    }

    /** Starts over from a new cut-out, or with null from the last one given. */
    fun updateMask(bitmap: Bitmap?) {
        if (bitmap != null) cutout = bitmap
        currentBitmap = cutout!!.copy(Bitmap.Config.ARGB_8888, true)
        newCanvas = Canvas(currentBitmap)
        invalidate()
    }

    fun setEraseOffset(offset: Float) {
        brushSize = offset * 2
        eraserPaint.strokeWidth = brushSize
        restorePaint.strokeWidth = brushSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (original == null) return
        canvas.drawBitmap(currentBitmap, 0f, 0f, null)
        if (touchCount >= 2) {
            touchCount = 0
            onNewDraw?.invoke(mode, if (mode == 0) eraserPath else restorePath, brushSize)
        }
    }
}
