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
 * shapeType 0 erases along path with paintFill, any other restores the photo along myPath with
 * paintClear. A finished stroke (touchCount 2) is handed to onNewDraw once.
 */
class BrushController(context: Context) : View(context) {
    lateinit var currentBitmap: Bitmap
    lateinit var newCanvas: Canvas
    private var original: Bitmap? = null
    private var cutout: Bitmap? = null
    var shapeType = 0
    val path = Path()
    val myPath = Path()
    var mX = 0f
    var mY = 0f
    var touchCount = 0
    var brushSize = 50f
    var onNewDraw: ((Any?, Any?, Any?) -> Unit)? = null

    val paintFill = strokePaint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    val paintClear = strokePaint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC) }

    var mode
        get() = shapeType
        set(value) {
            shapeType = value
        }
    val drawPath get() = path
    val erasePath get() = myPath
    val erasePaint get() = paintClear
    val maskPaint get() = paintClear
    val pathPaint get() = paintFill

    private fun strokePaint() = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
        strokeWidth = brushSize
    }

    /** The photo: shown until the cut-out comes, and the pixels a restore stroke brings back. */
    fun setBitmap(bitmap: Bitmap) {
        original = bitmap
        paintClear.shader = BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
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
        paintFill.strokeWidth = brushSize
        paintClear.strokeWidth = brushSize
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (original == null) return
        canvas.drawBitmap(currentBitmap, 0f, 0f, null)
        if (touchCount >= 2) {
            touchCount = 0
            onNewDraw?.invoke(shapeType, if (shapeType == 0) path else myPath, brushSize)
        }
    }
}
