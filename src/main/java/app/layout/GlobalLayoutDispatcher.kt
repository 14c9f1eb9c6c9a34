/*
 * Reacts to each layout pass of a view tree in a way chosen by kind. Kinds 0 and 1 keep a
 * non-modal menu popup tied to its anchor, showing it again while the anchor is shown and
 * dismissing it otherwise. Kind 2 shows a spinner's popup, and kind 3 dismisses or resizes a
 * dropdown depending on whether its anchor is visible. Kinds 4 and above do one-time screen setup
 * once views are measured. The gallery list is made taller than the screen, and the
 * background-removal screen loads, orients and fits the intent's image, starts upload work and
 * configures two seek bars. Kinds 2, 4 and above unregister this listener so later layout passes
 * do not repeat their work.
 */
package app.layout

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Matrix
import android.provider.MediaStore
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import app.adapter.ViewCallbacks
import util.ExifUtils
import app.listener.ForwardingCallback
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import app.layout.StandardMenuPopup
import app.layout.CascadingMenuPopup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import popup.DropdownPopup
import popup.AppCompatSpinner
import removebackground.BackgroundEditorViewModel
import removebackground.PathHistoryCallback
import removebackground.RemoveBackgroundUploader
import removebackground.TransformChangeCallback

/**
 * Global-layout listener shared by several owners; [kind] selects how [target] is handled.
 */
