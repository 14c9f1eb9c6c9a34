/*
 * Builds the colour dialog's binding from the five views mapBindings finds, with index 0 the root.
 * invalidateAll sets bit 2, which lets executeBindings attach the done button's listener.
 * setFragment sets bit 1 only to request a rebind, because the fragment is read when the button is
 * clicked; a click with no fragment set does nothing.
 */
package app.databinding

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.listener.ClickHandler
import app.listener.ClickListener
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.choosecolor.ColorPanelView
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.choosecolor.ColorPickerView
import ui.dialogs.ColorPickerDialogFragment

/**
 * Binds dialog_choose_color: the picture preview, the colour picker, the chosen colour's panel and
 * the done button that closes the dialog.
 */
class DialogChooseColorBinding private constructor(root: View, bindings: Array<Any?>) :
    ViewDataBinding(null, root, 0), ClickHandler {
    val ivBitmap = bindings[1] as ImageView
    val cpvColorPickerView = bindings[2] as ColorPickerView
    val cpvColorPanelNew = bindings[3] as ColorPanelView
    val btnDone = bindings[4] as TextView
    private var fragment: ColorPickerDialogFragment? = null
    private val mCallback1 = ClickListener(this, 1)
    private var mDirtyFlags = -1L

    init {
        (bindings[0] as View).tag = null
        ivBitmap.tag = null
        cpvColorPickerView.tag = null
        cpvColorPanelNew.tag = null
        btnDone.tag = null
        setRootTag(root)
        // Runs after the -1 start value is assigned, so the flags become exactly 2 and the first
        // pass attaches the listener.
        invalidateAll()
    }

    constructor(root: View) : this(root, mapBindings(null, root, 5, null, null))

    fun setFragment(fragment: ColorPickerDialogFragment?) {
        this.fragment = fragment
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        requestRebind()
    }

    /**
     * The source id is ignored, since the done button is the only view given this listener.
     */
    override fun onClick(sourceId: Int) {
        fragment?.dismiss()
    }

    override fun executeBindings() {
        val dirty = synchronized(this) { mDirtyFlags.also { mDirtyFlags = 0 } }
        // Bit 1 alone attaches nothing; the listener from the first pass keeps reading whatever
        // fragment is current.
        if (dirty and 2L != 0L) btnDone.setOnClickListener(mCallback1)
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 2L }
        requestRebind()
    }

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun setVariable(variableId: Int, value: Any?): Boolean = false
}
