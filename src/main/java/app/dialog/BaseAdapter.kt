/*
 * A RecyclerView adapter that inflates every row from one layout with data binding and hands each
 * row its item through ItemViewModel. The list is kept by reference, and setData swaps it and
 * redraws all rows. Whichever click setter runs last decides which callback receives row clicks.
 */
package app.dialog

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.callback.ItemCallback

/**
 * A list of data-bound rows of one layout, over the caller's own list. kind tells the lists apart
 * and changes nothing here.
 */
open class BaseAdapter(
    private val context: Context,
    list: List<*>?,
    @LayoutRes val layoutId: Int,
    val kind: Int = 0
) : RecyclerView.Adapter<ItemViewModel>() {
    /**
     * Cast, not copied, so the adapter and its caller share one list.
     */
    @Suppress("UNCHECKED_CAST")
    var items: MutableList<Any?>? = list as MutableList<Any?>?
    @set:JvmName("setCallBackValue")
    var callBack: ItemCallback? = null

    /**
     * The same adapter, with the list first.
     */
    constructor(list: List<*>?, context: Context, @LayoutRes layoutId: Int) : this(context, list, layoutId)

    fun setOnItemClick(callback: ItemCallback) {
        callBack = callback
    }

    fun setCallBack(callback: ItemCallback) {
        callBack = callback
    }

    @Suppress("UNCHECKED_CAST")
    fun setData(list: List<*>?) {
        // Swaps the list reference; notifyDataSetChanged redraws every row.
        items = list as MutableList<Any?>?
        notifyDataSetChanged()
    }

    fun setItemList(list: List<*>?) = setData(list)

    fun updateData(list: List<*>?) = setData(list)

    /**
     * A null list shows no rows.
     */
    override fun getItemCount(): Int = items?.size ?: 0

    /**
     * The layout id doubles as the view type, so onCreateViewHolder inflates viewType directly.
     */
    override fun getItemViewType(position: Int): Int = layoutId

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ItemViewModel {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), viewType, viewGroup, false)
        return ItemViewModel(this, binding)
    }

    override fun onBindViewHolder(holder: ItemViewModel, position: Int) = bindItem(holder, position)

    open fun bindItem(holder: ItemViewModel, position: Int) {
        // Only called for positions below getItemCount, which is 0 when items is null.
        holder.bind(items!![position])
    }
}