class GlobalLayoutDispatcher(@JvmField val target: Any, @JvmField val kind: Int) :
    ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * target must have the type its kind expects, otherwise the cast throws ClassCastException.
     */
    override fun onGlobalLayout() {
        when (kind) {
            0 -> {
                val popup = target as CascadingMenuPopup
                if (popup.isShowing()) {
                    if (popup.showingMenus.isNotEmpty()) {
                        val first = popup.showingMenus[0].window
                        // Only the first menu's modality is checked for the whole cascade; a modal
                        // cascade is left untouched.
                        if (!first.modal) {
                            val anchor = popup.shownAnchorView
                            if (anchor != null && anchor.isShown) {
                                // While the anchor is visible every cascaded window is shown
                                // again; a null or hidden anchor dismisses the whole cascade.
                                popup.showingMenus.forEach { it.window.show() }
                                return
                            }
                            popup.dismiss()
                        }
                    }
                }
            }

            1 -> {
                val listPopup = target as StandardMenuPopup
                if (listPopup.isShowing()) {
                    // The same rule applies to a single popup: a modal popup is left alone,
                    // otherwise the anchor's visibility decides between show and dismiss.
                    if (!listPopup.popup.modal) {
                        val anchor = listPopup.shownAnchorView
                        if (anchor != null && anchor.isShown) {
                            listPopup.popup.show()
                        } else {
                            listPopup.dismiss()
                        }
                    }
                }
            }

            2 -> {
                val spinner = target as AppCompatSpinner
                // The popup is shown only if it is not already showing, using the spinner's text
                // direction and alignment.
                if (!spinner.internalPopup.isShowing()) {
                    val align = spinner.textDirection
                    val gravity = spinner.textAlignment
                    spinner.popup.show(align, gravity)
                }
                // Removing the listener after the first pass makes it fire only once.
                val observer = spinner.viewTreeObserver
                if (observer != null) {
                    observer.removeOnGlobalLayoutListener(this)
                }
            }

            3 -> {
                val popupWindow = target as DropdownPopup
                val anchor = popupWindow.anchor
                // getGlobalVisibleRect fills visibleRect with the anchor's on-screen area and
                // returns false when none of it is visible. A detached or fully clipped anchor
                // therefore dismisses the popup.
                if (!anchor.isAttachedToWindow || !anchor.getGlobalVisibleRect(popupWindow.visibleRect)) {
                    popupWindow.dismiss()
                    return
                }
                // The content width is recomputed before show so the popup matches the new layout.
                popupWindow.computeContentWidth()
                popupWindow.show()
            }

            4 -> {
                val activity = target as GalleryActivity
                // The listener is unregistered first, so this setup runs on the first layout pass
                // only.
                activity.getBinding().layoutRoot.viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
                activity.getBinding().recyclerView.setVerticalScrollEnabled(false)
                val params = activity.getBinding().recyclerView.layoutParams
                // The height becomes the screen height plus a third of it, using integer division;
                // e.g. 1920 pixels gives 1920 + 640 = 2560.
                params.height = activity.resources.displayMetrics.heightPixels + activity.resources.displayMetrics.heightPixels / 3
            }

            else -> {
                // Any kind other than 0 to 4 lands here.
                val activity = target as RemoveBackgroundActivity
                activity.getBinding().layoutRoot.viewTreeObserver
                    .removeOnGlobalLayoutListener(this)
                val vm = activity.viewModel
                // The image is loaded only when the intent carries a data URI; the seek bar setup
                // below runs either way.
                if (vm.activity().getIntent() != null && vm.activity().getIntent().getData() != null) {
                    val uri = vm.activity().getIntent()!!.getData()!!
                    val cr = vm.activity().getContentResolver()
                    val raw = MediaStore.Images.Media.getBitmap(cr, uri)
                    val orientation = ExifUtils.getOrientation(vm.appContext as Context, uri)
                    // EXIF orientation to rotation angle
                    val rotation = when (orientation) {
                        3, 4 -> 180
                        5, 6 -> 90
                        7, 8 -> 270
                        else -> 0
                    }
                    val mirror = ExifUtils.getFlipScale(orientation)
                    val matrix = Matrix().apply {
                        // Rotation is applied first and the horizontal scale by mirror after it,
                        // and each only when it would change the image.
                        if (rotation != 0) preRotate(rotation.toFloat())
                        if (mirror != 1) postScale(mirror.toFloat(), 1f)
                    }
                    // The final true enables filtering, which smooths pixels while rotating or
                    // scaling.
                    vm.bitmapRoot = Bitmap.createBitmap(
                        raw,
                        0,
                        0,
                        raw.width,
                        raw.height,
                        matrix,
                        true
                    )
                    val activity2 = vm.view as RemoveBackgroundActivity
                    val container = activity2.getBinding().flDeleteRestore
                    // Fit the bitmap inside the container while keeping its aspect ratio
                    var scale = vm.bitmapRoot.width.toFloat() / container.width
                    val ratio: Float
                    val height: Int
                    // scale first shrinks the width to the container; if the height then fits,
                    // width decides, otherwise scale is redone from the height. E.g. 2000x1000
                    // into 1000x800 gives scale 2 and 1000x500, while 1000x3000 gives scale 3.75
                    // and 266x800.
                    if (vm.bitmapRoot.height / scale < container.height) {
                        ratio = vm.bitmapRoot.width / scale
                        height = vm.bitmapRoot.height
                    } else {
                        scale = vm.bitmapRoot.height.toFloat() / container.height
                        ratio = vm.bitmapRoot.width / scale
                        height = vm.bitmapRoot.height
                    }
                    val heightRatio = height / scale
                    vm.bitmapRoot = Bitmap.createScaledBitmap(vm.bitmapRoot, ratio.toInt(), heightRatio.toInt(), true)
                    activity2.removeBgView.setBitmap(vm.bitmapRoot)
                    // -1 is MATCH_PARENT for the width, the height is the fitted bitmap's height,
                    // and gravity 17 is Gravity.CENTER.
                    val params = FrameLayout.LayoutParams(-1, vm.bitmapRoot.height)
                    params.gravity = 17
                    activity2.getBinding().flDeleteRestore.addView(activity2.removeBgView, params)
                    activity2.getBinding().ivPreview.setImageBitmap(vm.bitmapRoot)
                    // loading is set before the upload work is launched on the IO dispatcher.
                    vm.loading.set(true)
                    CoroutineScope(Dispatchers.IO).launch { RemoveBackgroundUploader(vm)(this) }

                    // The draw and matrix callbacks are attached only after the view has received
                    // the fitted bitmap.
                    activity2.removeBgView.brushController.onNewDraw = PathHistoryCallback(vm)
                    activity2.removeBgView.onNewMatrix = TransformChangeCallback(vm, 2)
                }
                val binding = activity.getBinding()
                val circleSeekBar = binding.sbBrushSize
                // Brush size is in pixels taken from dimension resources, ranging from 1dp to 70dp
                // and starting at 25dp.
                circleSeekBar.setMax(circleSeekBar.resources.getDimensionPixelSize(R.dimen.dimen_70dp))
                circleSeekBar.setMin(circleSeekBar.resources.getDimensionPixelSize(R.dimen.dimen_1dp))
                circleSeekBar.setOnSeekbarResult(ForwardingCallback(activity))
                circleSeekBar.setProgress(circleSeekBar.resources.getDimensionPixelSize(R.dimen.dimenn_25dp))

                val seekBar = binding.sbOpacity
                // Opacity ranges from 11 to 255.
                seekBar.setMax(255)
                seekBar.setMin(11)
                seekBar.setOnSeekbarResult(ViewCallbacks(activity, 3))
                seekBar.setProgressAtX(0)
            }
        }
    }
}
