/*
 * Holds the state of the remove-object screen: the root bitmap, its mask, the detected boxes and
 * the observable flags the layout binds to. tabSelect chooses the mode. Value 2 (the start value
 * set in setup) means hand-drawn areas with HistoryManager; any other value means predicted boxes
 * with EditHistory. undo, redo and remove all route by that value. setup must run before any other
 * member, because it assigns every lateinit field and wires the history managers and the adapter
 * back to this object through StateUpdateLambda and ItemSelectCallback. Background work runs in
 * fresh Dispatchers.IO scopes.
 */
package app.remove

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import androidx.core.content.ContextCompat
import app.dialog.BaseAdapter
import app.dialog.BaseViewModel
import app.history.HistoryManager
import app.overlay.EditHistory
import app.retouch.draw.PaintType
import app.util.ItemSelectCallback
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.DataPredict
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RemoveObjectViewModel(
context: Context,
view: Any
) : BaseViewModel(context, view){
    /**
     * The adapter built in setup gets this same list. So it is cleared in place and passed back
     * with setData rather than replaced.
     */
    lateinit var boundingBoxes: ArrayList<DataPredict>
    lateinit var bitmapRoot: Bitmap
    lateinit var maskBitmap: Bitmap

    lateinit var adapterLayer: ObservableField<BaseAdapter?>
    lateinit var historyAutoManager: EditHistory
    lateinit var historyManualManager : HistoryManager
    lateinit var canUndo: ObservableBoolean
    lateinit var canRedo: ObservableBoolean
    lateinit var showRemove : ObservableBoolean
    lateinit var currentTypeLasso: ObservableBoolean
    lateinit var showSeekBar: ObservableBoolean
    lateinit var countLayer : ObservableField<String>
    lateinit var seekLayer: ObservableField<(Boolean) -> Unit>

    lateinit var tabSelect : ObservableInt

    /**
     * Another name for maskBitmap: both read and write the same field, so eraseColor through one
     * clears the other.
     */
    var bitmapMask: Bitmap
        get() = maskBitmap
        set(value) {
            maskBitmap = value
        }

    /**
     * The property and the function of the same name return the same countLayer object.
     */
    val objectCount: ObservableField<String> get() = countLayer

    fun objectCount(): ObservableField<String> = countLayer

    fun boxListState(): ObservableField<BaseAdapter?> = adapterLayer

    fun currentBitmap(): Bitmap = bitmapRoot

    fun updateBitmap(bitmap: Bitmap) {
        bitmapRoot = bitmap
    }

    fun onRemoveFailed() = showRemoveButton()

    /**
     * The button is hidden before the request starts, so it cannot be pressed again while one is
     * running. Each call creates its own Dispatchers.IO scope, and nothing in this class cancels
     * it.
     */
    fun remove() {
        hideRemoveButton()
        activity.showLoading()
        if (tabSelect.get() == 2) {
            CoroutineScope(Dispatchers.IO).launch { RemoveManualSender(this@RemoveObjectViewModel).runSuspend(this) }
        } else {
            CoroutineScope(Dispatchers.IO).launch { RemoveAutoSuspend(this, this@RemoveObjectViewModel) }
        }
    }

    /**
     * Tab 2 undoes and redoes in the manual history; any other tab value uses the auto history.
     */
    fun undo() = if (tabSelect.get() == 2) historyManualManager.undo() else historyAutoManager.undo()

    fun redo() = if (tabSelect.get() == 2) historyManualManager.redo() else historyAutoManager.redo()

    /**
     * Tab 1 detects the objects of the current photo to pick from; tab 2 draws the area by hand,
     * back at the manual history's current step.
     */
    fun selectTab(tab: Int) {
        // Selecting the active tab again does nothing, so the mask is not erased and prediction
        // does not run a second time.
        if (tabSelect.get() == tab) return
        tabSelect.set(tab)
        val removeActivity = view as RemoveActivity
        hideRemoveButton()
        // Before prediction starts, tab 1 clears the mask to transparent, switches drawing to
        // rectangles and shows loading.
        if (tab == 1) {
            bitmapMask.eraseColor(Color.TRANSPARENT)
            removeActivity.removeObjView.applyMask(bitmapMask)
            removeActivity.removeObjView.drawView.paintType = PaintType.Rect
            removeActivity.slideOutBottomView()
            activity.showLoading()
            CoroutineScope(Dispatchers.IO).launch { PredictRemoveSuspend(this@RemoveObjectViewModel) }
        } else {
            // Leaving the predicted mode drops all boxes, so the adapter shows an empty list.
            boundingBoxes.clear()
            adapterLayer.get()?.setData(boundingBoxes)
            // This re-applies the current mode rather than flipping it. With lasso true, the call
            // passes false, so the lasso branch runs and leaves the flag true. With lasso false,
            // it passes true, so the other branch runs and leaves the flag false.
            setLassoMode(!currentTypeLasso.get())
            removeActivity.showBottomPanel()
            historyManualManager.restore()
        }
    }
    fun setUndoRedo(canUn : Boolean, canRe : Boolean){
        if(canUndo.get() != canUn) canUndo.set(canUn)
        if(canRedo.get() != canRe) canRedo.set(canRe)
    }

    fun hideRemoveButton(){
        if(showRemove.get()) showRemove.set(false)
    }

    fun showRemoveButton(){
        if(showRemove.get().not()) showRemove.set(true)
    }

    /**
     * The button ends up visible only if at least one box has status true. An empty list leaves it
     * hidden.
     */
    fun updateRemoveState() {
        hideRemoveButton()
        for (box in boundingBoxes) {
            if (box.status) {
                showRemoveButton()
                break
            }
        }
    }

    /**
     * The flag always ends as the opposite of the argument. True switches to object drawing with
     * stroke -1 and clears the lasso flag. False sets up the dashed lasso and sets the flag.
     */
    fun setLassoMode(value: Boolean) {
        if (value) {
            val removeObjView = (view as RemoveActivity).removeObjView
            removeObjView.drawView.setDrawObject()
            removeObjView.setStrokePaint(-1f)
            currentTypeLasso.set(false)
        } else {
            val removeObjView = (view as RemoveActivity).removeObjView
            // Size the brush preview to the current brush size
            val layoutParams = removeObjView.binding.brushPreview.layoutParams
            val brushSize = removeObjView.brushSize
            // Width and height both take brushSize, so the preview is a square of the brush's
            // size.
            layoutParams.width = brushSize
            removeObjView.binding.brushPreview.layoutParams.height = brushSize
            removeObjView.binding.brushPreview.requestLayout()
            val drawView = removeObjView.drawView
            drawView.paintType = PaintType.Lasso
            // Dashed outline for the lasso selection
            val paint = Paint()
            drawView.lassoPaint = paint
            paint.color = ContextCompat.getColor(drawView.context, 2131099755)
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = 5f
            paint.pathEffect = DashPathEffect(floatArrayOf(20f, 10f), 0f)
            // The stroke is half the brush size; for example, a brush of 40 gives a stroke of 20f.
            drawView.setStrokePaint(brushSize / 2f)
            currentTypeLasso.set(true)
            showSeekBar.set(false)
        }
    }
    /**
     * boundingBoxes must exist before the adapter, which is built over that list. The history
     * managers must exist before their callbacks are attached.
     */
    override fun setup() {
        tabSelect = ObservableInt(2)
        tabSelect.set(2)
        historyManualManager = HistoryManager()
        historyAutoManager = EditHistory()
        boundingBoxes = ArrayList()
        adapterLayer = ObservableField<BaseAdapter?>(BaseAdapter(context!!, boundingBoxes, R.layout.item_layer, 2))
        canUndo = ObservableBoolean(false)
        canRedo = ObservableBoolean(false)
        showRemove = ObservableBoolean(false)
        currentTypeLasso = ObservableBoolean(false)
        showSeekBar = ObservableBoolean(false)
        countLayer = ObservableField("0")
        seekLayer = ObservableField<(Boolean) -> Unit>(MaskUpdateLambda(this, 0))
        historyManualManager.observableHistory = StateUpdateLambda(this, 0)
        historyAutoManager.observableHistory = StateUpdateLambda(this, 1)
        historyManualManager.listener = StateUpdateLambda(this, 2)
        historyAutoManager.listener = StateUpdateLambda(this, 3)
        adapterLayer.get()?.callBack = ItemSelectCallback(this, 3)
    }


}
