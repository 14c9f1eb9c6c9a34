/*
 * Hosts the retouch overlay: a bound card layout with a background image, a RetouchDrawView for
 * the mask, and a magnifier card. mBinding and drawObject are lateinit, so callers must assign
 * them before calling anything else. The suspend wrappers create continuation objects that read
 * this layout's public fields to show, hide, capture into and move the magnifier. Box lists and
 * masks are drawn straight onto the draw view's bitmap and canvas.
 */
package app.retouch.draw

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.widget.FrameLayout
import app.databinding.CardGridBinding
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.DataPredict

class RetouchOverlayLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    lateinit var mBinding: CardGridBinding
    var cropSize = 0
    /**
     * Subtracted from the touch point to find the capture square's top-left corner. offsetX reads
     * and writes it.
     */
    var cropOffset = 0
    /**
     * Gap that setupMagnifier adds around the card when it builds the trigger zones. offsetY
     * exposes it.
     */
    private var touchMargin = 0
    var strokeWidth = 0
    var bitmapSize = 0

    var originX = 0f
    var targetX = 0f
    var currentX = 0f


    var minX = 0f
    var maxX = 0f
    var minY = 0f
    var maxY = 0f

    /**
     * Half the horizontal space left beside the draw view. setBitmap computes it.
     */
    var centerOffset = 0f

    lateinit var drawObject: RetouchDrawView// Chỗ vẽ net cọ

    var binding: CardGridBinding
        get() = mBinding
        set(value) {
            mBinding = value
        }

    var drawView: RetouchDrawView
        get() = drawObject
        set(value) {
            drawObject = value
        }

    var offsetX: Int
        get() = cropOffset
        set(value) {
            cropOffset = value
        }

    var offsetY: Int
        get() = touchMargin
        set(value) {
            touchMargin = value
        }

    val brushSize: Int get() = strokeWidth

    fun setBoxes(boundingBoxes: List<DataPredict>) = showBoundingBoxes(boundingBoxes)

    fun drawBoundingBoxes(boundingBoxes: List<DataPredict>) = showBoundingBoxes(boundingBoxes)

    fun applyMask(bitmap: Bitmap) = loadBitmap(bitmap)

    fun setStrokePaint(size: Int) = setStrokePaint(size.toFloat())

    suspend fun showView() = ShowViewContinuation(this).invoke()

    suspend fun hideView() = HideViewContinuation(this).invoke()

    suspend fun captureRemoveArea(x: Int, y: Int) = CaptureRemoveAreaContinuation(this, x, y).invoke()

    suspend fun adjustPosition(x: Int, y: Int) = AdjustPositionContinuation(this, x, y).invoke()

    /**
     * Once laid out: the magnifier starts at its own corner and moves to the mirrored one when the
     * finger comes under it.
     */
    fun setupMagnifier() {
        val cardView = mBinding.cardView
        originX = cardView.x
        // Mirrors the card's left gap onto the right side. For example, width 1080, card x 40 and
        // card width 300 give 1080 - 300 - 40 = 740.
        targetX = width - cardView.width - cardView.x
        currentX = originX
        // A touch left of minX and above minY is under the card at its first corner. A touch right
        // of maxX and above maxY is under it at the mirrored corner.
        minX = originX + cardView.width + touchMargin
        minY = cardView.y + cardView.height + touchMargin
        maxX = targetX - touchMargin
        // Both corners share the same top edge, so the vertical limit is the same.
        maxY = minY
    }


    /**
     * Draws outlines only and ignores status, unlike RetouchDrawView.redrawAll. It leaves the
     * paint in STROKE style and needs the draw view's bitmap to be set already.
     */
    fun showBoundingBoxes(boundingBoxes: List<DataPredict>) {
        drawObject.apply {
            this.boundingBoxes = boundingBoxes
            bitmap.eraseColor(Color.TRANSPARENT)
            paint.style = Paint.Style.STROKE
            for (box in this.boundingBoxes) {
                val bbox = box.bbox
                if (bbox.size > 3) {
                    canvas?.drawRect(bbox[0], bbox[1], bbox[2], bbox[3], paint)
                }
            }
            invalidate()
        }
    }

    /**
     * Replaces the mask bitmap and its canvas without changing any layout sizes.
     */
    fun loadBitmap(bitmap: Bitmap) {
        drawObject.apply {
            this.bitmap = bitmap
            canvas = Canvas(this.bitmap)
            invalidate()
        }
    }

    fun setBackgroundBitmap(bitmap: Bitmap) {
        mBinding.imageOne.setImageBitmap(bitmap)
    }

    /**
     * Sizes the image height and the draw view width to the bitmap. For example, screen 1080,
     * padding 40 and bitmap 800 give centerOffset (1080 - 40 - 800) / 2 = 120.
     */
    fun setBitmap(bitmap: Bitmap) {
        val drawView = drawObject
        drawView.setBitmap(bitmap)
        val displayMetrics = context.resources.displayMetrics
        val screenWidth = displayMetrics.widthPixels
        val top = mBinding.imageOne
        top.layoutParams.height = bitmap.height

        drawView.layoutParams.width = bitmap.width
        val paddingStart = context.resources.getDimensionPixelSize(R.dimen.padding_start_content)
        val remainingSpace = screenWidth - paddingStart - drawView.layoutParams.width
        centerOffset = remainingSpace / 2f
        requestLayout()
    }

    fun setStrokePaint(size: Float) {
        // -1 keeps the current width but still reapplies the sizes below.
        if (size != -1f) {
            strokeWidth = size.toInt()
        }


        mBinding.divider2.layoutParams.width = strokeWidth
        mBinding.divider2.layoutParams.height = strokeWidth

        mBinding.divider2.requestLayout()


        // The inner marker and the brush stroke use half the size. For example, 30 gives divider2
        // 30, divider 15 and a stroke width of 15f.
        mBinding.divider.layoutParams.width = strokeWidth / 2
        mBinding.divider.layoutParams.height = strokeWidth / 2

        mBinding.divider.requestLayout()

        drawObject.setStrokePaint(strokeWidth / 2f)
    }
}
