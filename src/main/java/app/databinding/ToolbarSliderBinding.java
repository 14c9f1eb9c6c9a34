/*
 * Holds the seven views of the compare-slider layout as public final fields, each set once in the
 * constructor. The three getters return the same objects as imageView, imageButton and frameLayout
 * under other names.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.Guideline;

/**
 * Binding of image_compare_slider: the base image, the result image in the foreground frame, the
 * divider, the thumb and the seek bar that drives them.
 */
public abstract class ToolbarSliderBinding extends androidx.databinding.ViewDataBinding {
    public final ImageView imageView;
    public final ImageView imageResult;
    public final Guideline guideline;
    public final SeekBar seekBar;
    public final View dividerView;
    public final ImageButton imageButton;
    public final FrameLayout frameLayout;

    public ToolbarSliderBinding(Object bindingComponent, View root, ImageView imageView, ImageView imageResult, Guideline guideline, SeekBar seekBar, View dividerView, ImageButton imageButton, FrameLayout frameLayout) {
        // The last argument 0 is the count of observable fields the binding watches, so nothing
        // here triggers a rebind on its own.
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.imageResult = imageResult;
        this.guideline = guideline;
        this.seekBar = seekBar;
        this.dividerView = dividerView;
        this.imageButton = imageButton;
        this.frameLayout = frameLayout;
    }

    /**
     * The same object as the imageView field.
     */
    public ImageView getImageBase() {
        return imageView;
    }

    /**
     * The same object as the imageButton field.
     */
    public ImageButton getImageThumb() {
        return imageButton;
    }

    /**
     * The same object as the frameLayout field.
     */
    public FrameLayout getLayoutForeground() {
        return frameLayout;
    }
}
