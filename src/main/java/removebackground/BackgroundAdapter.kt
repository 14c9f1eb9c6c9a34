/*
 * Lists background choices through BaseAdapter with the item_background layout, but never shows an
 * empty list. When there are no items, getItemCount still reports 1, that position reports the
 * item_upload view type, gets its own inflated holder and is bound to a placeholder
 * ItemBackground. Non-empty lists fall through to the base adapter for view type, holder and
 * binding. updateItem replaces one entry in place and redraws only that row.
 */
package removebackground

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.dialog.BaseAdapter
import app.dialog.ItemViewModel
import app.gallery.ItemBackground
import com.torretix.magic.retouch.photoretouch.photoeditor.R

class BackgroundAdapter(
    private val context: Context,
    list: MutableList<ItemBackground>?
) :
    BaseAdapter(list, context, R.layout.item_background) {
    override fun bindItem(holder: ItemViewModel, position: Int) {
        // items must be non-null here. An empty list binds a placeholder, so the single forced row
        // from getItemCount still has data to show.
        if (items!!.isEmpty()) {
            val bgColor = ItemBackground(false, "")
            holder.bind(bgColor)
        } else {
            super.bindItem(holder, position)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewModel {
        return if (viewType == R.layout.item_upload) {
            val layoutInflater = LayoutInflater.from(context)
            // The layout is picked from viewType and falls back to item_upload.
            val layout = when (viewType) {
                1 -> R.layout.recycling_background_transaparent
                3 -> R.layout.recycling_background_blur
                else -> R.layout.item_upload
            }
            val view =
                DataBindingUtil.inflate<ViewDataBinding>(layoutInflater, layout, viewGroup, false)!!
            ItemViewModel(this, view)
        } else {
            super.onCreateViewHolder(viewGroup, viewType)
        }
    }

    /**
     * For example, zero items give a count of 1, and three items give 3.
     */
    override fun getItemCount(): Int = maxOf(1, super.getItemCount())

    fun updateItem(position: Int, item: ItemBackground) {
        // position must lie inside a non-null items list, or this line throws.
        items!![position] = item
        notifyItemChanged(position)
    }

    override fun getItemViewType(position: Int): Int {
        return if (items.isNullOrEmpty()) {
            R.layout.item_upload
        } else {
            super.getItemViewType(position)
        }
    }
}
