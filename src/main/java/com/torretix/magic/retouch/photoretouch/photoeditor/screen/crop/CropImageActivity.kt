/*
 * Runs a crop screen built on uCrop's GestureCropImageView and OverlayView. setupView sets up the
 * banner, binds the view model, takes the image and overlay views from the binding, loads the
 * intent's data URI and then attaches listeners. It must run before any other member, because the
 * lateinit views are assigned there. setAspectRatio changes the crop ratio and fires a 100 ms
 * debouncer, which records a snapshot through addHistoryState. restoreEditState writes the
 * EditHistory entry at currentIndex back into the views and the frame selection.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.RectF
import android.net.Uri
import android.os.AsyncTask
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import adconfig.BannerConfig
import app.dialog.BaseActivity
import com.facebook.appevents.AppAds
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.CenterLayoutManager
import com.yalantis.ucrop.view.GestureCropImageView
import com.yalantis.ucrop.view.OverlayView
import com.yalantis.ucrop.view.UCropView
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.ads.Debouncer
import cropframe.CropFrameView
import app.util.CropFrameViewModel
import app.util.TaskDispatcher
import app.databinding.CropScreenBinding
import handlers.HistoryChangeHandler
import helpers.RotationWheelListener
import history.EditHistory
import touch.OverlayTouchListener
import java.io.File

class CropImageActivity : BaseActivity<CropScreenBinding, CropFrameViewModel>(), CropFrameView {
    /**
     * Assigned from the binding's uCrop in setupView; the other two lateinit views come from it.
     */
    lateinit var mUCropView: UCropView
    lateinit var mGestureCropImageView: GestureCropImageView
    lateinit var mOverlayView: OverlayView

    var inputUri: Uri? = null
    /**
     * Starts empty with currentIndex -1, meaning no state. Its callback posts notifyListener on
     * the main thread's handler.
     */
    val editHistory = EditHistory().apply {
        entries = ArrayList()
        currentIndex = -1
        handler = Handler(Looper.getMainLooper())
        callback = Runnable { notifyListener() }
    }
    val compressFormat = Bitmap.CompressFormat.JPEG
    val compressQuality = 100
    /**
     * setupView gives it a 100 ms delay and a listener that calls addHistoryState.
     */
    val aspectRatioHelper = Debouncer()
    /**
     * Receives the image view's transform callbacks. restoreEditState casts it to update the angle
     * text.
     */
    val transformListener = TaskDispatcher(this, 0)

    companion object {
        const val SIZE_ZERO = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_crop_image
    }

    override fun setupView() {
        setupWindow()
        // The banner container is shown only when ads may be shown and consent allows requests.
        if (this.canShowAds() && AdsHelper.getInstance(this).consentInformation.canRequestAds()) {
            (binding as CropScreenBinding).container.visibility = View.VISIBLE
            // SIZE_ZERO incremented twice, so BannerConfig receives 2.
            val configBanner = BannerConfig(
                SIZE_ZERO.inc().inc())
            // AppAds.showCollapsibleCrop is checked before AppAds.showBanner. If neither holds, the container is hidden and no
            // banner is requested.
            if (AppAds.showCollapsibleCrop) {
                configBanner.adUnitId = getString(R.string.banner_collapsible)
                // The same value is used as both the minimum and the maximum height, which fixes
                // the collapsible banner at AppAds.N pixels.
                val height = AppAds.N.toInt()
                configBanner.bannerType = 4
                configBanner.maxHeight = height
                configBanner.minHeight = height
                val adsBannerLoader = AdsBannerLoader.getInstance()
                val bannerContainer: ViewGroup? = findViewById(R.id.banner_container)
                val shimmerContainer: ViewGroup? = findViewById(R.id.shimmer_container)
                adsBannerLoader.showBanner(
                    this,
                    bannerContainer,
                    shimmerContainer,
                    configBanner
                )
            } else if (AppAds.showBanner) {
                configBanner.adUnitId = getString(R.string.banner_all)
                configBanner.bannerType = 2
                val adsBannerLoader = AdsBannerLoader.getInstance()
                val bannerContainer: ViewGroup? = findViewById(R.id.banner_container)
                val shimmerContainer: ViewGroup? = findViewById(R.id.shimmer_container)
                adsBannerLoader.showBanner(
                    this,
                    bannerContainer,
                    shimmerContainer,
                    configBanner
                )
            } else {
                (binding as CropScreenBinding).container.visibility = View.GONE
            }
        } else {
            (binding as CropScreenBinding).container.visibility = View.GONE
        }
        // Assigned before the binding receives it, because the line after it reads viewModel.
        val cropFrameViewModel = CropFrameViewModel(this, this)
        this.viewModel = cropFrameViewModel
        (binding as CropScreenBinding).setViewState(viewModel as CropFrameViewModel)

        val cropBinding = binding as CropScreenBinding
        cropBinding.apply {
            recyclerView.layoutManager = CenterLayoutManager(SIZE_ZERO)
            mUCropView = uCrop
            mGestureCropImageView = mUCropView.cropImageView
            mOverlayView = mUCropView.overlayView
            // Attached before the image loads, so the listener receives transform changes from
            // loading onward.
            mGestureCropImageView.setTransformImageListener(transformListener)
        }
        // With no data URI, no image is loaded and the crop views stay empty.
        intent?.data?.let { sourceUri ->
            inputUri = sourceUri
            // The destination file has a fixed name in cacheDir, so each crop writes to the same
            // path.
            val tempFile = File(cacheDir, "ValueCropImage.png")
            Uri.fromFile(tempFile)?.let { destinationUri ->
                try {
                    with(mGestureCropImageView) {
                        val maxW = maxBitmapSize
                        val maxH = maxW
                        val ctx = context
                        // An exception while starting is only logged, and the screen stays without
                        // an image.
                        setImageUri(sourceUri, destinationUri)
                    }
                } catch (e: Exception) {
                    // The exception is printed and setup continues, so listeners are still
                    // attached.
                    e.printStackTrace()
                }
            }
        }
        cropBinding.rotationWheel.setScrollingListener(RotationWheelListener(this, 26))
        mOverlayView.setOnTouchListener(OverlayTouchListener(this, 24))
        editHistory.setListener(HistoryChangeHandler(this, 1))
        // Each trigger from setAspectRatio reaches addHistoryState only through this delay.
        aspectRatioHelper.setDelay(100L)
        aspectRatioHelper.setListener(
            { addHistoryState() }
        )
    }

    /**
     * Sets the target ratio, then calls setImageToWrapCropBounds(true) so the image covers the new
     * frame. The history snapshot comes later, through the debouncer.
     */
    fun setAspectRatio(ratio: Float) {
        with(mGestureCropImageView) {
            setTargetAspectRatio(ratio)
            setImageToWrapCropBounds(true)
        }
        aspectRatioHelper.trigger()
    }

    /**
     * Saved with every history entry and restored by restoreEditState. When true, angleToCrop
     * returns -180 minus the current angle, so a current angle of 30 gives -210.
     */
    var isFlip = false
    val undoRedoUpdater = HistoryChangeHandler(this, 1)

    fun getCropFrame(): CropFrameViewModel = viewModel

    /** The angle to cut the unmirrored photo at: mirroring turns the matrix angle around. */
    val angleToCrop: Float
        get() = if (isFlip) -180f - mGestureCropImageView.currentAngle else mGestureCropImageView.currentAngle

    /** The crop frame in the photo view's coordinates (the frame view's rect less the padding). */
    val cropRect: RectF
        get() = with(mOverlayView.cropViewRect) {
            // Example: a crop view rect of (100, 200, 500, 600) with 16 px padding on every side
            // gives (84, 184, 484, 584).
            RectF(
                left - mGestureCropImageView.paddingLeft, top - mGestureCropImageView.paddingTop,
                right - mGestureCropImageView.paddingRight, bottom - mGestureCropImageView.paddingBottom
            )
        }

    /** The photo's bounds in the photo view's coordinates. */
    val imageRect: RectF
        get() {
            // Needs a loaded image: the drawable is used without a null check. Mapping through
            // imageMatrix gives the bounding box after scaling and rotation.
            val drawable = mGestureCropImageView.drawable
            return RectF(0f, 0f, drawable.intrinsicWidth.toFloat(), drawable.intrinsicHeight.toFloat())
                .also { mGestureCropImageView.imageMatrix.mapRect(it) }
        }

    /**
     * Stores copies of the matrix and the rect, so later edits to the live views do not change
     * saved entries.
     */
    fun addHistoryState() {
        editHistory.addState(
            Matrix(mGestureCropImageView.imageMatrix),
            RectF(mOverlayView.cropViewRect),
            getCropFrame().selectedIndex,
            isFlip
        )
    }

    fun restoreEditState() {
        val entries = editHistory.entries
        val size = entries.size
        val index = editHistory.currentIndex
        // An index outside the list, including -1 when the list is empty, makes the method return
        // without changing anything.
        val state = (if (index >= 0 && index < size) {
            entries[index]
        } else null) ?: return
        isFlip = state.isFlip
        // A null matrix or rect in the entry leaves that part of the view as it is.
        state.matrix?.let { mGestureCropImageView.imageMatrix = it }
        state.rect?.let {
            val cropViewRect = mOverlayView.cropViewRect
            // Updates the overlay's own rect object in place, so the overlay and the listener
            // below see the same values.
            cropViewRect.set(it)
            // After the crop rect changes, updateGridPoints runs before the redraw, and the same
            // rect is passed on to the UCropView's crop image view.
            OverlayView::class.java.getDeclaredMethod("updateGridPoints").apply { isAccessible = true }.invoke(mOverlayView)
            mOverlayView.postInvalidate()
            val changeListener = mOverlayView.overlayViewChangeListener
            if (changeListener != null) {
                changeListener.onCropRectUpdated(cropViewRect)
            }
        }
        (viewModel as CropFrameViewModel).let {
            val currentFrame = it.selectedIndex
            val savedFrame = state.positionListFrame
            // Reselects the frame only when it differs, passing false as the second argument.
            if (currentFrame != savedFrame) {
                (viewModel as CropFrameViewModel).selectFrame(savedFrame, false)
            }
        }
        val listener = transformListener
        if (listener != null) {
            // Reads the angle from the matrix just restored, so the angle text matches the
            // restored state.
            val angle = mGestureCropImageView.currentAngle
            (listener as TaskDispatcher).updateAngleText(angle)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        with(editHistory) {
            // Drops every snapshot and resets the index to -1, the same empty state the field
            // starts in.
            entries.clear()
            currentIndex = -1
        }
    }
}
