package app.retouch.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import androidx.core.content.ContextCompat
import app.ads.Debouncer
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.DataPredict

class RetouchDrawView(context: Context) : View(context) {
    internal var paint: Paint = Paint()
    var typePaint = PaintType.Brush
    internal lateinit var bitmap: Bitmap
    internal var canvas: Canvas? = null
    var touchCount = 0
    var strokeStartX = 0f
    var strokeStartY = 0f
    private var onChange: ((Any?) -> Unit)? = null
    var lassoPaint: Paint = Paint()

    var paintType: PaintType
        get() = typePaint
        set(value) {
            typePaint = value
        }

    /**
     * Each callback passes a copy of the mask to onChange, if one is set.
     */
    val gestureHandler = Debouncer().apply {
        setDelay(75L)
        setCallback { onChange?.invoke(bitmap.copy(Bitmap.Config.ARGB_8888, false)) }
    }

    internal var boundingBoxes: List<DataPredict> = ArrayList()

    init {
        initPaint()
    }

    /**
     * Needs setBitmap first: bitmap is lateinit and throws if unset. Every box gets an outline,
     * and boxes with status true are also filled. Boxes with fewer than four values are skipped.
     */
    fun redrawAll() {
        // Xóa màn hình bằng màu trong suốt
        bitmap.eraseColor(Color.TRANSPARENT)

        for (box in boundingBoxes) {
            // Vẽ viền (Stroke)
            paint.style = Paint.Style.STROKE
            val bbox = box.bbox
            if (bbox.size < 4) continue
            // bbox holds left, top, right, bottom, in that order, in bitmap pixels.
            canvas?.drawRect(bbox[0], bbox[1], bbox[2], bbox[3], paint)


            if (box.status) {
                paint.style = Paint.Style.FILL
                canvas?.drawRect(bbox[0], bbox[1], bbox[2], bbox[3], paint)
            }
        }

        invalidate() // Yêu cầu vẽ lại view
    }

    /**
     * Fills without clearing, and leaves the paint in FILL style for later drawing. A box with
     * fewer than four values draws nothing.
     */
    fun drawBoundingBox(box: DataPredict) {
        val bbox = box.bbox
        paint.style = Paint.Style.FILL
        if (bbox.size > 3) canvas?.drawRect(bbox[0], bbox[1], bbox[2], bbox[3], paint)
        invalidate()
    }

    private fun initPaint() {
        typePaint = PaintType.Brush
        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = ContextCompat.getColor(context, R.color.draw_color)
            style = Paint.Style.FILL_AND_STROKE
            strokeCap = Paint.Cap.ROUND
            strokeWidth = 15f
        }
    }


    // Lưu các point trong lasso
    private val lassoPath = Path()

    val tracePath: Path get() = lassoPath

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        // Only lasso mode draws the pending lassoPath over the bitmap.
        if (typePaint == PaintType.Lasso) {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
            canvas.drawPath(lassoPath, lassoPaint)
        } else {
            canvas.drawBitmap(bitmap, 0f, 0f, null)
        }
        if (touchCount >= 2) {
            touchCount = 0
            gestureHandler.trigger()
        }
    }

    /**
     * The canvas draws straight into this bitmap. Canvas needs a mutable bitmap and throws on an
     * immutable one.
     */
    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap.also {
            canvas = Canvas(it)
        }
    }

    fun setStrokePaint(width: Float) {
        paint.strokeWidth = width
    }

    fun setOnChange(listener: (Any?) -> Unit) {
        onChange = listener
    }

    fun setDrawObject() {
        typePaint = PaintType.Brush
    }

    fun clear() = redrawAll()

    fun draw(box: DataPredict) = drawBoundingBox(box)
}
