/*
 * Base binding for an image card: it keeps the image view passed to its constructor, plus an item
 * and a presenter that a subclass reads when it binds. It reports no observable fields.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import app.dialog.ItemViewModel;
import app.gallery.ItemFrameImage;

public abstract class CardImageBinding extends androidx.databinding.ViewDataBinding {
    public ItemFrameImage item;
    public ItemViewModel presenter;
    public final AppCompatImageView imageView;
    public CardImageBinding(Object bindingComponent, View root, AppCompatImageView imageView) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
    }
}
