/*
 * Binds one of three row layouts, chosen by variant, to a data item and an ItemViewModel: an image
 * row showing an ItemBackground, a switch row showing a PermissionModel, and a text tab row
 * showing an ItemTabBackground. The constructor maps the views for the chosen layout and calls
 * invalidateAll(), so the first executeBindings() pass sees the full-rebind bit and attaches
 * clickListener. Setters store a variable, OR a bit into dirtyFlags and call requestRebind().
 * executeBindings() then takes and clears the flags under a lock and updates only the views those
 * bits call for. onClick(), the ClickHandler callback, forwards to onItemClick() of the current
 * action, if there is one.
 */
package app.databinding

import android.graphics.drawable.Drawable
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.RelativeLayout
import android.widget.Switch
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.ViewDataBinding
import app.barcode.BarcodeEncoderBase
import app.listener.ClickHandler
import app.listener.ClickListener
import app.dialog.ItemViewModel
import app.gallery.ItemBackground
import app.gallery.ItemTabBackground
import app.listener.PermissionModel
import com.facebook.appevents.BindingAdapters

/**
 * variant decides both which views the constructor maps and which branch each override takes: 0 is
 * the image row (the constructor's last branch), 1 the switch row and 2 the tab row.
 */
class RowBinding(
    view: View,
    @JvmField var variant: Int
) : ViewDataBinding(null, view, 0), ClickHandler {

    // Bit 8 requests a full rebind; the lower bits mark changed variables
    @JvmField var dirtyFlags: Long = 0L
    /**
     * Holds the ItemBackground for variant 0, the Switch view for variant 1, or the
     * ItemTabBackground for variant 2; each bind method casts it to the type its variant stores.
     */
    @JvmField var state: Any? = null
    /**
     * Holds the root layout that receives the click listener for variants 0 and 2, or the
     * PermissionModel for variant 1.
     */
    @JvmField var container: Any? = null
    /**
     * The view model whose onItemClick() runs on row clicks; while it is null, clicks do nothing.
     */
    @JvmField var action: ItemViewModel? = null

    /**
     * Image view for variant 0, the RelativeLayout click target for variant 1, and the title text
     * for variant 2.
     */
    @JvmField val primaryView: View
    /**
     * Badge image for variant 0, label text for variant 1, and the underline view for variant 2.
     */
    @JvmField val secondaryView: View
    @JvmField val clickListener: ClickListener

    init {
        // This is created first because invalidateAll() at the end of each branch requests the bind that
        // attaches this listener.
        clickListener = ClickListener(this, 1)

        when (variant) {
            1 -> {
                // mapBindings returns the tagged views as an array indexed by slot; here there are
                // 4 slots: the CardView root, the RelativeLayout, the label and the Switch.
                val bindings = mapBindings(null, view, 4, null, null)
                // This -1 is replaced with 8 by the invalidateAll() call at the end of the branch.
                dirtyFlags = -1L
                primaryView = bindings[1] as RelativeLayout
                primaryView.tag = null
                secondaryView = bindings[2] as AppCompatTextView
                secondaryView.tag = null
                state = bindings[3] as Switch
                (state as Switch).tag = null
                (bindings[0] as CardView).tag = null
                setRootTag(view)
                invalidateAll()
            }
            2 -> {
                val bindings = mapBindings(null, view, 3, null, null)
                dirtyFlags = -1L
                container = bindings[0] as LinearLayoutCompat
                (container as View).tag = null
                primaryView = bindings[1] as AppCompatTextView
                primaryView.tag = null
                secondaryView = bindings[2] as View
                secondaryView.tag = null
                setRootTag(view)
                invalidateAll()
            }
            else -> {
                // Reached for variant 0 and for any variant other than 1 and 2; it maps the
                // FrameLayout root and two image views.
                val bindings = mapBindings(null, view, 3, null, null)
                dirtyFlags = -1L
                container = bindings[0] as FrameLayout
                (container as View).tag = null
                primaryView = bindings[1] as AppCompatImageView
                primaryView.tag = null
                secondaryView = bindings[2] as AppCompatImageView
                secondaryView.tag = null
                setRootTag(view)
                invalidateAll()
            }
        }
    }

    /**
     * Returns true while any dirty bit is unconsumed; all three variants read the same field under
     * the same lock.
     */
    override fun hasPendingBindings(): Boolean {
        return when (variant) {
            0 -> hasPendingState()
            1 -> hasPendingToggle()
            else -> synchronized(this) { dirtyFlags != 0L }
        }
    }

    /**
     * Every variant replaces the flags with only bit 8 and drops any pending bits; since 8 and 9
     * is non-zero, a pass after this refreshes all data anyway.
     */
    override fun invalidateAll() {
        if (variant == 0) {
            synchronized(this) { dirtyFlags = 8L }
            requestRebind()
        } else if (variant == 1) {
            synchronized(this) { dirtyFlags = 8L }
            requestRebind()
        } else {
            synchronized(this) { dirtyFlags = 8L }
            requestRebind()
        }
    }

    /**
     * No variant observes any field, so this path never triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean = when (variant) {
        0 -> false
        1 -> false
        else -> false
    }

    /**
     * Variable id 4 is the row's data item, 9 is the ItemViewModel and 2 is an Int; any other id
     * returns false to signal it was not handled.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean = when (variant) {
        0 -> onStateChanged(variableId, variable)
        1 -> onToggleChanged(variableId, variable)
        else -> {
            if (4 == variableId) {
                state = variable as ItemTabBackground?
                synchronized(this) { dirtyFlags = dirtyFlags or 1L }
                notifyPropertyChanged(4)
                requestRebind()
                true
            } else if (2 == variableId) {
                // Id 2 is accepted but not stored; the cast still throws if the value is null or
                // not an Int.
                variable as Int
                true
            } else if (9 == variableId) {
                setAction(variable as ItemViewModel?)
                true
            } else {
                false
            }
        }
    }

    override fun executeBindings() {
        when (variant) {
            0 -> bindStateRow()
            1 -> bindToggleRow()
            else -> bindTabRow()
        }
    }

    /**
     * index is ignored, so every listener that calls back into this handler reaches the same
     * onItemClick().
     */
    override fun onClick(index: Int) {
        if (variant == 0) {
            val viewModel = action
            if (viewModel != null) viewModel.onItemClick()
        } else if (variant == 1) {
            val viewModel = action
            if (viewModel != null) viewModel.onItemClick()
        } else {
            val viewModel = action
            if (viewModel != null) viewModel.onItemClick()
        }
    }

    /**
     * Variants 0 and 2 record the change as bit 4, and variant 1 as bit 2. No bind method masks
     * either bit, so a new action only changes what later clicks call. Example: flags 0 or 4 gives
     * 4, and 4 and 9 is 0, so the next pass leaves the views untouched.
     */
    fun setAction(viewModel: ItemViewModel?) {
        if (variant == 0) {
            action = viewModel
            synchronized(this) { dirtyFlags = dirtyFlags or 4L }
            notifyPropertyChanged(9)
            requestRebind()
        } else if (variant == 1) {
            action = viewModel
            synchronized(this) { dirtyFlags = dirtyFlags or 2L }
            notifyPropertyChanged(9)
            requestRebind()
        } else {
            action = viewModel
            synchronized(this) { dirtyFlags = dirtyFlags or 4L }
            notifyPropertyChanged(9)
            requestRebind()
        }
    }

    /**
     * setVariable handler for variant 0. It stores the ItemBackground in state and marks bit 1, so
     * the next pass reloads the image and the badge.
     */
    private fun onStateChanged(variableId: Int, variable: Any?): Boolean {
        if (4 == variableId) {
            state = variable as ItemBackground?
            synchronized(this) { dirtyFlags = dirtyFlags or 1L }
            notifyPropertyChanged(4)
            requestRebind()
        } else if (2 == variableId) {
            variable as Int
        } else if (9 == variableId) {
            setAction(variable as ItemViewModel?)
        } else {
            return false
        }
        return true
    }

    /**
     * setVariable handler for variant 1. The PermissionModel is stored in container because state
     * already holds the Switch.
     */
    private fun onToggleChanged(variableId: Int, variable: Any?): Boolean {
        if (4 == variableId) {
            container = variable as PermissionModel?
            synchronized(this) { dirtyFlags = dirtyFlags or 1L }
            notifyPropertyChanged(4)
            requestRebind()
        } else if (9 == variableId) {
            setAction(variable as ItemViewModel?)
        } else if (2 == variableId) {
            variable as Int
        } else {
            return false
        }
        return true
    }

    /**
     * Image row pass. Example: right after construction fields is 8, and 8 and 9 is non-zero, so
     * the image, size and badge are bound and the listener is attached. After setVariable(4,
     * item), fields is 1, which rebinds the data but does not attach the listener again.
     */
    private fun bindStateRow() {
        var fields: Long
        synchronized(this) {
            // Reading and clearing in one locked step means a setter that runs during the pass
            // sets bits for the next pass instead of having them wiped.
            fields = dirtyFlags
            dirtyFlags = 0L
        }

        val image = state as ItemBackground?
        var isEnabled = 0
        var icon: String? = null
        var useNumberedDrawable = false

        val needsData = (fields and 9L) != 0L
        if (needsData) {
            // A null item leaves icon null and status 0, so a null image is loaded and the badge
            // is hidden.
            if (image != null) {
                icon = image.uriItem
                isEnabled = if (image.status) 1 else 0
            }
            useNumberedDrawable = isEnabled == 1

            if ((fields and 9L) != 0L) {
                fields = fields or (if (useNumberedDrawable) 32L else 16L)
            }
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so the badge keeps its space when hidden.
            val badgeVisibility = if (useNumberedDrawable) 0 else 4

            // The click listener is attached only on a full rebind, which invalidateAll() requests once from
            // the constructor.
            if ((fields and 8L) != 0L) {
                (container as FrameLayout).setOnClickListener(clickListener)
            }
            if ((fields and 9L) != 0L) {
                BindingAdapters.loadImage(primaryView as AppCompatImageView, icon)
                // The image is sized as a square according to the item's status
                val imageView = primaryView as AppCompatImageView
                try {
                    // One of two dimension resources, picked by status, sets both width and
                    // height. Any exception is printed, and the size stays as it was.
                    val dimensionPixelSize = if (isEnabled != 0) {
                        imageView.resources.getDimensionPixelSize(2131165942)
                    } else {
                        imageView.resources.getDimensionPixelSize(2131166038)
                    }
                    imageView.layoutParams.width = dimensionPixelSize
                    imageView.layoutParams.height = dimensionPixelSize
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                secondaryView.setVisibility(badgeVisibility)
            }
        } else {
            if ((fields and 8L) != 0L) {
                (container as FrameLayout).setOnClickListener(clickListener)
            }
        }
    }

    /**
     * Switch row pass; a null PermissionModel binds a null label and an unchecked switch.
     */
    private fun bindToggleRow() {
        var fields: Long
        synchronized(this) {
            fields = dirtyFlags
            dirtyFlags = 0L
        }

        var label: String? = null
        val model = container as PermissionModel?
        var isGranted = false

        val needsData = (fields and 9L) != 0L
        if (needsData) {
            if (model != null) {
                label = model.name
                isGranted = model.granted
            }
            if ((fields and 9L) != 0L) {
                fields = fields or (if (isGranted) 32L else 16L)
            }
        }

        // For this variant the listener goes on the RelativeLayout, not the root CardView.
        if ((fields and 8L) != 0L) {
            (primaryView as RelativeLayout).setOnClickListener(clickListener)
        }
        if ((fields and 9L) != 0L) {
            BarcodeEncoderBase.setTextIfChanged(secondaryView as AppCompatTextView, label)
            val toggle: CompoundButton = state as Switch
            // Comparing first means the Switch is set only when the model's granted value differs
            // from what it shows.
            if (toggle.isChecked != isGranted) {
                toggle.isChecked = isGranted
            }
        }
    }

    /**
     * Tab row pass. A selected item gets the underline drawable and one colour and font. An
     * unselected or null item gets a null underline and the other colour and font.
     */
    private fun bindTabRow() {
        var fields: Long
        synchronized(this) {
            fields = dirtyFlags
            dirtyFlags = 0L
        }

        var label: String? = null
        val item = state as ItemTabBackground?
        var colour = 0
        var isSelected = false
        var underline: Drawable? = null

        val needsData = (fields and 9L) != 0L
        if (needsData) {
            if (item != null) {
                label = item.title
                isSelected = item.status
            }
            if (isSelected) {
                underline = ContextCompat.getDrawable(secondaryView.context, 2131231032)
            }
            if ((fields and 9L) != 0L) {
                fields = fields or (if (isSelected) 160L else 80L)
            }
            // getColorFromResource reads the colour through the text view's context; which
            // resource is used depends on isSelected.
            colour = getColorFromResource(primaryView as AppCompatTextView, if (isSelected) 2131099750 else 2131100553)
        }

        if ((fields and 8L) != 0L) {
            (container as LinearLayoutCompat).setOnClickListener(clickListener)
        }
        if ((fields and 9L) != 0L) {
            BarcodeEncoderBase.setTextIfChanged(primaryView as AppCompatTextView, label)
            val textView = primaryView as AppCompatTextView
            try {
                // If the font lookup throws, the exception is printed and the previous typeface
                // stays.
                textView.typeface = if (isSelected) {
                    ResourcesCompat.getFont(textView.context, 2131296260)
                } else {
                    ResourcesCompat.getFont(textView.context, 2131296261)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            (primaryView as AppCompatTextView).setTextColor(colour)
            // When the tab is not selected, underline is null, so this clears the previous
            // background.
            secondaryView.background = underline
        }
    }

    /**
     * Used by variant 0; it does the same check as hasPendingToggle and the variant 2 branch.
     */
    private fun hasPendingState(): Boolean {
        synchronized(this) { return dirtyFlags != 0L }
    }

    private fun hasPendingToggle(): Boolean {
        synchronized(this) { return dirtyFlags != 0L }
    }
}
