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
    /**
     * Selects the onPreDraw branch, and each branch casts owner to a different type, so mode and
     * owner must be set together.
     */
    val mode: Int
    val owner: Any

    /**
     * Mode 0 needs a CoordinatorLayout here and any mode other than 0 or 1 needs a RemoveActivity.
     * Mode 1 comes from the ViewTarget constructor.
     */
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
                if (Log.isLoggable("ViewTarget", 2)) {
                    Log.v("ViewTarget", "OnGlobalLayoutListener called attachStateListener=" + this)
                }
                // Held weakly so the listener does not keep the target alive. Once the target is
                // collected, each pre-draw does nothing.
                val vt = (owner as WeakReference<*>).get() as ViewTarget?
                if (vt != null) {
                    val cbs = vt.sizeCallbacks
                    if (cbs.isNotEmpty()) {
                        val v = vt.view
                        val ph = v.paddingLeft + v.paddingRight
                        val pv = v.paddingTop + v.paddingBottom
                        val lp = v.layoutParams
                        val w = vt.getTargetDimension(v.width, lp?.width ?: 0, ph)
                        val h = vt.getTargetDimension(v.height, lp?.height ?: 0, pv)
                        // Int.MIN_VALUE is accepted alongside positive sizes. Zero or other
                        // negatives leave the callbacks in place for a later pre-draw.
                        if ((w > 0 || w == Int.MIN_VALUE) && (h > 0 || h == Int.MIN_VALUE)) {
                            // Iterates over a copy, so a callback may change sizeCallbacks without
                            // breaking the loop.
                            ArrayList(cbs).forEach { (it as SizeReadyHandler).onSizeReady(w, h) }
                            val vto = v.viewTreeObserver
                            if (vto.isAlive) {
                                // A ViewTreeObserver that is no longer alive throws when used, so
                                // removal is skipped in that case.
                                vto.removeOnPreDrawListener(vt.preDrawListener)
                            }
                            vt.preDrawListener = null
                            cbs.clear()
                        }
                    }
                }
                // Returning true lets the frame draw in every branch.
                return true
            }
            else -> {
                val activity = owner as RemoveActivity
                // Removes itself first, so this setup runs once rather than on every frame.
                activity.binding.contentLayout.viewTreeObserver.removeOnPreDrawListener(this)
                activity.bottomViewHeight = activity.binding.bottomView.height
                val metrics = activity.resources.displayMetrics
                activity.screenHeight = metrics.heightPixels
                val dy = activity.bottomViewHeight.toFloat()
                // Starts the bottom view shifted down by its own measured height.
                activity.binding.bottomView.translationY = dy
                val act = activity.viewModel
                val intent = act.activity.intent
                if (intent != null && intent.data != null) {
                    val uri: Uri = intent.data!!
                    if (intent.hasExtra("image_cropped")) {
                        val img = MediaStore.Images.Media.getBitmap(act.activity.contentResolver, uri)
                        act.bitmapRoot = img
                    } else {
                        val img1 = MediaStore.Images.Media.getBitmap(act.activity.contentResolver, uri)
                        val exifOrientation = ExifUtils.getOrientation(act.context as Context, uri)
                        // EXIF orientations 3 to 8 map to rotations. For example, 6 becomes 90
                        // degrees. A horizontal flip from getFlipScale is applied after the
                        // rotation.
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
                        if (widthScale != 1) {
                            matrix.postScale(widthScale.toFloat(), 1f)
                        }
                        val rotatedImg = Bitmap.createBitmap(img1, 0, 0, img1.width, img1.height, matrix, true)
                        act.bitmapRoot = rotatedImg
                    }
                    val raw = act.host as RemoveActivity
                    val mFlDraw = raw.binding.flDraw
                    // Fit the root bitmap inside flDraw while keeping its aspect ratio
                    val ratioWidth = act.bitmapRoot.width.toFloat() / mFlDraw.width.toFloat()
                    // Example: a 2000x1000 bitmap in a 1000x800 flDraw gives ratioWidth 2 and a
                    // height of 500, which is below 800, so the result is 1000x500. A 1000x2000
                    // bitmap overflows the height, so ratioHeight 2.5 gives 400x800.
                    val dstWidth = if (act.bitmapRoot.height / ratioWidth < mFlDraw.height) {
                        act.bitmapRoot.width / ratioWidth
                    } else {
                        val ratioHeight = act.bitmapRoot.height.toFloat() / mFlDraw.height.toFloat()
                        act.bitmapRoot.width / ratioHeight
                    }
                    val dstHeight = if (act.bitmapRoot.height / ratioWidth < mFlDraw.height) {
                        act.bitmapRoot.height / ratioWidth
                    } else {
                        val ratioHeight = act.bitmapRoot.height.toFloat() / mFlDraw.height.toFloat()
                        act.bitmapRoot.height / ratioHeight
                    }
                    val scaledBitmapRoot = Bitmap.createScaledBitmap(
                        act.bitmapRoot,
                        dstWidth.toInt(),
                        dstHeight.toInt(),
                        true,
                    )
                    act.bitmapRoot = scaledBitmapRoot
                    // The mask is created after scaling, so it has the same size as the displayed
                    // root bitmap.
                    act.maskBitmap = Bitmap.createBitmap(act.bitmapRoot.width, act.bitmapRoot.height, Bitmap.Config.ARGB_8888)
                    val bmpRoot = act.bitmapRoot
                    // -1 is MATCH_PARENT. The height follows the scaled bitmap.
                    val params = FrameLayout.LayoutParams(-1, bmpRoot.height)
                    params.gravity = Gravity.CENTER_HORIZONTAL or Gravity.CENTER_VERTICAL
                    val view = raw.removeObjView
                    raw.binding.flDraw.addView(view, params)
                    view.setBackgroundBitmap(bmpRoot)
                    view.setBitmap(act.maskBitmap)
                    raw.binding.imageView.setImageBitmap(bmpRoot)
                    raw.setupRemoveView()
                    // The scaled root becomes the first manual history entry.
                    val entry = TypedHistoryEntry(BitmapType.Root, act.bitmapRoot)
                    act.historyManualManager.push(entry)
                    val updateMask = MaskUpdateLambda(act, 1)
                    raw.removeObjView.drawObject.setOnChange(updateMask)
                }
                val seekbar = activity.binding.seekbar
                val res = seekbar.resources
                // Range and initial progress come from dimension resources. Progress is set last,
                // after max and min.
                val max = res.getDimensionPixelSize(2131166234)
                seekbar.setMax(max)
                val res1 = seekbar.resources
                val min = res1.getDimensionPixelSize(2131166540)
                seekbar.setMin(min)
                val resultCb = ViewCallbacks(activity, 1)
                seekbar.setOnSeekbarResult(resultCb)
                val res2 = seekbar.resources
                val pro = res2.getDimensionPixelSize(2131165550)
                seekbar.setProgress(pro)
                return true
            }
        }
    }

    constructor(viewTarget: ViewTarget) {
        mode = 1
        owner = WeakReference(viewTarget)
    }
}
