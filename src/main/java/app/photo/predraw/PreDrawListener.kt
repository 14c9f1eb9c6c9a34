/*
 * Reacts to a view tree's pre-draw pass in one of three ways chosen by mode, with owner holding a
 * different object for each mode. Mode 1 holds its target weakly, works out the content size from
 * view size, layout params and padding, and once both sides are usable notifies a snapshot of the
 * waiting callbacks, then detaches itself and clears them. The remaining mode runs once: it
 * removes itself, moves the bottom panel down by its own height, loads and orients the image named
 * by the activity's intent, fits it into the drawing frame, creates a matching mask, wires the
 * editing view and history, and configures the brush seekbar. Every branch returns true, so
 * drawing goes ahead.
 */
package app.photo.predraw

import app.adapter.ViewCallbacks
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.KeyEvent
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.coordinatorlayout.widget.p
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import app.remove.BitmapType
import app.remove.MaskUpdateLambda
import app.remove.TypedHistoryEntry
import request.SizeReadyHandler
import target.ViewTarget
import util.ExifUtils
import java.lang.ref.WeakReference

/**
 * Shared pre-draw listener: mode 0 refreshes a coordinator layout, mode 1 resolves a pending
 * view size, any other mode sets up the remove screen once its layout is measured.
 */
class PreDrawListener : ViewTreeObserver.OnPreDrawListener {
    val mode: Int
    /**
     * Its type must match mode: a CoordinatorLayout for 0, a WeakReference to a ViewTarget for 1,
     * and a RemoveActivity otherwise; a mismatch fails the cast in onPreDraw.
     */
    val owner: Any

    constructor(callback: KeyEvent.Callback, mode: Int) {
        this.mode = mode
        owner = callback
    }

