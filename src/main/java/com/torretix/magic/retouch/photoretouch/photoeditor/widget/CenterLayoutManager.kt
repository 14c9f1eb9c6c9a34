package com.torretix.magic.retouch.photoretouch.photoeditor.widget

import scroller.ModeSmoothScroller

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class CenterLayoutManager : LinearLayoutManager {

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    constructor(orientation: Int) : super(null, orientation, false)

    /**
     * Each call builds a new ModeSmoothScroller in mode 0, aimed at position, and passes it to startSmoothScroll;
     * state is unused.
     */
    override fun smoothScrollToPosition(recyclerView: RecyclerView, state: RecyclerView.State?, position: Int) {
        val smoothScroller = ModeSmoothScroller(recyclerView.context, 0)
        smoothScroller.targetPosition = position
        startSmoothScroll(smoothScroller)
    }
}
