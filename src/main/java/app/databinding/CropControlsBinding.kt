/*
 * Binds the crop screen's layout to a CropFrameViewModel and turns taps on its buttons into edits
 * of the CropImageActivity that owns the view model. Setters and observable-change callbacks OR
 * bits into dirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * under the lock and pushes only the affected values into views. It also re-registers on the view
 * model's observables, so their later changes come back through onFieldChange. Every ClickListener
 * routes to onClick by number; the undo, redo, reset, rotate, flip and next cases read and write
 * the activity's image matrix, crop rect and editHistory, so the view model's activity must be a
 * CropImageActivity.
 */
package app.databinding

import android.content.Intent
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import android.util.SparseIntArray
import android.view.View
import android.widget.FrameLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import com.facebook.appevents.BindingAdapters
import androidx.core.content.ContextCompat
import com.google.android.gms.internal.measurement.CropSaveCallback
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop.CropImageActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import app.crop.task.BitmapCropTask
import com.yalantis.ucrop.view.UCropView
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView
import androidx.databinding.adapters.TextViewBindingAdapter as TextBindingAdapter
import app.crop.model.CropImageState
import app.crop.params.CropOutputParams
import app.dialog.BaseAdapter
import app.dialog.BaseViewModel
import app.listener.ClickHandler
import app.listener.ClickListener
import app.util.CropFrameViewModel
import app.util.TaskDispatcher as CropTransformListener

/**
 * Built from the 18-slot array that mapBindings fills from the layout. Fixed slot positions feed
 * the parent constructor and the view fields below, and onClick is this binding's ClickHandler
 * entry point.
 */
