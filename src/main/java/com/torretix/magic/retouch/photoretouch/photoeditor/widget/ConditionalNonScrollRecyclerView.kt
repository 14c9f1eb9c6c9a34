/*
 * A RecyclerView whose touch interception can be switched off. While verticalScrollEnabled is
 * false, onInterceptTouchEvent always returns false, so the list never takes touch streams away
 * from its children.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import androidx.recyclerview.widget.RecyclerView

class ConditionalNonScrollRecyclerView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs) {

    private var verticalScrollEnabled: Boolean = true

    fun setVerticalScrollEnabled(enabled: Boolean) {
        verticalScrollEnabled = enabled
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return if (verticalScrollEnabled) {
            super.onInterceptTouchEvent(ev)
        } else false
    }

}
