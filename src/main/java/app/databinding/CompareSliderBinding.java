/*
 * Base binding for a before/after compare screen. Its constructor takes final references to the
 * two images, the left and right containers, the slider layout, its handle and the compare-slider
 * widget, all supplied by a subclass. The view model and rlNative are plain mutable fields, and
 * setViewModel is left to subclasses. It reports no observable fields.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.torretix.magic.retouch.photoretouch.photoeditor.widget.slideimage.ImageCompareSlider;

import home.HomeViewModel;

public abstract class CompareSliderBinding extends androidx.databinding.ViewDataBinding {
    public final AppCompatImageView afterImage;
    public final AppCompatImageView beforeImage;
    public final FrameLayout leftContainer;
    public final RelativeLayout sliderLayout;
    public final FrameLayout rightContainer;
    public HomeViewModel viewModel;
    /**
     * The constructor does not set this field, so it stays null until something assigns it.
     */
    public RelativeLayout rlNative;
    public CompareSliderBinding(Object bindingComponent, View root, FrameLayout leftContainer, FrameLayout rightContainer, AppCompatImageView afterImage, AppCompatImageView beforeImage, RelativeLayout sliderLayout, View handle, ImageCompareSlider compareSlider) {
        super(bindingComponent, root, 0);
        this.afterImage = afterImage;
        this.beforeImage = beforeImage;
        this.leftContainer = leftContainer;
        this.sliderLayout = sliderLayout;
        this.rightContainer = rightContainer;
        this.handle = handle;
        this.compareSlider = compareSlider;
    }
    public final View handle;
    public final ImageCompareSlider compareSlider;
    public abstract void setViewModel(HomeViewModel viewModel);
}
