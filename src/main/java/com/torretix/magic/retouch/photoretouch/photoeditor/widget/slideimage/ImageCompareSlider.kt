/*
 * Shows a base image and a result image stacked inside an inflated layout, along with a thumb
 * image and an embedded seek bar. The init block inflates the layout into this view and disables
 * the seek bar. It then applies up to three optional drawables from styled attributes and attaches
 * a SliderChangeListener. The final setup is posted as a CompareSliderSetupTask, so it runs after
 * construction. setImageWidth resizes the foreground container, which is the layer placed over the
 * base.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.widget.slideimage

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil

import androidx.core.content.ContextCompat
import com.torretix.magic.retouch.photoretouch.photoeditor.R

import app.databinding.ToolbarSliderBinding

import slider.SliderChangeListener

import styleable.Styleables

import tasks.CompareSliderSetupTask

/**
 * defaultValue 0 is passed as defStyleAttr, which means no default style attribute is applied.
 */
class ImageCompareSlider(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(
        context, attrs, defaultValue
    ) {
    val binding: ToolbarSliderBinding
    var max = 0
    var thumbHalfWidth = 0


    init {
        // attachToRoot is true, so the inflated views become children of this ConstraintLayout.
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.image_compare_slider, this, true)
        binding.seekBar.isEnabled = false
        // Attribute indexes 0, 1 and 2 are read in the order they appear in
        // Styleables.imageCompareSlider. A resource id of 0 means the attribute was not set, and
        // that image is then left unchanged.
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.imageCompareSlider)
        try {
            val base: Int = typedArray.getResourceId(
                0,
                0
            )
            if (base != 0) {
                val baseView = binding.imageBase
                val drawable: Drawable? = ContextCompat.getDrawable(context, base)
                baseView.setImageDrawable(drawable)
            }
            val res: Int = typedArray.getResourceId(
                1,
                0
            )
            if (res != 0) {
                val resultView = binding.imageResult
                val drawable: Drawable? = ContextCompat.getDrawable(context, res)
                resultView.setImageDrawable(drawable)
            }
            val thumb: Int = typedArray.getResourceId(
                2,
                0
            )
            if (thumb != 0) {
                val drawable: Drawable? = ContextCompat.getDrawable(context, thumb)
                val thumbView = binding.imageThumb
                thumbView.setImageDrawable(drawable)
            }
        } finally {
            // Recycling happens in finally, so the TypedArray is released even if a drawable
            // lookup throws.
            typedArray.recycle()
        }
        binding.seekBar.setOnSeekBarChangeListener(SliderChangeListener(this))
        // Posting defers the task to the message queue. It therefore runs after this constructor
        // returns, not during it.
        binding.imageBase.post(CompareSliderSetupTask(this, 3))
    }

    fun setImageWidth(width: Int) {
        // Zero and negative widths are ignored, and the current layout width is kept.
        if (width <= 0) return

        val fore = binding.layoutForeground.layoutParams

        fore.width = width
        // Assigning the params back is what requests a new layout with the new width.
        binding.layoutForeground.layoutParams = fore
    }

    companion object {
        const val defaultValue = 0
    }
}