    override fun onPreDraw(): Boolean {
        when (mode) {
            0 -> {
                (owner as CoordinatorLayout).p(0)
                return true
            }
            1 -> {
                // Level 2 is Log.VERBOSE, so this message is built only when verbose logging is
                // enabled for the tag.
                if (Log.isLoggable("ViewTarget", 2)) {
                    Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this)
                }
                // Holding the target weakly keeps this listener from keeping it alive; once it is
                // collected, each pass does nothing and still returns true.
                val target = (owner as WeakReference<*>).get() as ViewTarget?
                if (target != null) {
                    val callbacks = target.sizeCallbacks
                    if (callbacks.isNotEmpty()) {
                        val view = target.view
                        val paddingWidth = view.paddingLeft + view.paddingRight
                        val paddingHeight = view.paddingTop + view.paddingBottom
                        val layoutParams = view.layoutParams
                        val width = target.getTargetDimension(view.width, layoutParams?.width ?: 0, paddingWidth)
                        val height = target.getTargetDimension(view.height, layoutParams?.height ?: 0, paddingHeight)
                        // A side counts as ready when it is positive or equals Int.MIN_VALUE; for
                        // example width 300 with height 0 waits for a later pass.
                        if ((width > 0 || width == Int.MIN_VALUE) && (height > 0 || height == Int.MIN_VALUE)) {
                            // Iterates over a copy, so callbacks that change sizeCallbacks during
                            // onSizeReady do not disturb the loop.
                            ArrayList(callbacks).forEach { (it as SizeReadyHandler).onSizeReady(width, height) }
                            val vto = view.viewTreeObserver
                            // Removing a listener from an observer that is no longer alive throws,
                            // so the call is skipped in that case.
                            if (vto.isAlive) {
                                vto.removeOnPreDrawListener(target.preDrawListener)
                            }
                            target.preDrawListener = null
                            callbacks.clear()
                        }
                    }
                }
                return true
            }
            else -> {
                val activity = owner as RemoveActivity
                // Removed first, so this setup runs only on the first pass even though true is
                // returned.
                activity.binding.contentLayout.viewTreeObserver.removeOnPreDrawListener(this)
                activity.bottomViewHeight = activity.binding.bottomView.height
                val metrics = activity.resources.displayMetrics
                activity.screenHeight = metrics.heightPixels
                val dy = activity.bottomViewHeight.toFloat()
                activity.binding.bottomView.translationY = dy
                val viewModel = activity.viewModel
                val intent = viewModel.activity.intent
                if (intent != null && intent.data != null) {
                    val uri: Uri = intent.data!!
                    // Images flagged as cropped are used as loaded; all others are rotated and
                    // flipped by their EXIF orientation.
                    if (intent.hasExtra("image_cropped")) {
                        val bitmap = MediaStore.Images.Media.getBitmap(viewModel.activity.contentResolver, uri)
                        viewModel.bitmapRoot = bitmap
                    } else {
                        val bitmap = MediaStore.Images.Media.getBitmap(viewModel.activity.contentResolver, uri)
                        val exifOrientation = ExifUtils.getOrientation(viewModel.context as Context, uri)
                        // EXIF orientations pair up by rotation; for example 6 gives 90 degrees,
                        // and any value outside 3 to 8 gives no rotation.
                        val rotation = when (exifOrientation) {
                            3, 4 -> 180
                            5, 6 -> 90
                            7, 8 -> 270
                            else -> 0
                        }
                        val widthScale = ExifUtils.getFlipScale(exifOrientation)
                        val matrix = Matrix()
                        if (rotation != 0) {
                            matrix.preRotate(rotation.toFloat())
                        }
                        // Any width scale other than 1 is applied horizontally after the rotation.
                        if (widthScale != 1) {
                            matrix.postScale(widthScale.toFloat(), 1f)
                        }
                        val rotatedImg = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                        viewModel.bitmapRoot = rotatedImg
                    }
                    val removeActivity = viewModel.host as RemoveActivity
                    val flDraw = removeActivity.binding.flDraw
                    // Fit the root bitmap inside flDraw while keeping its aspect ratio
                    val ratioWidth = viewModel.bitmapRoot.width.toFloat() / flDraw.width.toFloat()
                    // For example, a 4000x3000 bitmap in a 1000x1000 frame gives ratioWidth 4 and
                    // a height of 750, which is below 1000, so it fits by width at 1000x750; a
                    // 3000x4000 bitmap gives 1333 instead, so it fits by height at 750x1000.
                    val dstWidth = if (viewModel.bitmapRoot.height / ratioWidth < flDraw.height) {
                        viewModel.bitmapRoot.width / ratioWidth
                    } else {
                        val ratioHeight = viewModel.bitmapRoot.height.toFloat() / flDraw.height.toFloat()
                        viewModel.bitmapRoot.width / ratioHeight
                    }
                    // Uses the same test as dstWidth, so both sides come from the same ratio and
                    // the aspect ratio is kept.
                    val dstHeight = if (viewModel.bitmapRoot.height / ratioWidth < flDraw.height) {
                        viewModel.bitmapRoot.height / ratioWidth
                    } else {
                        val ratioHeight = viewModel.bitmapRoot.height.toFloat() / flDraw.height.toFloat()
                        viewModel.bitmapRoot.height / ratioHeight
                    }
                    val scaledBitmapRoot = Bitmap.createScaledBitmap(
                        viewModel.bitmapRoot,
                        dstWidth.toInt(),
                        dstHeight.toInt(),
                        true,
                    )
                    viewModel.bitmapRoot = scaledBitmapRoot
                    // The mask matches the scaled root, so mask and image pixels line up one to
                    // one.
                    viewModel.maskBitmap = Bitmap.createBitmap(viewModel.bitmapRoot.width, viewModel.bitmapRoot.height, Bitmap.Config.ARGB_8888)
                    val bmpRoot = viewModel.bitmapRoot
                    // A width of -1 is MATCH_PARENT; the height follows the scaled bitmap.
                    val params = FrameLayout.LayoutParams(-1, bmpRoot.height)
                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    val view = removeActivity.removeObjView
                    removeActivity.binding.flDraw.addView(view, params)
                    view.setBackgroundBitmap(bmpRoot)
                    view.setBitmap(viewModel.maskBitmap)
                    removeActivity.binding.imageView.setImageBitmap(bmpRoot)
                    removeActivity.setupRemoveView()
                    // Records the scaled root in the manual history before the change listener is
                    // attached.
                    val entry = TypedHistoryEntry(BitmapType.Root, viewModel.bitmapRoot)
                    viewModel.historyManualManager.push(entry)
                    val updateMask = MaskUpdateLambda(viewModel, 1)
                    removeActivity.removeObjView.drawObject.setOnChange(updateMask)
                }
                // The seekbar is set up even when the intent carries no image.
                val seekbar = activity.binding.seekbar
                val res = seekbar.resources
                val max = res.getDimensionPixelSize(2131166234)
                seekbar.setMax(max)
                val min = res.getDimensionPixelSize(2131166540)
                seekbar.setMin(min)
                val resultCb = ViewCallbacks(activity, 1)
                seekbar.setOnSeekbarResult(resultCb)
                val progress = res.getDimensionPixelSize(2131165550)
                seekbar.setProgress(progress)
                return true
            }
        }
    }

    /**
     * Used for mode 1; the target is wrapped weakly here, which is what the mode 1 branch of
     * onPreDraw expects.
     */
    constructor(viewTarget: ViewTarget) {
        mode = 1
        owner = WeakReference(viewTarget)
    }
}
