/*
 * Shows the help screen's tool rows. Each row's type picks one of two data-bound layouts. Both
 * layouts expose an image and two text views, so one holder type serves both and binding copies
 * icon, title and description the same way.
 */
package app.help

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageTwoTextAltBinding
import app.databinding.ImageTwoTextBinding
import com.torretix.magic.retouch.photoretouch.photoeditor.R

/**
 * Help's tool list: type 0 rows in item_editing_tool, type 1 rows in item_describe.
 */
class ToolAdapter : RecyclerView.Adapter<ToolAdapter.ToolHolder>() {
    /**
     * Filled by callers; nothing here notifies the adapter when it changes.
     */
    val items = ArrayList<ToolItem>()

    /**
     * Keeps the three views from either binding, so onBindViewHolder need not know which layout it
     * has.
     */
    class ToolHolder(binding: ViewDataBinding, val image: ImageView, val title: TextView, val description: TextView) :
        RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    /**
     * The item's type is passed on as the view type and decides the layout.
     */
    override fun getItemViewType(position: Int): Int = items[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ToolHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Type 1 gets item_describe; any other value gets item_editing_tool.
        return if (viewType == 1) {
            val binding: ImageTwoTextBinding = DataBindingUtil.inflate(inflater, R.layout.item_describe, parent, false)
            ToolHolder(binding, binding.imageView, binding.titleView, binding.subtitleView)
        } else {
            val binding: ImageTwoTextAltBinding = DataBindingUtil.inflate(inflater, R.layout.item_editing_tool, parent, false)
            ToolHolder(binding, binding.imageView, binding.titleView, binding.subtitleView)
        }
    }

    override fun onBindViewHolder(holder: ToolHolder, position: Int) {
        val item = items[position]
        // A null icon leaves the image empty.
        holder.image.setImageDrawable(item.icon)
        holder.title.text = item.title
        holder.description.text = item.description
    }
}
