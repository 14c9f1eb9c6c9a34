/*
 * Null-tolerant visibility setters with show and hide aliases and View extensions, plus a
 * click-listener pass-through and a GradientDrawable background builder; a null view is skipped.
 */
package util

import android.graphics.drawable.GradientDrawable
import android.view.View

object ViewVisibilityUtil {
    @JvmStatic
    fun visible(view: View?) {
        view?.visibility = View.VISIBLE
    }

    @JvmStatic
    fun gone(view: View?) {
        view?.visibility = View.GONE
    }

    @JvmStatic
    fun show(view: View?) = visible(view)

    @JvmStatic
    fun hide(view: View?) = gone(view)

    @JvmStatic
    fun setOnClick(view: View, listener: View.OnClickListener) = view.setOnClickListener(listener)

    @JvmStatic
    fun setGradientBackground(view: View, colors: IntArray, radius: Float) {
        view.background = GradientDrawable().apply {
            // One colour gives a solid fill through setColor and two or more give a gradient;
            // colors must hold at least one entry, since colors[0] is read.
            if (colors.size > 1) this.colors = colors else setColor(colors[0])
            cornerRadius = radius
        }
    }
}

fun View.show() = ViewVisibilityUtil.visible(this)

fun View.hide() = ViewVisibilityUtil.gone(this)
