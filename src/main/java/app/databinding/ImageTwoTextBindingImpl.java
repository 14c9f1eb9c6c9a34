/*
 * Concrete image-and-two-text binding with no bound values. executeBindings clears the dirty mask
 * and does nothing else, while invalidateAll() sets the mask to 1 and requests a rebind. The
 * static table maps four layout view ids to slots 1 to 4.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

public final class ImageTwoTextBindingImpl extends ImageTwoTextBinding {

    public static final SparseIntArray VIEW_ID_INDEXES;
    static {
        VIEW_ID_INDEXES = new SparseIntArray();
        VIEW_ID_INDEXES.put(2131362032, 1);
        VIEW_ID_INDEXES.put(2131362289, 2);
        VIEW_ID_INDEXES.put(2131362707, 3);
        VIEW_ID_INDEXES.put(2131362702, 4);
    }
    public long dirtyFlags;
    /**
     * No invalidateAll() call here, so the mask starts at zero.
     */
    public ImageTwoTextBindingImpl(Object bindingComponent, View root, AppCompatImageView imageView, AppCompatTextView titleView, AppCompatTextView subtitleView) {
        super(bindingComponent, root, imageView, titleView, subtitleView);
    }
    @Override
    protected final void executeBindings() { synchronized (this) { this.dirtyFlags = 0; } }
    @Override
    public final boolean hasPendingBindings() { synchronized (this) { return this.dirtyFlags != 0; } }
    @Override
    public final void invalidateAll() { synchronized (this) { this.dirtyFlags = 1L; } this.requestRebind(); }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Every id and value is accepted, unchecked and unstored.
     */
    @Override
    public final boolean setVariable(int variableId, Object value) { return true; }
}
