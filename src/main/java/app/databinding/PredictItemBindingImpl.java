/*
 * Binds a DataPredict to a list row. Its class name fills the label, and its status picks the icon
 * and decides whether the image gets a highlight background; a tap on the row goes to the
 * presenter. setVariable stores the item (bit 1) or the presenter (bit 2), marks dirtyFlags and
 * requests a rebind. executeBindings reads and clears the mask under the lock and updates views
 * only for bits 1 and 4.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.dialog.ItemViewModel;
import app.listener.ClickHandler;
import app.listener.ClickListener;
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.DataPredict;

public final class PredictItemBindingImpl extends androidx.databinding.ViewDataBinding implements ClickHandler {
    public final AppCompatImageView imageView;
    public DataPredict predict;
    public ItemViewModel presenter;

    public final ConstraintLayout root;
    public final AppCompatTextView labelView;
    public final AppCompatImageView iconView;
    public final ClickListener clickListener;
    public long dirtyFlags;
    public PredictItemBindingImpl(View rootView) {
        // Passes no id table. The four-slot array holds the row root, the image, the label and the
        // icon at indexes 0 to 3.
        this(rootView, mapBindings(null, rootView, 4, null, null));
    }
    private PredictItemBindingImpl(View rootView, Object[] bindings) {
        super(null, rootView, 0);
        this.imageView = (AppCompatImageView) bindings[1];
        // The constructor's final invalidateAll() call overwrites this with 4.
        this.dirtyFlags = -1L;
        this.imageView.setTag(null);

        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.labelView = (AppCompatTextView) bindings[2];
        this.labelView.setTag(null);
        this.iconView = (AppCompatImageView) bindings[3];
        this.iconView.setTag(null);
        this.setRootTag(rootView);
        // Uses a single click source, id 1, which onClick does not check.
        this.clickListener = new ClickListener(this, 1);
        this.invalidateAll();

    }
    @Override
    public final void onClick(int sourceId) { ItemViewModel presenter = this.presenter; if (presenter != null) { presenter.onItemClick(); } }

    @Override
    public final void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copying and zeroing the mask under the lock keeps bits set concurrently for the next
            // pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        DataPredict predict = this.predict;
        // Bit 1 (new item) or bit 4 (full invalidation) recomputes the label, icon and background.
        long predictChanged = dirty & 5L;
        Drawable background = null;
        String className;
        Drawable icon;
        if (predictChanged != 0L) {
            boolean selected = false;
            boolean status;
            // A null item binds as unselected with empty label text.
            if (predict != null) {
                status = predict.getStatus();
                className = predict.getClass_name();
            } else {
                className = null;
                status = false;
            }
            if (status) {
                selected = true;
            }
            if (predictChanged != 0L) {
                if (selected) {
                    dirty |= 80L;
                }
                else {
                    dirty |= 40L;
                }
            }
            // Unselected rows keep a null background, so binding clears any highlight left from an
            // earlier selected item.
            if (selected) {
                background = ContextCompat.getDrawable(this.imageView.getContext(), 2131231070);
            }
            // Example: status true loads the first of two drawable resources from the icon's
            // context; false loads the second.
            icon = ContextCompat.getDrawable(this.iconView.getContext(), selected ? 2131231254 : 2131231354);
        } else {
            className = null;
            icon = null;
        }

        if ((dirty & 5L) != 0L) {
            this.imageView.setBackground(background);
            TextViewBindingAdapter.setText(this.labelView, className);
            this.iconView.setImageDrawable(icon);
        }
        // The row's click listener is set only on full invalidation.
        if ((dirty & 4L) != 0L) {
            this.root.setOnClickListener(this.clickListener);
        }
    }
    @Override
    public final boolean hasPendingBindings() { synchronized (this) { return this.dirtyFlags != 0; } }
    /**
     * Replaces the whole mask with 4, so one full pass also covers any pending item change.
     */
    @Override
    public final void invalidateAll() { synchronized (this) { this.dirtyFlags = 4L; } this.requestRebind(); }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object sender, int fieldId) { return false; }
    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Id 4 is the DataPredict and id 9 the presenter; other ids return false, and a value of
        // the wrong type throws ClassCastException.
        if (4 == variableId) {
            this.predict = (DataPredict) value;
            synchronized (this) { this.dirtyFlags |= 1L; }
            this.notifyPropertyChanged(4);
            this.requestRebind();
            return true;
        } else if (9 == variableId) {
            this.setPresenter((ItemViewModel) value);
            return true;
        }
        return false;
    }
    public final void setPresenter(ItemViewModel presenter) {
        this.presenter = presenter;
        // executeBindings never tests bit 2 on its own, so a presenter change causes no view update.
        synchronized (this) { this.dirtyFlags |= 2L; }
        this.notifyPropertyChanged(9);
        this.requestRebind();
    }
}
