/*
 * Holds the loading dialog's image view for callers and binds no data; the flag field only tracks
 * whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

/**
 * Binding without variables that exposes the loading dialog's spinning image.
 */
public final class DialogLoadingBinding extends androidx.databinding.ViewDataBinding {
    public static final SparseIntArray INCLUDES = null;
    public final ImageView imageView;
    /**
     * Zero means nothing is pending; invalidateAll sets it to 1, and the next executeBindings
     * clears it without touching any view.
     */
    public long dirtyFlags;
    public DialogLoadingBinding(Object bindingComponent, View root, ImageView imageView) {
        super(bindingComponent, root, 0);
        this.imageView = imageView;
    }
    @Override
    protected final void executeBindings() { synchronized (this) { this.dirtyFlags = 0; } }
    @Override
    public final boolean hasPendingBindings() { synchronized (this) { return this.dirtyFlags != 0; } }
    @Override
    public final void invalidateAll() { synchronized (this) { this.dirtyFlags = 1L; } this.requestRebind(); }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    @Override
    public final boolean setVariable(int variableId, Object value) { return false; }
}
