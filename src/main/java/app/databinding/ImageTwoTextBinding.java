/*
 * Base binding for a layout with an image view, a title and a subtitle, all three handed in by a
 * subclass's constructor; no observable fields are reported.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public abstract class ImageTwoTextBinding extends androidx.databinding.ViewDataBinding {

    public final AppCompatImageView imageView;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;

    public ImageTwoTextBinding(Object bindingComponent, View root, AppCompatImageView imageView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
}
