package com.torretix.magic.retouch.photoretouch.photoeditor.widget

import scroller.ModeSmoothScroller

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.Z_2

class CenterLayoutManager : LinearLayoutManager {

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
        super(context, attrs, defStyleAttr, defStyleRes)

    constructor(orientation: Int) : super(orientation)

    /**
     * Each call builds a new ModeSmoothScroller in mode 0, aimed at position, and passes it to C0;
     * state is unused.
     */
    override fun B0(recyclerView: RecyclerView, state: Z_2, position: Int) {
        val smoothScroller = ModeSmoothScroller(recyclerView.context, 0)
        smoothScroller.a = position
        C0(smoothScroller)
    }
}
