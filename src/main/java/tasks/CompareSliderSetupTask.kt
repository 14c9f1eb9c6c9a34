package tasks

import com.torretix.magic.retouch.photoretouch.photoeditor.widget.slideimage.ImageCompareSlider

/**
 * Runs once the compare slider is laid out (kind 3): the split spans the base image's width and
 * starts in the middle.
 */
class CompareSliderSetupTask(private val slider: ImageCompareSlider, private val kind: Int) : Runnable {
    override fun run() {
        slider.max = slider.binding.imageBase.width
        slider.thumbHalfWidth = slider.binding.imageThumb.width / 2
        slider.binding.seekBar.max = slider.max
        slider.binding.seekBar.progress = slider.max / 2
    }
}
