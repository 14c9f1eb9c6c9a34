/*
 * Runs the object-removal editor screen. initViews creates a storage permission dialog only when
 * permission is missing, then shows a banner chosen by AppAds flags or hides the ad container, and
 * preloads two interstitials that are not already held. It then builds the view model and a
 * RetouchOverlayLayout that holds a RetouchDrawView and a magnifier sized from dimension
 * resources. Touches, back presses and the pre-draw pass go to dispatcher objects built from this
 * activity or the overlay plus an integer selector. Saving goes through showAdOrDismissDialog, and
 * onResume checks permission again on every resume, so granting it while away cancels the dialog
 * and starts the save path.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove

import android.animation.ObjectAnimator
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.ScreenBackCallback
import util.PermissionChecks
import adconfig.BannerConfig
import app.dialog.BaseActivity
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.databinding.CardGridBinding
import app.databinding.RemoveBinding
import app.listener.ForwardingCallback
import app.listener.StoragePermissionDialog
import editview.TouchListenerDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import remove.AnimatorEndListener
import app.remove.SaveResultSuspend
import app.remove.RemoveHost
import app.remove.RemoveObjectViewModel
import app.retouch.draw.RetouchDrawView
import app.retouch.draw.RetouchOverlayLayout
import app.photo.predraw.PreDrawListener

class RemoveActivity : BaseActivity<RemoveBinding, RemoveObjectViewModel>(),
    RemoveHost {
    var currentIndex: Int = 0
    var offsetScale: Float = 0f
    var zoomScale: Float = 0f
    var counter: Int = 0
    var position: Int = 0
    var permissionDialog: StoragePermissionDialog? = null
    /**
     * Assigned only at the end of initViews; calling retouchOverlay before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var removeObjView: RetouchOverlayLayout
    /**
     * Offset that showBottomPanel applies to bottomView; at its initial 0 the view is not shifted.
     */
    var bottomViewHeight: Int = 0
    var screenHeight: Int = 0

    override fun getLayoutId(): Int = R.layout.activity_remove

    override fun initViews() {
        // The dialog exists only while PermissionChecks.hasPermission is false. onResume checks again and
        // drops it once availability becomes true.
        if (!PermissionChecks.hasPermission(this)) {
            permissionDialog = StoragePermissionDialog(this)
        }
        // The `this` inside apply is the dialog; nothing is wired when permission was already
        // granted and no dialog exists.
        permissionDialog?.apply { this.adListener = ForwardingCallback(this@RemoveActivity) }
        setupWindow()
        // A banner is requested only when ads are enabled and consent allows ad requests; in every
        // other case the container is hidden.
        if (isAdsEnabled() && AdsHelper.getInstance(this).consentInformation.canRequestAds()) {
            binding.adContainer.visibility = View.VISIBLE
            val bannerConfig = BannerConfig(2)
            // The collapsible banner wins over the standard one; with both flags false the
            // container is hidden.
            if (com.facebook.appevents.AppAds.showCollapsibleRemove) {
                bannerConfig.adUnitId = getString(R.string.banner_collapsible)
                // The same value goes into both maxHeight and minHeight, so the banner gets one
                // fixed height.
                val maxHeightDp = com.facebook.appevents.AppAds.N.toInt()
                bannerConfig.bannerType = 4
                bannerConfig.maxHeight = maxHeightDp
                bannerConfig.minHeight = maxHeightDp
                AdsBannerLoader.getInstance()
                    .showBanner(
                    this,
                    findViewById<ViewGroup>(R.id.shimmer_container_banner_adaptive),
                    findViewById<ViewGroup>(R.id.pb_loading_banner),
                    bannerConfig
                )
            } else if (com.facebook.appevents.AppAds.showBanner) {
                bannerConfig.adUnitId = getString(R.string.banner_all)
                bannerConfig.bannerType = 2
                AdsBannerLoader.getInstance()
                    .showBanner(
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
        // Each interstitial is preloaded only while its cached slot is null, so an ad already held
        // is not requested again.
        if (com.facebook.appevents.AppAds.interRemoveAd == null) com.bumptech.glide.AdUtils.preloadRemoveInterstitial(this)
        if (com.facebook.appevents.AppAds.interRemoveBackAd == null) com.bumptech.glide.AdUtils.preloadRemoveBackInterstitial(this)
        // The model must exist before setViewModel so the layout binds to this instance.
        viewModel = RemoveObjectViewModel(this, this)
        binding.setViewModel(viewModel)
        val retouchView = RetouchOverlayLayout(this, null, 0)
        // attachToRoot is true, so the inflated layout becomes a child of retouchView; the cast on
        // the next line throws ClassCastException if the layout produces another binding type.
        val bindingRemoveObj: ViewDataBinding = DataBindingUtil.inflate(
            LayoutInflater.from(this),
            R.layout.layout_remove_object,
            retouchView,
            true
        )
        retouchView.binding = bindingRemoveObj as CardGridBinding
        val magnifierSize = resources.getDimensionPixelSize(R.dimen.magnifier_size)
        retouchView.cropSize = magnifierSize
        // offsetX is half the magnifier size, for example 200 px gives 100.
        retouchView.offsetX = magnifierSize / 2
        retouchView.offsetY = resources.getDimensionPixelSize(R.dimen.magnifier_offset)
        retouchView.strokeWidth = resources.getDimensionPixelSize(R.dimen.brush_size_min)
        retouchView.bitmapSize = resources.getDimensionPixelSize(R.dimen.magnifier_bitmap_size)
        val drawView = RetouchDrawView(this)
        retouchView.drawView = drawView
        val drawParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        drawParams.gravity = Gravity.CENTER
        // The draw view gets half the stroke width as a float, for example a 40 px minimum brush
        // gives 20f.
        drawView.setStrokePaint(retouchView.strokeWidth / 2f)
        retouchView.binding.frameOne.addView(drawView, drawParams)
        // frameTwo becomes a square the size of the magnifier, and both dividers become squares
        // one stroke width across.
        retouchView.binding.frameTwo.layoutParams.width = magnifierSize
        retouchView.binding.frameTwo.layoutParams.height = magnifierSize
        retouchView.binding.divider2.layoutParams.width = retouchView.strokeWidth
        retouchView.binding.divider2.layoutParams.height = retouchView.strokeWidth
        retouchView.binding.divider.layoutParams.width = retouchView.strokeWidth
        retouchView.binding.divider.layoutParams.height = retouchView.strokeWidth
        // Posting defers the magnifier setup to a later main-thread pass instead of running it inside
        // initViews.
        retouchView.post { retouchView.setupMagnifier() }
        // Touches on the drawing surface go to a dispatcher bound to the overlay, not to the
        // activity.
        drawView.setOnTouchListener(TouchListenerDispatcher(retouchView, 1))
        removeObjView = retouchView

        // Tied to this activity's lifecycle, so the callback is active only while the activity is
        // at least started.
        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 4))

        binding.root.viewTreeObserver.addOnPreDrawListener(PreDrawListener(this, 2))

        binding.touchOverlay.setOnTouchListener(TouchListenerDispatcher(this, 3))

    }

    /**
     * Shows the remove_failed string as a short toast; showRemoveFailed only delegates here.
     */
    fun showToast() {
        val message = getString(R.string.remove_failed)
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    fun showRemoveFailed() = showToast()

    fun androidUIThread() = hideLoading()

    fun retouchOverlay(): RetouchOverlayLayout = removeObjView

    /**
     * The photo is in place: the hand-removal tools are offered.
     */
    fun setupRemoveView() {
        binding.bottomPanel.visibility = View.VISIBLE
    }

    /**
     * Pushes bottomView down by bottomViewHeight and returns bottomPanel to its resting position
     * at translation 0.
     */
    fun showBottomPanel() {
        binding.bottomView.translationY = bottomViewHeight.toFloat()
        binding.bottomPanel.translationY = 0f
    }

    /**
     * Animates bottomPanel from its current offset down by its own height over 250 ms;
     * AnimatorEndListener receives the end of the animation.
     */
    fun slideOutBottomView() {
        val objectAnimator = ObjectAnimator.ofFloat(
            binding.bottomPanel,
            "translationY",
            binding.bottomPanel.translationY,
            binding.bottomPanel.height.toFloat()
        )
        objectAnimator.duration = 250
        objectAnimator.start()
        objectAnimator.addListener(AnimatorEndListener(this, 0))
    }

    /**
     * Without permission this only shows the dialog, and only if it exists and is not already
     * showing. If permission is missing and no dialog was created, the call returns without
     * prompting or saving.
     */
    fun showAdOrDismissDialog() {
        if (!PermissionChecks.hasPermission(this)) {
            if (permissionDialog != null) {
                if (!permissionDialog!!.isShowing()) permissionDialog?.showFullScreen()
            }
            return
        }
        // Constructs SaveResultSuspend for this activity inside a coroutine on Dispatchers.IO, off
        // the main thread.
        CoroutineScope(Dispatchers.IO).launch { SaveResultSuspend(this@RemoveActivity) }
    }
    override fun onResume() {
        super.onResume()
        // While the dialog exists, its labels and window are refreshed on every resume. Once
        // permission is granted, the dialog is cancelled, the save path runs and the reference is
        // cleared, so later resumes skip this block.
        permissionDialog?.let { dialog ->
            dialog.updatePermissionLabels()
            dialog.setupWindow()
            if (PermissionChecks.hasPermission(this)) {
                dialog.cancel()
                showAdOrDismissDialog()
                permissionDialog = null
            }
        }
    }

}
