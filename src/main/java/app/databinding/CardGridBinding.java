/*
 * Holds the remove-object layout's views. The constructor takes them in a fixed order, keeps
 * containerLayout under a second name, and finds the dot divider itself.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.torretix.magic.retouch.photoretouch.photoeditor.R;

/**
 * Views of layout_remove_object: the photo (imageOne) under the drawing frame (frameOne), the
 * magnifier card (frameTwo, imageTwo, with the brush ring divider2 and dot divider) and the brush
 * size preview.
 */
public abstract class CardGridBinding extends ViewDataBinding {
    public final CardView cardView;
    public final ConstraintLayout containerLayout;
    public final ConstraintLayout clRemoveObj;
    public final FrameLayout frameOne;
    public final FrameLayout frameTwo;
    public final AppCompatImageView imageOne;
    public final AppCompatImageView imageTwo;
    public final View brushPreview;
    public final View divider2;
    public final View divider;

    protected CardGridBinding(Object component, View root, int localFieldCount, CardView cardView,
            ConstraintLayout containerLayout, FrameLayout frameOne, FrameLayout frameTwo,
            AppCompatImageView imageOne, AppCompatImageView imageTwo, View brushPreview, View divider2) {
        super(component, root, localFieldCount);
        this.cardView = cardView;
        this.containerLayout = containerLayout;
        // clRemoveObj is the same view as containerLayout, so either name reaches one
        // ConstraintLayout.
        this.clRemoveObj = containerLayout;
        this.frameOne = frameOne;
        this.frameTwo = frameTwo;
        this.imageOne = imageOne;
        this.imageTwo = imageTwo;
        this.brushPreview = brushPreview;
        this.divider2 = divider2;
        // Found by id in the root instead of being passed in, so it is null when no view there has
        // R.id.divider.
        this.divider = root.findViewById(R.id.divider);
    }
}
