/*
 * Binds an ItemFrameImage to a card. The item's name fills the label, and its status picks the
 * label color and which of the item's two drawables the image shows; a tap on the card goes to the
 * presenter. Setters mark bits in dirtyFlags and request a rebind. executeBindings then reads and
 * clears that mask under the lock and updates only what the set bits cover. Bit 1 marks a new
 * item, bit 4 a new presenter and bit 8 a full invalidation.
 */
package app.databinding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.dialog.ItemViewModel;
import app.gallery.ItemFrameImage;
import app.listener.ClickHandler;
import app.listener.ClickListener;

public final class CardImageBindingImpl extends CardImageBinding implements ClickHandler {

    /**
     * Maps one layout view id to slot 3 of the bindings array, which the constructor reads as the
     * CardView.
     */
    public static final SparseIntArray VIEW_ID_INDEXES;
    static {
        VIEW_ID_INDEXES = new SparseIntArray();
        VIEW_ID_INDEXES.put(2131362026, 3);
    }
    /**
     * Starts with every bit set until the constructor's invalidateAll() replaces it with 8.
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout cardRoot;
    public final AppCompatTextView labelView;
    public final ClickListener clickListener;
    public CardImageBindingImpl(View root) {
        // The four-slot array holds the root RelativeLayout at 0, the image at 1, the label at 2
        // and the card at 3.
        this(root, mapBindings(null, root, 4, null, VIEW_ID_INDEXES));
    }
    private CardImageBindingImpl(View root, Object[] bindings) {
        super(null, root, (AppCompatImageView) bindings[1]);
        CardView cardView = (CardView) bindings[3];
        this.imageView.setTag(null);
        this.cardRoot = (RelativeLayout) bindings[0];
        this.cardRoot.setTag(null);
        this.labelView = (AppCompatTextView) bindings[2];
        this.labelView.setTag(null);
        this.setRootTag(root);
        // Uses a single click source, id 1, and onClick does not check the id.
        this.clickListener = (new ClickListener(this, 1));
        this.invalidateAll();
    }
    @Override
    public final void onClick(int sourceId) { ItemViewModel presenter = this.presenter; if (presenter != null) { presenter.onItemClick(); } }

    @Override
    protected final void executeBindings() {
        long dirty;
        synchronized (this) {
            // Copying and zeroing the mask under the lock keeps any bits set by another thread
            // during this pass for the next pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ItemFrameImage item = this.item;
        // Nonzero when the item changed (bit 1) or everything was invalidated (bit 8); bit 4
        // alone, a new presenter, updates no views here.
        long itemChanged = dirty & 9L;
        boolean selected = false;
        Drawable drawable = null;
        String name;
        int textColor;
        if (itemChanged != 0L) {
            boolean status;
            // A null item binds as unselected with no name.
            if (item != null) {
                name = item.name;
                status = item.status;
            } else {
                status = false;
                name = null;
            }
            if (status) {
                selected = true;
            }
            if (itemChanged != 0L) {
                // Bit 128 (selected) or bit 64 (unselected) decides which of the item's drawables
                // is fetched below.
                if (selected) {
                    dirty |= 160L;
                }
                else {
                    dirty |= 80L;
                }
            }
            // Example: status true gives selected true, so the first of the two color resources is
            // resolved against the label's context; false takes the second.
            textColor = getColorFromResource(this.labelView, selected ? 2131099750 : 2131100553);
        } else {
            textColor = 0;
            name = null;
        }
        // Example: status true sets bit 128, so selectedDrawable is srcDrawableSelect and
        // defaultDrawable stays null; status false reads srcDrawable instead.
        Drawable selectedDrawable = (dirty & 128L) != 0L && item != null ? item.srcDrawableSelect : null;
        Drawable defaultDrawable = (dirty & 64L) != 0L && item != null ? item.srcDrawable : null;
        long bindingChanged = dirty & 9L;
        if (bindingChanged != 0L) {
            drawable = selected ? selectedDrawable : defaultDrawable;
        }
        if (bindingChanged != 0L) {
            this.imageView.setImageDrawable(drawable);
            TextViewBindingAdapter.setText(this.labelView, name);
            this.labelView.setTextColor(textColor);
        }

        // The card's click listener is attached only on full invalidation, which the constructor
        // triggers once.
        if ((dirty & 8L) != 0L) { this.cardRoot.setOnClickListener(this.clickListener); }
    }
    @Override
    public final boolean hasPendingBindings() { synchronized (this) { return this.dirtyFlags != 0; } }
    /**
     * Overwrites the mask with 8 instead of OR-ing it, because a full pass also covers any pending
     * item change.
     */
    @Override
    public final void invalidateAll() { synchronized (this) { this.dirtyFlags = 8L; } this.requestRebind(); }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object sender, int fieldId) { return false; }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Id 4 is the item, id 2 a position that is accepted but not stored, and id 9 the
        // presenter; other ids return false, and a value of the wrong type throws
        // ClassCastException.
        if (4 == variableId) {
            this.item = (ItemFrameImage) value;
            synchronized (this) { this.dirtyFlags |= 1L; }
            this.notifyPropertyChanged(4);
            this.requestRebind();
            return true;
        } else if (2 == variableId) {
            Integer position = (Integer) value;
            return true;
        } else if (9 == variableId) {
            this.setPresenter((ItemViewModel) value);
            return true;
        }
        return false;
    }
    /**
     * Sets bit 4 and requests a rebind. executeBindings updates no views for bit 4 alone, so the
     * new presenter only matters when onClick reads it.
     */
    public final void setPresenter(ItemViewModel presenter) {
        this.presenter = presenter;
        synchronized (this) { this.dirtyFlags |= 4L; }
        this.notifyPropertyChanged(9);
        this.requestRebind();
    }
}
