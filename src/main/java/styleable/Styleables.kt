package styleable

import com.torretix.magic.retouch.photoretouch.photoeditor.R

/**
 * The app's own view attributes.
 */
object Styleables {
    /** ImageCompareSlider: 0 base, 1 result, 2 thumb drawables. */
    @JvmField
    val imageCompareSlider: IntArray = R.styleable.ImageCompareSlider
}
