/*
 * A LinearLayoutManager whose smooth scrolls go through a ModeSmoothScroller built with mode 1.
 * Each smoothScrollToPosition call creates a new scroller, aims it at position and starts it;
 * state is ignored.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.widget

import scroller.ModeSmoothScroller

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class SpeedyLinearLayoutManager(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = ModeSmoothScroller(recyclerView.context, 1)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
