/*
 * Drives an editing screen bound through StickerEditBinding. In the DeleteRestore task a
 * BrushController mask is edited in frameOne; in other tasks stickerView shows a cut-out sticker
 * over a background sticker. Backgrounds come from assets, gallery URIs or bitmaps. Each is
 * copied, scaled to the view and box-blurred with radius alphaBackground / 11, then added as a
 * DrawableSticker. mBinding, brushController and currentTask are lateinit and must be assigned
 * before any method uses them. A magnifier card shows a 2x capture of flMain around the touch
 * point and jumps between two positions that setupMagnifier computes.
 */
package editview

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
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.databinding.ObservableField

import app.AppInitializer

import app.databinding.StickerEditBinding

import com.torretix.magic.retouch.photoretouch.photoeditor.R

import sticker.DrawableSticker

class BlurBackgroundView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : FrameLayout(context, attrs, defStyleAttr) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    lateinit var mBinding: StickerEditBinding
    var binding: StickerEditBinding
        get() = mBinding
        set(value) {
            mBinding = value
        }
    lateinit var brushController: BrushController
    val maskView get() = brushController
    private var backgroundSticker: DrawableSticker? = null
    private lateinit var stickerImage: DrawableSticker
    lateinit var currentTask: ObservableField<TaskType>
    val state get() = currentTask
    private var backgroundBitmap: Bitmap? = null

    private var centerX: Float = 0f
    private var leftX: Float = 0f
    private var currentX: Float = 0f
    private var topThreshold: Float = 0f
    var strokeWidth = 0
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
    /**
     * Reads and writes go straight to magnifierSize through the property reference.
     */
    var scaleSize by this::magnifierSize
    /**
     * Reads and writes go straight to magnifierOffset.
     */
    var offset by this::magnifierOffset
    val initialTouchX get() = backgroundOffsetX
    var touchMargin = 0
    var scaleFactor = 1f
    var isDrawEnabled = false
    var isTouchEnabled = false
    val enabled get() = isTouchEnabled
    var onNewMatrix: ((Any?, Any?) -> Unit)? = null

    val bitmapLastEdit: Bitmap
        get() = brushController.currentBitmap

    /**
     * Needs backgroundBitmap set. The radius is truncated to Int, so anything below 1 leaves the
     * copy unblurred; for example, a radius of 2.72 becomes 2.
     */
    fun blur(radius: Float) {
        // Blurs a copy, so backgroundBitmap stays unblurred and each new radius starts from the
        // same source.
        var blurBitmap = backgroundBitmap!!.copy(Bitmap.Config.ARGB_8888, false)!!
        blurBitmap = boxBlur(blurBitmap, radius.toInt())
        // Focus the first sticker, if any
        mBinding.stickerView.run {
            // Focuses sticker 0 before the new sticker is added.
            if (stickers.size > 0) {
                currentIndex = 0
                currentSticker = stickers[0]
            }
        }
        val backgroundDrawable = BitmapDrawable(null, blurBitmap)
        // Each call puts a new sticker in the background place, keeping the old one's matrix.
        val sticker = DrawableSticker(backgroundDrawable)
        backgroundSticker = sticker
        mBinding.stickerView.addSticker(sticker)
    }

    fun setStickerMatrix(matrix: Matrix, index: Int) {
        mBinding.stickerView.apply {
            setFocusSticker(index)
            // Passes a copy, so later edits to the caller's matrix do not move the sticker.
            setMoveMatrix(Matrix(matrix))
        }
    }

    fun showDeleteMode() {
        mBinding.imageOne.visibility = VISIBLE
        mBinding.imageTwo.visibility = GONE
    }

    /**
     * Mode 0 gives restorePaint SRC_OUT and any other value gives SRC. Both paths are reset so
     * strokes drawn under the old mode are not redrawn.
     */
    fun setMode(eraseMode: Int) {
        brushController.apply {
            mode = eraseMode
            restorePaint.apply {
                if (eraseMode == 0) {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                } else {
                    xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                }
            }
            drawPath.reset()
            restorePath.reset()
            invalidate()
        }
    }

    fun moveHandle(pointX: Int, pointY: Int) {
        // The card sits either at centerX or at leftX. A touch inside the zone around its current
        // place moves it to the other place. With card.x 20, width 200, view 1080 and touchMargin
        // 40, leftX is 860 and leftThreshold is 260, so a touch at x 100 near the top sends the
        // card to 860.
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

    /**
     * Renders all of flMain on every call.
     */
    fun moveCursor(pointX: Int, pointY: Int) {
        val viewToCapture = mBinding.flMain
        var fullBitmap: Bitmap? = null
        // The source square's top-left is the touch point minus magnifierOffset.
        val startX = pointX - magnifierOffset
        val startY = pointY - magnifierOffset
        try {
            fullBitmap = Bitmap.createBitmap(viewToCapture.width, viewToCapture.height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(fullBitmap)
            viewToCapture.draw(canvas)
        } catch (e: Exception) {
            // If the capture fails, imageThree keeps its previous image.
            e.printStackTrace()
            fullBitmap = null
        }

        var bitmap: Bitmap? = null
        if (fullBitmap != null) {
            bitmap = Bitmap.createBitmap(magnifierSize, magnifierSize, Bitmap.Config.ARGB_8888)
            val scaledMatrix = Matrix()
            // Scaling 2x about the centre means only the middle half of the source square fills
            // the output. With size 200, offset 100 and a touch at (300, 400), the source is
            // (200,300)-(400,500), and about (250,350)-(350,450) is what shows.
            scaledMatrix.postScale(2f, 2f, magnifierSize / 2f, magnifierSize / 2f)
            val magnifiedCanvas = Canvas(bitmap)
            magnifiedCanvas.setMatrix(scaledMatrix)
            val srcRect = Rect(startX, startY, startX + magnifierSize, startY + magnifierSize)
            val destRect = Rect(0, 0, magnifierSize, magnifierSize)
            magnifiedCanvas.drawBitmap(fullBitmap, srcRect, destRect, null)
        }
        bitmap?.let { mBinding.imageThree.setImageBitmap(it) }
    }

    /**
     * In DeleteRestore the mask frame is the view to save; otherwise it is the sticker view.
     */
    val viewSave: View get() = if (currentTask.get() == TaskType.DeleteRestore) mBinding.frameOne else mBinding.stickerView
    fun getMatrixBackgroundRoot(): Matrix = mBinding.stickerView.run {
        // Also leaves sticker 0 focused; returns a copy of its move matrix.
        if (stickers.size > 0) {
            currentIndex = 0
            currentSticker = stickers[0]
        }
        Matrix(currentMoveMatrix)
    }

    fun getMatrixImgRoot(): Matrix {
        // Returns a copy, taken after the image sticker has been focused.
        mBinding.stickerView.focusImageSticker()
        return Matrix(mBinding.stickerView.currentMoveMatrix)
    }

    fun setAlphaBackground(alpha: Float) {
        // If the value is unchanged or there is no background, the value is only stored, so the
        // next background set blurs with it.
        if (alphaBackground == alpha || backgroundBitmap == null) {
            alphaBackground = alpha
            return
        }
        alphaBackground = alpha
        if (isLaidOut) {
            // For example, alpha 55 gives radius 5.
            val blurRadius = alphaBackground / 11f
            blur(blurRadius)
        } else {
            // Before layout, the blur is deferred to a runnable posted to this view's queue.
            post(BackgroundTaskRunner(0, this))
        }
    }

    fun setAlphaBackground(alpha: Int) = setAlphaBackground(alpha.toFloat())

    fun blurLater() = blur(alphaBackground / 11f)

    fun setBackgroundAsset(path: String) {
        try {
            // Strips the asset URI prefix so AssetManager gets a path relative to assets. Failures
            // are printed and the background is left unchanged.
            val inputStream = AppInitializer.getContext().assets.open(path.replace("file:///android_asset/", ""))
            val bitmap = BitmapFactory.decodeStream(inputStream)
            inputStream.close()
            setBackgroundBitmap(bitmap)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun setBackgroundBitmap(bitmap: Bitmap?) {
        if (bitmap == null) return
        // Needs the view laid out with nonzero width and height, since both are used as divisors
        // below.
        backgroundBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false)
        // Picks a scale that makes the bitmap slightly larger than the view, whatever its size. For
        // a 2000x3000 bitmap in a 1000x1200 view, scale 1.8 gives 1111x1666.
        var scale = backgroundBitmap!!.width / width.toFloat() * 0.9f;
        // The first scale is based on width; if the height then falls short of the view, the scale
        // is recomputed from height.
        if (backgroundBitmap!!.height / scale >= height) {
            backgroundBitmap = Bitmap.createScaledBitmap(
                backgroundBitmap!!,
                (backgroundBitmap!!.width / scale).toInt(),
                (backgroundBitmap!!.height / scale).toInt(), true
            )
        } else {
            // Taken when height/scale falls below the view height. For a 2000x1000 bitmap in a
            // 1000x1200 view, scale 0.75 gives 2666x1333.
            scale = backgroundBitmap!!.height / height.toFloat() * 0.9f;
            backgroundBitmap = Bitmap.createScaledBitmap(
                backgroundBitmap!!,
                (backgroundBitmap!!.width / scale).toInt(),
                (backgroundBitmap!!.height / scale).toInt(), true
            )
        }
        // Blurs the new background at the current alpha.
        val blurRadius = alphaBackground / 11f
        blur(blurRadius)
    }

    fun setBackgroundGallery(uri: String) {
        setBackgroundBitmap(
            MediaStore.Images.Media.getBitmap(
                context.contentResolver, Uri.parse(uri)
            )
        )
    }

    fun setBitmap(bitmap: Bitmap) {
        brushController.apply {
            setBitmap(bitmap)
            // The mask, both image layers, stickerView and flMain all take the bitmap's width, so
            // they stay aligned.
            mBinding.imageTwo.setImageBitmap(bitmap)
            layoutParams.width = bitmap.width
            mBinding.imageTwo.layoutParams.width = bitmap.width
            mBinding.stickerView.layoutParams.width = bitmap.width
            mBinding.imageOne.layoutParams.width = bitmap.width
            mBinding.flMain.layoutParams.width = bitmap.width
            // Centres the bitmap within the screen width minus size_30. If size_30 resolved to 90
            // px on a 1080 px screen, an 800 px bitmap would give (1080 - 90 - 800) / 2 = 95.
            backgroundOffsetX =
                ((this@BlurBackgroundView.context.resources.displayMetrics.widthPixels - this@BlurBackgroundView.context.resources.getDimensionPixelSize(R.dimen.size_30) - bitmap.width) / 2f)
            this@BlurBackgroundView.requestLayout()
        }
    }

    fun setStrokePaint(strokeWidth: Int) {
        this.strokeWidth = strokeWidth
        // divider2 shows the full brush size and divider shows half of it. The eraser offset is
        // also half, so a width of 40 gives 20.
        mBinding.divider2.layoutParams.width = strokeWidth
        mBinding.divider2.layoutParams.height = strokeWidth
        mBinding.divider2.requestLayout()
        mBinding.divider.layoutParams.width = strokeWidth / 2
        mBinding.divider.layoutParams.height = strokeWidth / 2
        mBinding.divider.requestLayout()
        brushController.setEraseOffset(strokeWidth / 2f)
    }

    fun setTask(task: TaskType) {
        currentTask.set(task)
        if (currentTask.get() == TaskType.ChangeBackground) {
            // Wraps the current brush result as the cut-out sticker, in the place of the one an
            // earlier switch to ChangeBackground made.
            val drawable = BitmapDrawable(null, bitmapLastEdit)
            stickerImage = DrawableSticker(drawable)
            mBinding.stickerView.apply {
                focusImageSticker()
                addSticker(stickerImage)
            }
        }
        // Visibility is updated after any sticker has been added.
        refreshView()
    }


    /** Step 1 shows the brush over the checkerboard, step 2 the stickers. */
    fun refreshView() {
        val deleteRestore = currentTask.get() == TaskType.DeleteRestore
        mBinding.frameOne.visibility = if (deleteRestore) VISIBLE else GONE
        mBinding.stickerView.visibility = if (deleteRestore) GONE else VISIBLE
        // imageTwo is hidden outside DeleteRestore, but refreshView never shows it again.
        if (!deleteRestore) mBinding.imageTwo.visibility = GONE
    }

    fun clearBackground() {
        backgroundBitmap = null
        // Assumes index 0 holds the background sticker and the list is not empty.
        mBinding.stickerView.stickers[0] = null
        mBinding.stickerView.invalidate()
    }

    /** Once laid out: the magnifier starts where it is and moves to the other side when a finger comes near. */
    fun setupMagnifier() {
        val card = mBinding.cardView
        centerX = card.x
        // Mirrors the card to the opposite side: view width minus the card's width minus its
        // current x.
        leftX = width - card.width - card.x
        leftThreshold = card.x + card.width + touchMargin
        topThreshold = card.y + card.height + touchMargin
        rightThreshold = leftX - touchMargin
        // Both sides share one vertical limit: the card's bottom plus touchMargin.
        bottomThreshold = topThreshold
        // isReady is only set here.
        isReady = true
    }

    /**
     * Separable blur: a pass along rows, then one along columns, with cost w * h * (2 * radius +
     * 1) per pass.
     */
    private fun boxBlur(bitmap: Bitmap, radius: Int): Bitmap {
        if (radius < 1) return bitmap
        val w = bitmap.width
        val h = bitmap.height
        val pixels = IntArray(w * h)
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h)
        val pass = IntArray(w * h)
        // Row pass: each of the h runs starts at run * w and steps 1 through w pixels.
        boxPass(pixels, pass, w, h, radius, 1, w)
        // Column pass: each of the w runs starts at the column index and steps w through h pixels,
        // writing back into pixels.
        boxPass(pass, pixels, h, w, radius, w, 1)
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888)
    }

    /** Averages each run of `length` pixels (step apart) over 2 * radius + 1 neighbours. */
    private fun boxPass(src: IntArray, dst: IntArray, length: Int, runs: Int, radius: Int, step: Int, runStep: Int) {
        for (run in 0 until runs) {
            val start = run * runStep
            for (i in 0 until length) {
                var a = 0
                var r = 0
                var g = 0
                var b = 0
                var n = 0
                // At the edges the window is clamped, so n shrinks; with radius 2 at i = 0, only 3
                // pixels are averaged.
                for (k in maxOf(0, i - radius)..minOf(length - 1, i + radius)) {
                    val c = src[start + k * step]
                    // ushr keeps alpha positive; shr would sign-extend the top byte.
                    a += c ushr 24
                    r += (c shr 16) and 0xff
                    g += (c shr 8) and 0xff
                    b += c and 0xff
                    n++
                }
                // Integer division truncates each channel, including alpha, before the channels
                // are packed back as ARGB.
                dst[start + i * step] = (a / n shl 24) or (r / n shl 16) or (g / n shl 8) or (b / n)
            }
        }
    }
}
