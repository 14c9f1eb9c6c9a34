package slider

import android.widget.SeekBar
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.slideimage.ImageCompareSlider

/**
 * Moves the compare slider's split: the result shows up to the progress, the thumb sits on it.
 */
class SliderChangeListener(private val slider: ImageCompareSlider) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        slider.setImageWidth(progress)
        slider.binding.dividerView.translationX = progress.toFloat()
        slider.binding.imageThumb.translationX = (progress - slider.thumbHalfWidth).toFloat()
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {}

    override fun onStopTrackingTouch(seekBar: SeekBar) {}
}
