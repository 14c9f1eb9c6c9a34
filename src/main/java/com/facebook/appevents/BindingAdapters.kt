package com.facebook.appevents

import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

/**
 * The app's binding adapters: an image from a path or uri, and the spacing of a horizontal list.
 */
object BindingAdapters {
    @JvmStatic
    fun loadImage(view: ImageView, path: String?) {
        Glide.with(view).load(path).into(view)
    }

    /** Puts space dp between the items and edge dp before the first and after the last, once. */
    @JvmStatic
    fun setItemSpacing(recyclerView: RecyclerView, space: Int, edge: Int) {
        if (recyclerView.itemDecorationCount > 0) return
        val density = recyclerView.resources.displayMetrics.density
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                val position = parent.getChildAdapterPosition(view)
                val last = (parent.adapter?.itemCount ?: 0) - 1
                outRect.left = ((if (position == 0) edge else space) * density).toInt()
                outRect.right = if (position == last) (edge * density).toInt() else 0
            }
        })
    }
}
