package com.torretix.magic.retouch.photoretouch.photoeditor.widget

import scroller.ModeSmoothScroller

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.Z_2

class SpeedyLinearLayoutManager(context: Context?, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
    LinearLayoutManager(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Same as CenterLayoutManager, except the ModeSmoothScroller is built with mode 1.
     */
    override fun B0(recyclerView: RecyclerView, state: Z_2, position: Int) {
        val smoothScroller = ModeSmoothScroller(recyclerView.context, 1)
        smoothScroller.a = position
        C0(smoothScroller)
    }
}
