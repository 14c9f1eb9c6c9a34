package com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop

import actions.PendingAction
import android.graphics.Bitmap
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import banner.AdLayoutConfig
import app.dialog.BaseActivity
import app.bridge.AdapterHost
import com.facebook.appevents.g_2
import com.facebook.internal.l_2
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.CenterLayoutManager
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.UCropView
import app.ads.AnimatorBuilder
import cropframe.CropFrameView
import app.util.CropFrameViewModel
import app.util.TaskDispatcher
import app.databinding.CropScreenBinding
import handlers.HistoryChangeHandler
import helpers.ViewHelper
import history.EditHistory
import loader.BitmapLoadTask
import overlay.CropViewHolder
import touch.OverlayTouchListener
import java.io.File

/**
 * Crop screen built on uCrop views, with a history of crop states that restoreEditState can
 * reapply.
 */
class CropImageActivity : BaseActivity(), CropFrameView {
    lateinit var mUCropView: UCropView
    lateinit var mGestureCropImageView: GestureCropImageView
    lateinit var mOverlayView: OverlayView

    var inputUri: Uri? = null
    /**
     * Starts empty with currentIndex -1, so restoreEditState does nothing until an entry exists.
     */
    val editHistory = EditHistory().apply {
        entries = ArrayList()
        currentIndex = -1
        handler = Handler(Looper.getMainLooper())
        callback = l_2(this, 16)
    }
    /**
     * JPEG at quality 100, the top of the 0..100 scale.
     */
    val compressFormat = Bitmap.CompressFormat.JPEG
    val compressQuality = 100
    val aspectRatioHelper = AnimatorBuilder()
    val transformListener = TaskDispatcher(this, 0)

    companion object {
        const val SIZE_ZERO = 0
    }

    override fun getLayoutId(): Int {
        return 2131558428
    }

    override fun setupView() {
        setupWindow()
        if (this.canShowAds() && AdsHelper.getInstance(this).consentInformation.canRequestAds()) {
            (binding as CropScreenBinding).container.visibility = View.VISIBLE
            val configBanner = AdLayoutConfig(
                SIZE_ZERO.inc().inc())
            // g_2.C is checked before g_2.x. If neither holds, the container is hidden and no
            // banner is requested.
            if (g_2.C) {
                configBanner.title = getString(2131951724)
                // toInt() truncates, and the same value sets both width and height, so the banner
                // is square.
                val height = g_2.N.toInt()
                configBanner.layoutType = 4
                configBanner.width = height
                configBanner.height = height
                val adsBannerLoader = AdsBannerLoader.getInstance()
                val mView: ViewGroup? = findViewById(2131361980)
                val bView: ViewGroup? = findViewById(2131362568)
                adsBannerLoader.showBanner(
                    this,
                    mView,
                    bView,
                    configBanner
                )
            } else if (g_2.x) {
                configBanner.title = getString(2131951723)
                configBanner.layoutType = 2
                val adsBannerLoader = AdsBannerLoader.getInstance()
                val mView: ViewGroup? = findViewById(2131361980)
                val bView: ViewGroup? = findViewById(2131362568)
                adsBannerLoader.showBanner(
                    this,
                    mView,
                    bView,
                    configBanner
                )
            } else {
                (binding as CropScreenBinding).container.visibility = View.GONE
            }
        } else {
            (binding as CropScreenBinding).container.visibility = View.GONE
        }
        val cropFrameViewModel = CropFrameViewModel(this, this)
        this.viewModel = cropFrameViewModel
        (binding as CropScreenBinding).setViewState(viewModel as CropFrameViewModel)

        val cropBinding = binding as CropScreenBinding
        cropBinding.apply {
            // The listener is attached before the image load starts, so transforms from the first
            // load are reported.
            recyclerView.layoutManager = CenterLayoutManager(SIZE_ZERO)
            mUCropView = uCrop
            mGestureCropImageView = mUCropView.cropImageView
            mOverlayView = mUCropView.overlayView
            mGestureCropImageView.setTransformImageListener(transformListener)
        }
        intent?.data?.let { sourceUri ->
            inputUri = sourceUri
            // Fixed file name in cacheDir, so each load overwrites the previous output.
            val tempFile = File(cacheDir, "ValueCropImage.png")
            Uri.fromFile(tempFile)?.let { destinationUri ->
                try {
                    with(mGestureCropImageView) {
                        // Both bounds use the view's maxBitmapSize, which limits each side of the
                        // decoded image to that size.
                        val maxW = maxBitmapSize
                        val maxH = maxW
                        val ctx = context
                        // Runs on the shared thread pool rather than AsyncTask's serial default.
                        // An exception while starting is only logged, and the screen stays without
                        // an image.
                        BitmapLoadTask(
                            ctx, sourceUri, destinationUri, maxW, maxH,
                            AdapterHost(this, 16)
                        ).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, *arrayOf<Void>())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        cropBinding.rotationWheel.setScrollingListener(ViewHelper(this, 26))
        mOverlayView.setOverlayViewTouchListener(OverlayTouchListener(this, 24))
        editHistory.setListener(HistoryChangeHandler(this, 1))
        aspectRatioHelper.setListener(
            PendingAction(this, 8)
        )
    }

    fun setAspectRatio(ratio: Float) {
        with(mGestureCropImageView) {
            setTargetAspectRatio(ratio)
            setImageToWrapCropBounds(true)
        }
    }

    /**
     * Reapplies the entry at currentIndex in this order: flip, matrix, crop rect, frame, then
     * angle. An out-of-range index or a null entry returns with nothing changed.
     */
    fun restoreEditState() {
        val entries = editHistory.entries
        val size = entries.size
        val index = editHistory.currentIndex
        val state = (if (index >= 0 && index < size) {
            entries[index]
        } else null) ?: return
        mGestureCropImageView.setFlip(state.isFlip)
        state.matrix?.let { mGestureCropImageView.imageMatrix = it }
        state.rect?.let {
            val cropViewRect = mOverlayView.b
            cropViewRect.set(it)
            // After the crop rect changes, mOverlayView.a() runs before the redraw, and the same
            // rect is passed on to the UCropView's crop image view.
            mOverlayView.a()
            mOverlayView.postInvalidate()
            val changeListener = mOverlayView.B
            if (changeListener != null) {
                ((changeListener as CropViewHolder).target as UCropView).b.setCropRect(cropViewRect)
            }
        }
        (viewModel as CropFrameViewModel).let {
            val value1 = it.selectedIndex
            val value = state.positionListFrame
            // Reselects the frame only when it differs from the current selection.
            if (value1 != value) {
                (viewModel as CropFrameViewModel).selectFrame(value, false)
            }
        }
        val listener = mGestureCropImageView.l
        if (listener != null) {
            val angle = mGestureCropImageView.currentAngle
            (listener as TaskDispatcher).e(angle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Emptying the list and resetting currentIndex to -1 leaves the history in its starting
        // state.
        with(editHistory) {
            entries.clear()
            currentIndex = -1
        }
    }
}
