/*
 * Base binding for a layout with one image and two text views, all taken from a subclass's
 * constructor. DEFAULT_VALUE is a constant zero from the static block, and no observable fields
 * are reported.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class ImageTwoTextAltBinding extends androidx.databinding.ViewDataBinding {

    public static final int DEFAULT_VALUE;
    public final AppCompatImageView imageView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    static {
        DEFAULT_VALUE = 0;
    }

    public ImageTwoTextAltBinding(Object bindingComponent, View root, AppCompatImageView imageView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }


}