class CropControlsBinding private constructor(
    view: View,
    bindings: Array<Any?>
) : CropScreenBinding(null, view, bindings[11] as FrameLayout, bindings[8] as AppCompatImageView, bindings[9] as RecyclerView, bindings[17] as HorizontalProgressWheelView, bindings[12] as View, bindings[5] as AppCompatTextView, bindings[13] as UCropView), ClickHandler {
    /**
     * Pending-change bits: 0x1 canRedo, 0x2 valueAngle, 0x4 adapterFrame, 0x8 canUndo, 0x10 view
     * model, 0x20 full rebind. It starts as -1, with all bits set, until init's invalidateAll
     * replaces it with 0x20. It is read and written only inside synchronized(this).
     */
    var dirtyFlags: Long = -1L

    /**
     * Public constructor: mapBindings walks the view tree into 18 slots, using indexByViewId for
     * views it finds by id.
     */
    constructor(view: View) : this(view, mapBindings(null, view, 18, null, indexByViewId))

    companion object {
        // Views located by resource id rather than by binding tag, each paired with the slot it
        // lands in within the mapped array.
        val indexByViewId = SparseIntArray().apply {
            put(R.id.guideline_container, 12)
            put(R.id.toolbar_container, 13)
            put(R.id.save_text, 14)
            put(R.id.save_button, 15)
            put(R.id.angle_container, 16)
            put(R.id.layoutContainerList, 17)
        }
    }

    val closeButton: AppCompatImageView =  bindings[1] as AppCompatImageView
    val resetAngleButton: AppCompatImageView =  bindings[6] as AppCompatImageView
    val angleContainer: RelativeLayout =  bindings[4] as RelativeLayout
    val undoButton: AppCompatImageView =  bindings[2] as AppCompatImageView
    val redoButton: AppCompatImageView =  bindings[3] as AppCompatImageView
    val nextButton: AppCompatTextView =  bindings[10] as AppCompatTextView
    val rotateButton: AppCompatImageView =  bindings[7] as AppCompatImageView


    /**
     * The number given to each ClickListener is the case it selects in onClick.
     */
    val flipListener = ClickListener(this, 6)
    val redoListener = ClickListener(this, 3)
    val closeListener = ClickListener(this, 1)
    val nextListener = ClickListener(this, 7)
    val rotateListener = ClickListener(this, 5)
    val resetAngleListener = ClickListener(this, 4)
    val undoListener = ClickListener(this, 2)

    /**
     * Binding tags on the mapped views are cleared once their slots are filled. The root is then
     * tagged with this binding, and a first full bind is scheduled.
     */
    init {
        container.tag = null
        backButton.tag = null;


        (bindings[0] as ConstraintLayout).tag = null;
        closeButton.tag = null;
        nextButton.tag = null;
        undoButton.tag = null;
        redoButton.tag = null;
        angleContainer.tag = null;
        resetAngleButton.tag = null;
        rotateButton.tag = null;
        recyclerView.tag = null;
        saveText.tag = null;
        setRootTag(view)
        invalidateAll()
    }

    /**
     * Replaces the flags with 0x20 rather than ORing them. Every section of executeBindings tests
     * a mask that contains 0x20 (0x3F, 0x31, 0x32, 0x34, 0x38), so the next pass rebinds
     * everything and also wires the click listeners.
     */
    override fun invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x20L
        }
        requestRebind()
    }
    /**
     * Dispatches a click by its ClickListener's number, and every case does nothing when viewModel
     * is null. Cases 2, 3, 5 and 6 also need BaseViewModel.allowAfter(100L) to return true; cases
     * 1, 4 and 7 do not check it.
     */
    override fun onClick(index: Int) {
        when (index) {
            // Close: finishes the activity held by the view model.
            1 -> {
                val viewModel = viewModel
                if (viewModel != null) {
                    viewModel.getActivity().finish()
                }
            }
            // Undo steps editHistory.currentIndex back by one, then restores the activity and
            // refreshes the undo/redo controls. Nothing happens when canUndo is false or the index
            // is already 0. For example, index 3 becomes 2, while index 0 stays 0.
            2 -> {
                val viewModel = viewModel
                if (viewModel != null && BaseViewModel.allowAfter(100L)) {
                    val canUndo = viewModel.canUndo.get()
                    if (canUndo) {
                        val cropImageActivity = (viewModel.activity as CropImageActivity)
                        val history = (cropImageActivity.editHistory)
                        var index = history.currentIndex
                        if (index > 0) {
                            if (index > 0) {
                                index--
                                history.currentIndex = index
                                if (index < 0) {
                                    history.currentIndex = 0
                                }
                                // Called only after currentIndex holds its final value.
                                history.onIndexChanged()
                            }
                            // The order must stay as written: move the index, notify, restore the
                            // state, then update the controls.
                            cropImageActivity.restoreEditState()
                            cropImageActivity.undoRedoUpdater.update()

                        }
                    }
                }
            }
            // Redo moves currentIndex forward by one when hasNext() is true and clamps it to the
            // last state. With 3 states, index 1 becomes 2, and an index that would reach 3 is
            // pulled back to 2. It then restores and refreshes the controls in the same order as
            // undo.
            3 -> {
                val viewModel = viewModel
                if (viewModel != null && BaseViewModel.allowAfter(100L)) {
                    val canRedo = viewModel.canRedo.get()
                    if (canRedo) {
                        val cropImageActivity = (viewModel.activity as CropImageActivity)
                        val history = (cropImageActivity.editHistory)
                        if (history.hasNext()) {
                            if (history.hasNext()) {
                                val next = ++history.currentIndex
                                // states is cast to ArrayList only to read its size for the clamp.
                                val states = history.states as ArrayList<*>
                                if (next > states.size - 1) {
                                    history.currentIndex = states.size - 1
                                }
                                history.onIndexChanged()
                            }
                            cropImageActivity.restoreEditState()
                            cropImageActivity.undoRedoUpdater.update()

                        }
                    }
                }
            }
            // Reset angle has no allowAfter gate. It ends with a return from inside let, so no
            // code after the let runs.
            4 -> {
                val viewModel = viewModel
                viewModel?.let {
                    val cropImageActivity = (it.activity as CropImageActivity)
                    val gestureCropImageView = cropImageActivity.mGestureCropImageView
                    val rect: RectF = cropImageActivity.cropRect
                    val centerX = rect.centerX()
                    val centerY = rect.centerY()
                    val matrix = Matrix(gestureCropImageView.imageMatrix)
                    // Holds the MSKEW_X term of a copy of the image matrix. That copy is changed
                    // only by the postRotate below, and only then applied to the view.
                    val currentAngle = FloatArray(9).also { matrix.getValues(it) }[Matrix.MSKEW_X]
                    val currentMatrixValues = FloatArray(9)
                    matrix.getValues(currentMatrixValues)
                    // Degrees from atan2 of the skew-x term over the scale-x term
                    // (index 0), negated. For example, terms 1 and 0 give -90.
                    val angle = (-Math.toDegrees(Math.atan2(currentAngle.toDouble(), currentMatrixValues[0].toDouble()))).toFloat()
                    // Nothing is rotated when the angle is already 0 or -180. Otherwise the image
                    // turns back around the crop rect's centre. With angle 30 that is
                    // postRotate(-30), or postRotate(210) while isFlip is set.
                    if (angle != 0.0f && angle != -180.0f) {
                        matrix.postRotate(-(if (cropImageActivity.isFlip) (-180.0f - angle) else angle), centerX, centerY)
                        // The rotated copy is applied to the view before its angle is read back
                        // for the listener.
                        gestureCropImageView.setImageMatrix(matrix)
                        val listener = cropImageActivity.transformListener
                        if (listener != null) {
                            // The angle is read from the new matrix, so the label shows the angle
                            // after the reset.
                            val rotate = gestureCropImageView.getMatrixAngle(matrix)
                            (listener as CropTransformListener).updateAngleText(rotate)
                        }
                    }
                    // Runs whether or not a rotation was applied, so the image is brought back to
                    // cover the crop bounds in both cases.
                    cropImageActivity.mGestureCropImageView.setImageToWrapCropBounds(true)
                    val setupView = cropImageActivity.binding
                    val rotationWheel: HorizontalProgressWheelView = setupView.rotationWheel
                    // Zeroes the wheel's private mTotalScrollDistance field through reflection and
                    // then redraws the wheel. getDeclaredField throws NoSuchFieldException if the
                    // wheel class has no field of that name.
                    HorizontalProgressWheelView::class.java.getDeclaredField("mTotalScrollDistance").apply { isAccessible = true }.setFloat(rotationWheel, 0.0f)
                    rotationWheel.invalidate()
                    // An empty valueAngle makes executeBindings set angleContainer to INVISIBLE.
                    it.valueAngle.set("")
                    // Leaves onClick from inside the let block.
                    return
                }
            }
            // Rotates 90 degrees clockwise around the crop rect's centre, then records the result
            // as a new history entry.
            5 -> {
                val viewModel = viewModel
                if (viewModel != null && BaseViewModel.allowAfter(100L)) {
                    val cropImageActivity = (viewModel.activity as CropImageActivity)
                    val gestureCropImageView = cropImageActivity.mGestureCropImageView
                    val rect = cropImageActivity.cropRect
                    val centerX = rect.centerX()
                    val centerY = rect.centerY()
                    val matrix = Matrix(gestureCropImageView.imageMatrix)
                    matrix.postRotate(90.0f, centerX, centerY)
                    gestureCropImageView.setImageMatrix(matrix)
                    val listener = cropImageActivity.transformListener
                    if (listener != null) {
                        val rotate = gestureCropImageView.getMatrixAngle(matrix)
                        (listener as CropTransformListener).updateAngleText(rotate)
                    }
                    // Called before the matrix is read back, so the history entry takes whatever
                    // matrix the view holds after this call.
                    cropImageActivity.mGestureCropImageView.setImageToWrapCropBounds(false)
                    val overlayView = cropImageActivity.mGestureCropImageView
                    val currentMatrix =  overlayView.imageMatrix
                    // The matrix and the crop rect are stored as copies, so later changes to the
                    // view's own objects do not alter the history entry.
                    val newCurrentMatrix = Matrix(currentMatrix)
                    val cropViewRect = cropImageActivity.mOverlayView.cropViewRect
                    val newCropViewRect = RectF(cropViewRect)
                    val selectedIndex = (cropImageActivity.getCropFrame() as CropFrameViewModel).selectedIndex
                    val gestureCropImageView1 = cropImageActivity.mGestureCropImageView
                    val isFlip = cropImageActivity.isFlip
                    // Each history entry pairs the image matrix and crop rect with the selected
                    // frame index and the flip state.
                    cropImageActivity.editHistory.addState(newCurrentMatrix,
                        newCropViewRect, selectedIndex, isFlip)
                }
            }
            // Flip mirrors the image horizontally around the view's centre, not the crop rect's
            // centre. For a 1080 by 1920 view, the pivot is (540, 960).
            6 -> {
                val viewModel = viewModel
                if (viewModel != null && BaseViewModel.allowAfter(100)) {
                    val cropActivity = (viewModel.activity as CropImageActivity)
                    val gestureCropImageView = cropActivity.mGestureCropImageView
                    // isFlip is toggled before the mirror is applied and is stored with the history
                    // entry below.
                    cropActivity.isFlip = !cropActivity.isFlip
                    val scale =  gestureCropImageView.width / 2.toFloat()
                    val scale2 = gestureCropImageView.height / 2.toFloat()
                    val matrix = Matrix(gestureCropImageView.imageMatrix)
                    matrix.postScale(-1.0f, 1.0f, scale, scale2)
                    gestureCropImageView.setImageMatrix(matrix)
                    val overlayView = cropActivity.mOverlayView
                    // When the overlay has a change listener, it is given the current crop rect
                    // after the mirror.
                    val overlayCallback = overlayView.overlayViewChangeListener
                    if (overlayCallback != null) {
                        val rect = overlayView.cropViewRect
                        overlayCallback.onCropRectUpdated(rect)
                    }
                    val gestureView = cropActivity.mGestureCropImageView
                    val listener = cropActivity.transformListener
                    if (listener != null) {
                        // Unlike rotate and reset, this passes the view's currentAngle instead of
                        // computing getMatrixAngle on the new matrix.
                        val currentAngle = gestureView.currentAngle
                        (listener as CropTransformListener).updateAngleText(currentAngle)
                    }

                    // Same snapshot as rotate: copies of the current matrix and crop rect go into
                    // editHistory.
                    val overlayView2 = cropActivity.mGestureCropImageView
                    val currentMatrix = overlayView2.imageMatrix
                    val newCurrentMatrix = Matrix(currentMatrix)
                    val cropViewRect = cropActivity.mOverlayView.cropViewRect
                    val newCropViewRect = RectF(cropViewRect)
                    val selectedIndex = (cropActivity.getCropFrame() as CropFrameViewModel).selectedIndex
                    val gestureCropImageView1 = cropActivity.mGestureCropImageView
                    cropActivity.editHistory.addState(newCurrentMatrix,
                        newCropViewRect, selectedIndex, cropActivity.isFlip)
                }
            }
            // Next: opens RemoveActivity. Whether the input is cropped first depends on how many
            // states the history holds.
            7 -> {
                val viewModel = viewModel
                viewModel?.let {
                    val cropImageActivity = (it.activity as CropImageActivity)

                    val intent = Intent(cropImageActivity, RemoveActivity::class.java)
                    val size = (cropImageActivity.editHistory.states as ArrayList<*>).size
                    // With one state or none, no edit was recorded. The input uri is passed on as
                    // is, this activity finishes, and no crop task runs.
                    if (size <= 1) {
                        intent.data = cropImageActivity.inputUri
                        cropImageActivity.startActivity(intent)
                        cropImageActivity.finish()
                        return
                    }
                    // From here on, the crop runs on a worker thread, and the CropSaveCallback
                    // built from the activity, 2 and the intent receives the result.
                    cropImageActivity.showLoading()
                    val gestureCropImageView = cropImageActivity.mGestureCropImageView
                    val cropCallback = CropSaveCallback(cropImageActivity, 2, intent)
                    // Removes the wrap and zoom runnables if they are posted, so neither runs before the values below
                    // are read.
                    gestureCropImageView.cancelAllAnimations()
                    gestureCropImageView.setImageToWrapCropBounds(false)

                    val cropRect = cropImageActivity.cropRect

                    val imageRect = cropImageActivity.imageRect
                    // The crop geometry combines the activity's crop rect, image rect, angleToCrop
                    // and flip flag with the view's current scale.
                    var scale = gestureCropImageView.currentScale

                    val angle = cropImageActivity.angleToCrop


                    val cropParams = CropImageState()
                    cropParams.cropRect = cropRect
                    cropParams.imageRect = imageRect
                    cropParams.scale = scale
                    cropParams.angle = angle
                    cropParams.isFlip = cropImageActivity.isFlip


                    // The max result width and height are 0 by 0. Compress format and quality
                    // come from the activity, not the view.
                    var maxResultWidth = 0
                    var maxResultHeight = 0
                    var inputPath = gestureCropImageView.imageInputPath
                    val path = gestureCropImageView.imageOutputPath
                    val exifInfo = gestureCropImageView.exifInfo


                    // Output settings: the paths and EXIF data come from the view, while the
                    // format and quality come from the activity.
                    val resultCropParams = CropOutputParams()
                    resultCropParams.maxResultWidth  = maxResultWidth
                    resultCropParams.maxResultHeight  = maxResultHeight
                    resultCropParams.compressFormat  = cropImageActivity.compressFormat
                    resultCropParams.compressQuality  = cropImageActivity.compressQuality
                    resultCropParams.inputPath  = inputPath
                    resultCropParams.outputPath  = path
                    resultCropParams.exifInfo = exifInfo

                    // The task crops the view's current bitmap using both parameter sets.
                    val viewBitmap = gestureCropImageView.viewBitmap
                    val cropTask = BitmapCropTask(viewBitmap, cropParams,
                        resultCropParams, cropCallback)

                    // executeOnExecutor on the shared thread pool runs the task alongside other
                    // AsyncTasks instead of on the serial default executor. The task is started
                    // with no parameters.
                    val executor = AsyncTask.THREAD_POOL_EXECUTOR
                    val params = arrayOfNulls<Void>(0)
                    cropTask.executeOnExecutor(executor, *params)
                }
            }
        }
    }

    /**
     * Only variable id 5, the view model, is accepted. Any other id returns false, which tells the
     * caller the variable was not handled.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var handled = true
        if (5 == variableId) {
            this.setViewState(variable as CropFrameViewModel?)
        } else {
            handled = false
        }
        return handled
    }

    /**
     * Stores the view model, sets bit 0x10 so that executeBindings re-reads all four observables
     * from it, and announces property 5.
     */
    override fun setViewState(value: CropFrameViewModel?) {
        this.viewModel = value
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x10
        }
        this.notifyPropertyChanged(5)
        super.requestRebind()
    }

    /**
     * True while any change bit is set, including the -1 start value.
     */
    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return if (this.dirtyFlags != 0x0L) {
                true
            } else false
        }
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings: 0 canRedo, 1
     * valueAngle, 2 adapterFrame, 3 canUndo. Only fieldId 0, a change of the whole observable,
     * sets a bit, and returning true makes the binding schedule a rebind.
     */
    override fun onFieldChange(localFieldId: Int, sender: Any?, fieldId: Int): Boolean {
        val flag = when (localFieldId) {
            0 -> onChangeCanRedo(fieldId)
            1 -> onChangeValueAngle(fieldId)
            2 -> onChangeAdapterFrame(fieldId)
            3 -> {
                if (fieldId != 0) {
                    return false
                } else {
                    synchronized(this) {
                        this.dirtyFlags = this.dirtyFlags or 0x8
                    }
                    return true
                }
            }
            else -> return false
        }
        return flag
    }

    /**
     * Sets bit 0x4, so the next bind re-reads adapterFrame and sets the RecyclerView's adapter
     * again.
     */
    fun onChangeAdapterFrame(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x4
        }
        return true
    }

    /**
     * Sets bit 0x1, so the next bind picks the redo drawable again.
     */
    fun onChangeCanRedo(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x1
        }
        return true
    }

    /**
     * Sets bit 0x2, so the next bind re-reads the angle text and the container's visibility.
     */
    fun onChangeValueAngle(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.dirtyFlags = this.dirtyFlags or 0x2
        }
        return true
    }


    /**
     * Takes and clears the flags under the lock, so changes that arrive during this pass are kept
     * for the next one. Only the views whose bits are set are then updated.
     */
    override fun executeBindings() {
        var dirtyBits = 0L
        synchronized(this) {
            dirtyBits = this.dirtyFlags
            this.dirtyFlags = 0L
        }
        val viewModel = this.viewModel
        var text: String? = null
        // 0 is View.VISIBLE, and it remains the value when the angle section does not run.
        var visibility = 0
        var adapter: BaseAdapter? = null
        var drawable = null as Drawable?
        var drawable2 = null as Drawable?
        if ((dirtyBits and 0x3FL) != 0L) {

            // Mask 0x31 covers canRedo, a new view model and a full rebind. updateRegistration
            // switches the listened observable to the current view model's, or to null when there
            // is no view model.
            if ((dirtyBits and 0x31L) != 0L) {
                val value2 = if (viewModel != null) {
                    viewModel.canRedo
                } else {
                    null
                }
                this.updateRegistration(0, value2)
                // A missing view model or a null value counts as false, which selects the second
                // drawable.
                val redoEnabled = value2?.get() ?: false
                if ((dirtyBits and 0x31L) != 0L) {
                    dirtyBits = if (redoEnabled) {
                        dirtyBits or 0x800
                    } else {
                        dirtyBits or 0x400
                    }
                }
                drawable2 = ContextCompat.getDrawable(
                    redoButton.context,
                    if (redoEnabled) {
                        2131231318
                    }  else {
                        2131231310
                    }
                )
            }
            if (dirtyBits and 0x32L != 0L) {
                val value = if (viewModel != null) {
                    viewModel.valueAngle
                } else {
                    null
                }
                this.updateRegistration(1, value)
                // A null string is not treated as empty here, so only "" hides the container. For
                // example, "" gives INVISIBLE, while "15" or null gives VISIBLE.
                text = value?.get()
                val textEmpty = text?.isEmpty() ?: false
                if (dirtyBits and 0x32L != 0L) {
                    dirtyBits = if (textEmpty) {
                        dirtyBits or 0x80
                    } else {
                        dirtyBits or 0x40
                    }
                }
                visibility = if (textEmpty) {
                    View.INVISIBLE
                } else {
                    0
                }
            }
            if (dirtyBits and 0x34L != 0L) {
                val adapterFrame = if (viewModel != null) {
                    viewModel.adapterFrame
                } else {
                    null
                }
                this.updateRegistration(2, adapterFrame)
                // adapterFrame's value becomes the RecyclerView's adapter, and a null value clears
                // it.
                adapter = adapterFrame?.get()
            }
            if (dirtyBits and 0x38L != 0L) {
                val value = if (viewModel != null) {
                    viewModel.canUndo
                } else {
                    null
                }
                this.updateRegistration(3, value)
                val undoEnabled = value?.get() ?: false
                if (dirtyBits and 0x38L != 0L) {
                    dirtyBits = if (undoEnabled) {
                        dirtyBits or 0x200
                    } else {
                        dirtyBits or 0x100
                    }
                }
                drawable = ContextCompat.getDrawable(
                    undoButton.context,
                    if (undoEnabled) {
                        2131231355
                    } else {
                        2131231311
                    }
                )
            }
        }
        // Listeners and item spacing are set only on a full rebind, because none of them depend on
        // the view model.
        if (dirtyBits and 0x20L != 0L) {
            // flipListener is attached to backButton, so tapping that button runs case 6.
            backButton.setOnClickListener(flipListener)
            closeButton.setOnClickListener(closeListener)
            nextButton.setOnClickListener(nextListener)
            undoButton.setOnClickListener(undoListener)
            redoButton.setOnClickListener(redoListener)
            resetAngleButton.setOnClickListener(resetAngleListener)
            rotateButton.setOnClickListener(rotateListener)
            BindingAdapters.setItemSpacing(recyclerView, 12, 10)
        }
        if (dirtyBits and 0x38L != 0L) {
            undoButton.setImageDrawable(drawable)

        }
        if (dirtyBits and 0x31L != 0L) {
            redoButton.setImageDrawable(drawable2)

        }
        // The angle text goes to saveText, and whether it is empty sets the container's
        // visibility.
        if (dirtyBits and 0x32L != 0L) {
            angleContainer.visibility = visibility
            TextBindingAdapter.setText(saveText, text)
        }
        if (dirtyBits and 0x34L != 0L) {
            recyclerView.setAdapter(adapter as RecyclerView.Adapter<out RecyclerView.ViewHolder>?)
        }
    }
}
