/*
 * Shows one language row from a LanguageModel: its flag drawable, its national name, and a checked
 * or unchecked mark taken from status. item and presenter arrive through setVariable, and each
 * change sets dirty bit 1 and requests a rebind. The row's click listener is attached once in init
 * and reads presenter at tap time, forwarding the tap to onItemClick.
 */
package app.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import app.dialog.ItemViewModel
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import language.LanguageModel

/**
 * Binding of layout_item_language: a language's flag, its own name and the selection mark; a tap
 * on the row selects it.
 */
class ItemAvatarBinding private constructor(view: View, objects: Array<Any?>) : ViewDataBinding(null as Any?, view, 0) {
    @JvmField
    val ivFlag = objects[1] as AppCompatImageView

    @JvmField
    val tvName = objects[2] as AppCompatTextView

    @JvmField
    val ivSelect = objects[3] as AppCompatImageView

    @JvmField
    var item: LanguageModel? = null

    @JvmField
    var presenter: ItemViewModel? = null

    private var mDirtyFlags = -1L

    constructor(view: View) : this(view, mapBindings(null, view, 4, null, null))

    init {
        view.tag = null
        ivFlag.tag = null
        tvName.tag = null
        ivSelect.tag = null
        setRootTag(view)
        // The lambda reads presenter when the row is tapped, so a presenter set later still
        // receives the click, and a null presenter ignores it.
        view.setOnClickListener { presenter?.onItemClick() }
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 1L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        // Id 4 sets the item and id 9 the presenter. Ids 2 and 5 are accepted but stored nowhere
        // and cause no rebind. Any other id returns false.
        when (variableId) {
            4 -> item = variable as LanguageModel?
            9 -> presenter = variable as ItemViewModel?
            2, 5 -> return true
            else -> return false
        }
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        requestRebind()
        return true
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean = false

    override fun executeBindings() {
        synchronized(this) { mDirtyFlags = 0L }
        // With no item, the views keep whatever they showed before.
        val item = item ?: return
        ivFlag.setImageDrawable(item.iconDrawable)
        tvName.text = item.nameNational
        ivSelect.setImageResource(if (item.status) R.drawable.ic_language_checked else R.drawable.ic_language_unchecked)
    }
}
