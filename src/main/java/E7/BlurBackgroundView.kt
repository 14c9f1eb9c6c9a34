package E7

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.provider.MediaStore
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.f_2

import app.AppInitializer

import app.databinding.StickerEditBinding

import com.torretix.magic.retouch.photoretouch.photoeditor.R

import sticker.DrawableSticker

/**
 * Hosts a brush-edited image over a background that is decoded, scaled and then blurred into a
 * sticker. The view must be laid out before a background is set, because the scaling divides by
 * its size.
 */
class BlurBackgroundView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    lateinit var mBinding: StickerEditBinding
    private lateinit var brushController: BrushController
    private var backgroundSticker: DrawableSticker? = null
    private lateinit var stickerImage: DrawableSticker
    lateinit var taskRun: f_2
    private var backgroundBitmap: Bitmap? = null

    private var centerX: Float = 0f
    private var leftX: Float = 0f
    private var currentX: Float = 0f
    private var topThreshold: Float = 0f
    private var strokeWidth = 0
    private var alphaBackground = 0f
    private var magnifierOffset = 0
    private var leftThreshold: Float = 0f
    private var rightThreshold: Float = 0f
    private var magnifierSize = 0
    private var backgroundOffsetX = 0f
    private var bottomThreshold = 0f
    private var touchSlop: Int = 0
    private var onPointChanged: ((Any?, Any?) -> Any?)? = null
    private var isDrawing = false
    private var isMoving = false
    private var isReady = false

    val bitmapLastEdit: Bitmap
        get() = brushController.currentBitmap

    fun blur(radius: Float) {
        // Blurs a copy, so backgroundBitmap stays unblurred and each new radius starts from the
        // same source. ARGB_8888 matches the U8_4 element.
        var blurBitmap = backgroundBitmap!!.copy(Bitmap.Config.ARGB_8888, false)!!
        val rs = RenderScript.create(context)
        val inAlloc = Allocation.createFromBitmap(rs, blurBitmap)
        val outAlloc = Allocation.createTyped(rs, inAlloc.type)
        val theIntrinsic = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs))
        theIntrinsic.setInput(inAlloc)
        // ScriptIntrinsicBlur accepts only radii above 0 and up to 25; anything else makes
        // setRadius throw.
        theIntrinsic.setRadius(radius)
        theIntrinsic.forEach(outAlloc)
        // The result must be copied out before rs.destroy() frees the allocations.
        outAlloc.copyTo(blurBitmap)
        rs.destroy()
        // Focus the first sticker, if any
        mBinding.stickerView.run {
            if (stickers.size > 0) {
                currentIndex = 0
                currentSticker = stickers[0]
            }
        }
        val backgroundDrawable = BitmapDrawable(null, blurBitmap)
        // Each call adds another sticker. backgroundSticker refers only to the most recent one.
        val sticker = DrawableSticker(backgroundDrawable)
        backgroundSticker = sticker
        mBinding.stickerView.addSticker(sticker)
    }

    fun setStickerMatrix(matrix: Matrix, index: Int) {
        mBinding.stickerView.apply {
            setFocusSticker(index)
            // Passes a copy, so the caller can keep changing its matrix without moving the
            // sticker.
            setMoveMatrix(Matrix(matrix))
        }
    }

    fun showImageOne() {
        mBinding.imageOne.visibility = VISIBLE
        mBinding.imageTwo.visibility = GONE
    }

    fun setEraseMode(eraseMode: Int) {
        brushController.apply {
            mode = eraseMode
            erasePaint.apply {
                // Mode 0 uses SRC_OUT and any other value uses SRC.
                if (eraseMode == 0) {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                } else {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                }
            }
            // Clears the pending paths so that a stroke begun in the old mode is not drawn with
            // the new xfermode.
            drawPath.reset()
            erasePath.reset()
            invalidate()
        }
    }

    fun adjustBackgroundX(pointX: Int, pointY: Int) {
        // The positions are compared as exact floats. At centerX, a touch above topThreshold and
        // left of leftThreshold moves the card to leftX. Otherwise, a touch right of
        // rightThreshold and above bottomThreshold moves it back to centerX.
        if (mBinding.cardView.x == centerX) {
            currentX = leftX
            if (pointX < leftThreshold && pointY < topThreshold) {
                mBinding.cardView.x = currentX
            }
        } else {
            currentX = centerX
            if (pointX > rightThreshold && pointY < bottomThreshold) {
                mBinding.cardView.x = currentX
            }
        }
    }

    fun captureMagnifier(pointX: Int, pointY: Int) {
        val viewToCapture = mBinding.flMain
        var fullBitmap: Bitmap? = null
        val startX = pointX - magnifierOffset
        val startY = pointY - magnifierOffset
        try {
            // Renders all of flMain on every call. If this throws, for example on a zero-size
            // view, imageThree keeps its previous image.
            fullBitmap = Bitmap.createBitmap(viewToCapture.width, viewToCapture.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(fullBitmap)
            viewToCapture.draw(canvas)
        } catch (e: Exception) {
            e.printStackTrace()
            fullBitmap = null
        }

        var bitmap: Bitmap? = null
        if (fullBitmap != null) {
            bitmap = Bitmap.createBitmap(magnifierSize, magnifierSize, Bitmap.Config.ARGB_8888)
            val scaledMatrix = Matrix()
            // Doubles the content around the bitmap centre. With size 200 and offset 100 at point
            // (300,400), the source is (200,300)-(400,500) and the visible part is x 250..350, y
            // 350..450, so the touch point is centred.
            scaledMatrix.postScale(2f, 2f, magnifierSize / 2f, magnifierSize / 2f)
            val magnifiedCanvas = Canvas(bitmap)
            magnifiedCanvas.setMatrix(scaledMatrix)
            val srcRect = Rect(startX, startY, startX + magnifierSize, startY + magnifierSize)
            val destRect = Rect(0, 0, magnifierSize, magnifierSize)
            magnifiedCanvas.drawBitmap(fullBitmap, srcRect, destRect, null)
        }
        bitmap?.let { mBinding.imageThree.setImageBitmap(it) }
    }

    val viewSave: View get() = if (taskRun.c == TaskType.DeleteRestore) mBinding.frameOne else mBinding.stickerView
    /**
     * Moves focus to the first sticker as a side effect, then returns a copy of its matrix.
     */
    fun getMatrixBackgroundRoot(): Matrix = mBinding.stickerView.run {
        if (stickers.size > 0) {
            currentIndex = 0
            currentSticker = stickers[0]
        }
        Matrix(currentMoveMatrix)
    }

    fun getMatrixImgRoot(): Matrix {
        mBinding.stickerView.focusImageSticker()
        return Matrix(mBinding.stickerView.currentMoveMatrix)
    }

    fun setAlphaBackground(alpha: Float) {
        // The alpha is stored even on early return, so a later setBackgroundBitmap blurs with it.
        if (alphaBackground == alpha || backgroundBitmap == null) {
            alphaBackground = alpha
            return
        }
        alphaBackground = alpha
        if (isLaidOut) {
            // Radius is alpha/11, so an alpha of 110 gives radius 10.
            val blurRadius = alphaBackground / 11f
            blur(blurRadius)
        } else {
            post(BackgroundTaskRunner(0))
        }
    }

    fun setBackgroundAsset(path: String) {
        try {
            val inputStream = AppInitializer.getAppContext().assets.open(path.replace("file:///android_asset/", ""))
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            setBackgroundBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBackgroundBitmap(bitmap: Bitmap?) {
        if (bitmap == null) return
        backgroundBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        // Picks a scale that makes the bitmap slightly larger than the view. For a 2000x3000
        // bitmap in a 1000x1200 view, scale 1.9 gives 1052x1578.
        var scale = backgroundBitmap!!.width / width.toFloat() - 0.1f;
        if (backgroundBitmap!!.height / scale >= height) {
            backgroundBitmap = Bitmap.createScaledBitmap(
                backgroundBitmap!!,
                (backgroundBitmap!!.width / scale).toInt(),
                (backgroundBitmap!!.height / scale).toInt(), true
            )
        } else {
            // Taken when height/scale falls below the view height. For a 2000x1000 bitmap in a
            // 1000x1200 view, scale 0.733 gives 2727x1364.
            scale = backgroundBitmap!!.height / height.toFloat() - 0.1f;
            backgroundBitmap = Bitmap.createScaledBitmap(
                backgroundBitmap!!,
                (backgroundBitmap!!.width / scale).toInt(),
                (backgroundBitmap!!.height / scale).toInt(), true
            )
        }
        val blurRadius = alphaBackground / 11f
        blur(blurRadius)
    }

    fun setBackgroundGallery(uri: String) {
        // Exceptions from decoding the URI reach the caller.
        setBackgroundBitmap(
            MediaStore.Images.Media.getBitmap(
                context.contentResolver, Uri.parse(uri)
            )
        )
    }

    fun setBitmap(bitmap: Bitmap) {
        brushController.apply {
            setBitmap(bitmap)
            mBinding.imageTwo.setImageBitmap(bitmap)
            // Every layer takes the bitmap width so the layers line up pixel for pixel.
            layoutParams.width = bitmap.width
            mBinding.imageTwo.layoutParams.width = bitmap.width
            mBinding.stickerView.layoutParams.width = bitmap.width
            mBinding.imageOne.layoutParams.width = bitmap.width
            mBinding.flMain.layoutParams.width = bitmap.width
            // Centres the bitmap in the screen width minus the size_30 margin. With 1080 pixels, a
            // 90-pixel margin and an 800-pixel bitmap, the result is 95.
            backgroundOffsetX =
                ((this@BlurBackgroundView.context.resources.displayMetrics.widthPixels - this@BlurBackgroundView.context.resources.getDimensionPixelSize(R.dimen.size_30) - bitmap.width) / 2f).toFloat()
            this@BlurBackgroundView.requestLayout()
        }
    }

    fun setStrokePaint(strokeWidth: Int) {
        this.strokeWidth = strokeWidth
        mBinding.divider2.layoutParams.width = strokeWidth
        mBinding.divider2.layoutParams.height = strokeWidth
        mBinding.divider2.requestLayout()
        mBinding.divider.layoutParams.width = strokeWidth / 2
        mBinding.divider.layoutParams.height = strokeWidth / 2
        mBinding.divider.requestLayout()
        // The offset is the brush radius, half the stroke width.
        brushController.setEraseOffset(strokeWidth / 2f)
    }

    fun setTask(task: TaskType) {
        taskRun.j(task)
        if (taskRun.c == TaskType.ChangeBackground) {
            // Wraps the current brush result as a new sticker. Every ChangeBackground call adds
            // another one.
            val drawable = BitmapDrawable(null, bitmapLastEdit)
            stickerImage = DrawableSticker(drawable)
            mBinding.stickerView.apply {
                focusImageSticker()
                addSticker(stickerImage)
            }
        }
    }

}
