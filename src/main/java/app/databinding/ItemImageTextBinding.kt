/*
 * Binds one onboarding entry to a row of an icon, a title and a subtitle. setVariable stores the
 * item and marks it dirty, and executeBindings later copies the item's title, content, icon and
 * color into the views. The dirty mask is shared under the object lock. invalidateAll and
 * setVariable only set bits and request a rebind, and executeBindings clears the mask before it
 * reads any values.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.Observable

import com.torretix.magic.retouch.photoretouch.photoeditor.R

import androidx.databinding.adapters.TextViewBindingAdapter
import app.dialog.BaseAdapter
import onboarding.OnBoardingModel

class ItemImageTextBinding(data: Any?,
                           view: View,
                           imageView: AppCompatImageView,
                           subtitleText: AppCompatTextView,
                           titleText: AppCompatTextView) : BaseImageTextBinding(data, view, imageView, subtitleText, titleText) {
    /**
     * Bit 0x1 marks a new item and 0x8 a full invalidate, and executeBindings tests both through
     * the mask 0x9.
     */
    @JvmField
    var mDirtyFlags = 0L
    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x8L
        }
        requestRebind()
    }

    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        var variableSet = true
        // 4 is the item, 2 the position, 5 the adapter
        if (4 == variableId) {
            item = variable as OnBoardingModel?
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            notifyPropertyChanged(4)
            requestRebind()
        } else if (2 == variableId) {
            variable as Int
        } else if (5 == variableId) {
            variable as BaseAdapter?
        } else {
            variableSet = false
        }
        return variableSet
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        var stringItemTitle: String? = null
        var imageResource = 0
        var imageViewColorIntItemColor = 0
        var textViewItemContent: String? = null
        val Item = item
        // With a null item every value keeps its default, so the row is cleared: image resource 0,
        // null texts, and title color 0, which is fully transparent.
        if (dirtyFlags and 0x9L != 0L && Item != null) {
            stringItemTitle = Item.title
            imageResource = Item.iconDrawable
            imageViewColorIntItemColor = Item.color
            textViewItemContent = Item.content
        }
        if (dirtyFlags and 0x9L != 0L) {
            // Example: after invalidateAll the mask is 0x8, and 0x8 and 0x9 is nonzero, so the
            // views are set even before any item arrives. The catch keeps a rejected resource id
            // from stopping the text updates below.
            try {
                imageView.setImageResource(imageResource)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            TextViewBindingAdapter.setText(subtitleText, textViewItemContent)
            TextViewBindingAdapter.setText(titleText, stringItemTitle)
            titleText.setTextColor(imageViewColorIntItemColor)
        }
    }

    override fun onFieldChange(localFieldId: Int, observable: Any?, fieldId: Int): Boolean {
        return false
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.ivRight, 4)
        }
    }

}
