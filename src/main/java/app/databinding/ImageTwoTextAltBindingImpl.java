/*
 * Concrete image-and-two-text binding that binds no data. executeBindings only clears the dirty
 * mask, and setVariable accepts the item, presenter and position ids without keeping their values.
 * dirtyFlags therefore only drives hasPendingBindings between an invalidateAll() call and the next
 * binding pass.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import app.dialog.ItemViewModel;
import app.help.ToolItem;

public final class ImageTwoTextAltBindingImpl extends ImageTwoTextAltBinding {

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
     * Does not call invalidateAll(), so dirtyFlags starts at zero.
     */
    public ImageTwoTextAltBindingImpl(Object bindingComponent, View root, AppCompatImageView imageView, AppCompatTextView titleView, AppCompatTextView subtitleView) { super(bindingComponent, root, imageView, titleView, subtitleView); }
    @Override
    protected final void executeBindings() { synchronized (this) { this.dirtyFlags = 0; } }
    @Override
    public final boolean hasPendingBindings() { synchronized (this) { return this.dirtyFlags != 0; } }
    @Override
    public final void invalidateAll() { synchronized (this) { this.dirtyFlags = 8L; } this.requestRebind(); }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Ids 4, 9 and 2 are cast to ToolItem, ItemViewModel and Integer, so a value of the wrong
        // type still throws ClassCastException before being dropped; other ids return false.
        if (4 == variableId) {
            ToolItem item = (ToolItem) value;
            return true;
        } else if (9 == variableId) {
            ItemViewModel presenter = (ItemViewModel) value;
            return true;
        } else if (2 == variableId) {
            Integer position = (Integer) value;
            return true;
        }
        return false;
    }
}
