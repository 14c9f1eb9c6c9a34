/*
 * Holds the update dialog's button for callers and binds nothing to it; the flag field only
 * records whether a rebind is pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding without variables that exposes the update dialog's button.
 */
public final class DialogUpdateAppBinding extends androidx.databinding.ViewDataBinding {
    public static final SparseIntArray INCLUDES = null;
    public final AppCompatTextView textView;
    /**
     * Zero means no rebind is pending; invalidateAll sets it to 1, and executeBindings resets it
     * without updating the view.
     */
    public long dirtyFlags;
    public DialogUpdateAppBinding(Object bindingComponent, View root, AppCompatTextView textView) {
        super(bindingComponent, root, 0);
        this.textView = textView;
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
