/*
 * Runs the background replacement screen. initViews repeats the permission dialog, banner and
 * interstitial setup used elsewhere, builds a BackgroundEditorViewModel, and assembles a
 * BlurBackgroundView with a StickerEditBinding, a BrushController and magnifier frames sized from
 * dimension resources, starting in the DeleteRestore task. applyBackground reads its path argument
 * by BackgroundType and hands it to the view as a gallery uri, a solid color bitmap or an asset. A
 * gallery pick returning through onActivityResult is inserted into the model's upload list, copied
 * into the shown list, pushed to the adapter, applied and recorded in the change history.
 * scrollToPositions centers the two horizontal lists, and onResume checks permission again and
 * clears the statusOutApp flag.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ObservableField
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.ScreenBackCallback
import androidx.recyclerview.widget.RecyclerView
import adconfig.BannerConfig
import app.AppInitializer
import app.dialog.BaseActivity
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.CenterLayoutManager
import app.databinding.RemoveBackgroundBinding
import app.databinding.StickerEditBinding
import app.listener.StoragePermissionDialog
import app.util.TaskDispatcher
import editview.BlurBackgroundView
import editview.BrushController
import editview.PostRunnable
import editview.TaskType
import editview.TouchListenerDispatcher
import app.gallery.ItemBackground
import http2.ChangeItem
import app.layout.GlobalLayoutDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import removebackground.ActivityHost
import removebackground.BackgroundAdapter
import removebackground.BackgroundEditorViewModel
import removebackground.BackgroundType
import removebackground.CenterScrollTask
import removebackground.ChangeBackgroundAction
import removebackground.SaveResultCoroutine
import sticker.MatrixListener
import util.PermissionChecks

class RemoveBackgroundActivity : BaseActivity<RemoveBackgroundBinding, BackgroundEditorViewModel>(),
    ActivityHost {
    override fun getLayoutId(): Int = R.layout.activity_remove_background

    /**
     * Created only when permission is missing at initViews, and set back to null by onResume once
     * permission is granted.
     */
    var permissionDialog: StoragePermissionDialog? = null
    /**
     * Assigned near the end of initViews; applyBackground called before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var removeBgView: BlurBackgroundView
    override fun initViews() {
        if (!PermissionChecks.hasPermission(this)) {
            permissionDialog = StoragePermissionDialog(this)
        }
        permissionDialog?.apply {
            this.adListener = TaskDispatcher(this@RemoveBackgroundActivity, 9)
        }

        // pendingBackground is set to -1 inside apply, before setViewModel hands the model to the
        // layout.
        viewModel = BackgroundEditorViewModel(this, this).apply {
            pendingBackground = -1
        }
        binding.setViewModel(viewModel)
        // The collapsible banner wins over the standard one; without ads, consent or either flag,
        // the container is hidden.
        if (isAdsEnabled() && AdsHelper.getInstance(this).consentInformation.canRequestAds()) {
            binding.adContainer.visibility = View.VISIBLE
            val bannerConfig = BannerConfig(2)
            if (com.facebook.appevents.AppAds.showCollapsibleRemoveBg) {
                bannerConfig.adUnitId = getString(R.string.banner_collapsible)
                // Used as both max and min height, so the banner keeps one fixed height.
                val maxHeightDp = com.facebook.appevents.AppAds.N.toInt()
                bannerConfig.bannerType = 4
                bannerConfig.maxHeight = maxHeightDp
                bannerConfig.minHeight = maxHeightDp
                AdsBannerLoader.getInstance().showBanner(
                    this,
                    findViewById<ViewGroup>(R.id.shimmer_container_banner_adaptive),
                    findViewById<ViewGroup>(R.id.pb_loading_banner),
                    bannerConfig
                )
            } else if (com.facebook.appevents.AppAds.showBanner) {
                bannerConfig.adUnitId = getString(R.string.banner_all)
                bannerConfig.bannerType = 2
                AdsBannerLoader.getInstance().showBanner(
                    this,
                    findViewById<ViewGroup>(R.id.shimmer_container_banner_adaptive),
                    findViewById<ViewGroup>(R.id.pb_loading_banner),
                    bannerConfig
                )
            } else {
                binding.adContainer.visibility = View.GONE
            }
        } else {
            binding.adContainer.visibility = View.GONE
        }
        // Each interstitial is preloaded only while its cached slot is null.
        if (com.facebook.appevents.AppAds.interRemoveAd == null) com.bumptech.glide.AdUtils.preloadRemoveInterstitial(this)
        if (com.facebook.appevents.AppAds.interRemoveBackAd == null) com.bumptech.glide.AdUtils.preloadRemoveBackInterstitial(this)

        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 5))

        // The layout is inflated with attachToRoot true into the custom view; the cast that
        // follows throws if the binding is of another type.
        val customView = BlurBackgroundView(this, null, 0)
        val inflatedBinding: ViewDataBinding =
            DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.layout_remove_background, customView, true)
        val stickerBinding = inflatedBinding as StickerEditBinding
        customView.binding = stickerBinding
        customView.scaleFactor = 1.0f
        customView.isDrawEnabled = true
        customView.isTouchEnabled = true
        // The binding gets a reference to the view that contains it, so its expressions can reach
        // that view.
        stickerBinding.setRemoveBgView(customView)
        // Wrapped in ObservableField so bound views can follow later task changes; the screen
        // starts in DeleteRestore.
        customView.currentTask = ObservableField(TaskType.DeleteRestore)
        val cropSize = resources.getDimensionPixelSize(R.dimen.magnifier_size)
        customView.scaleSize = cropSize
        // Half the crop size, for example 200 px gives an offset of 100.
        customView.offset = cropSize / 2
        customView.touchMargin = resources.getDimensionPixelSize(R.dimen.magnifier_offset)
        customView.strokeWidth = resources.getDimensionPixelSize(R.dimen.brush_size_min)

        val brushController = BrushController(this)
        customView.brushController = brushController

        val brushParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        brushParams.gravity = Gravity.CENTER
        customView.binding.frameThree.addView(brushController, brushParams)

        // cursorFrame becomes a square of the magnifier size, and both dividers become squares one
        // stroke width across.
        customView.binding.cursorFrame.layoutParams.width = cropSize
        customView.binding.cursorFrame.layoutParams.height = cropSize
        customView.binding.divider2.layoutParams.width = customView.strokeWidth
        customView.binding.divider2.layoutParams.height = customView.strokeWidth
        customView.binding.divider.layoutParams.width = customView.strokeWidth
        customView.binding.divider.layoutParams.height = customView.strokeWidth
        // PostRunnable runs on the main thread after the current message, not during initViews.
        customView.post(
            PostRunnable(customView, 0)
        )

        customView.binding.imageOne.setImageResource(R.drawable.ic_sticker_delete)

        // Touches on frameTwo go to a dispatcher bound to the custom view.
        customView.binding.frameTwo.setOnTouchListener(TouchListenerDispatcher(customView, 0))

        // Matrix changes from the sticker view are reported to a MatrixListener bound to the
        // custom view.
        customView.binding.stickerView.setListenNewMatrix(
            MatrixListener(
                customView,
                2
            )
        )

        removeBgView = customView

        removeBgView.visibility = View.VISIBLE

        // Both pickers lay out horizontally with CenterLayoutManager.
        binding.rvBackground.layoutManager = CenterLayoutManager(RecyclerView.HORIZONTAL)
        binding.rvColor.layoutManager = CenterLayoutManager(RecyclerView.HORIZONTAL)

        binding.root.viewTreeObserver.addOnGlobalLayoutListener(
            GlobalLayoutDispatcher(this, 5)
        )

        // Touches on the overlay go to a dispatcher bound to the activity rather than to the
        // custom view.
        binding.touchOverlay.setOnTouchListener(TouchListenerDispatcher(this, 4))
    }

    /**
     * The path means something different for each type: a uri string for UriString, a decimal
     * color int for ColorCode, and an asset path for every other type. For example, "-16777216"
     * under ColorCode is opaque black (0xFF000000), while "#FF0000" makes toInt throw
     * NumberFormatException.
     */
    fun applyBackground(path: String, typeBackground: BackgroundType) {
        when (typeBackground) {
            BackgroundType.UriString -> {
                removeBgView.setBackgroundGallery(path)
            }

            BackgroundType.ColorCode -> {
                // A 320 by 320 ARGB_8888 bitmap is filled with the single color and passed to the
                // view as its background.
                val backgroundBitmap = Bitmap.createBitmap(320, 320, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(backgroundBitmap)
                canvas.drawColor(path.toInt())
                removeBgView.setBackgroundBitmap(backgroundBitmap)
            }

            else -> {
                removeBgView.setBackgroundAsset(path)
            }
        }
    }

    fun showAdOrDismissDialog() {
        if (!PermissionChecks.hasPermission(this)) {
            if (permissionDialog != null) {
                if (!permissionDialog!!.isShowing()) permissionDialog?.showFullScreen()
            }
            return
        }
        // SaveResultCoroutine is passed as the coroutine block itself and runs on Dispatchers.IO.
        CoroutineScope(Dispatchers.IO).launch(
            block = SaveResultCoroutine(this)
        )
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 123 with RESULT_OK and a picked uri is handled. Other results are
        // ignored.
        if (requestCode == 123 && resultCode == RESULT_OK && data?.data != null) {
            val uriString = data.data.toString()
            viewModel.apply {
                // Seeds the list with the default drawable's android.resource uri (package name
                // plus resource id) when it is empty. Without this, the add at index 1 below would
                // throw IndexOutOfBoundsException.
                if (listBackgroundUpload.isEmpty()) {
                    listBackgroundUpload.add(
                        ItemBackground(
                            false,
                            Uri.parse(
                                "android.resource://" + AppInitializer.getContext().packageName + "/" + R.drawable.img_background_default
                            ).toString()
                        )
                    )
                }
                // Each new pick goes in at index 1, so the default stays first and earlier picks
                // move right: [default, A] becomes [default, B, A].
                listBackgroundUpload.add(
                    1,
                    ItemBackground(
                        false,
                        uriString
                    )
                )
                // The old list object is cleared, then replaced by a fresh copy of the upload
                // list.
                listBackground.clear()
                listBackground = copyUploadBackgrounds()
                (adapterBackground.get() as BackgroundAdapter?)?.setData(listBackground)
                (adapterBackground.get() as BackgroundAdapter?)?.updateItem(
                    1, ItemBackground(
                        true,
                        (listBackground[1] as ItemBackground).uriItem
                    )
                )
                // Index 1 matches where the pick was inserted, and the current tab is remembered
                // as pending.
                selectedBackgroundIndex = 1
                pendingTab = selectedTabIndex
                (mView as RemoveBackgroundActivity).applyBackground(
                    uriString,
                    BackgroundType.UriString
                )
                showOpacity.set(true)
                // The history entry records the type, the tab, the list size after insertion (3
                // after a second pick) and the picked uri.
                val changeItem = ChangeItem()
                changeItem.typeItem = BackgroundType.UriString
                changeItem.tabIndex = selectedTabIndex
                changeItem.listSize = listBackground.size
                changeItem.value = uriString
                historyChangeBackgroundManager.addEntry(
                    ChangeBackgroundAction(changeItem)
                )
            }
        }
    }

    /**
     * A negative position skips that list. For example, (-1, 4) only scrolls the color list to 4.
     * Each scroll is posted to its RecyclerView with selector 0 for backgrounds and 1 for colors.
     */
    fun scrollToPositions(backgroundPos: Int, colorPos: Int) {
        if (backgroundPos >= 0) {
            val rvBackground = binding.rvBackground
            rvBackground.post(
                CenterScrollTask(
                    rvBackground,
                    this,
                    backgroundPos,
                    0
                )
            )
        }

        if (colorPos >= 0) {
            val rvColor = binding.rvColor
            rvColor.post(
                CenterScrollTask(
                    rvColor,
                    this,
                    colorPos,
                    1
                )
            )
        }
    }

    override fun onResume() {
        super.onResume()
        permissionDialog?.let { dialog ->
            dialog.updatePermissionLabels()
            dialog.setupWindow()
            if (PermissionChecks.hasPermission(this)) {
                dialog.cancel()
                showAdOrDismissDialog()
                permissionDialog = null
            }
        }
        // Resets statusOutApp to false only when the screen reports isReady; a flag that is
        // already false is left alone.
        if (isReady && viewModel.statusOutApp.get()) {
            viewModel.statusOutApp.set(false)
        }
    }
}
