/*
 * Binding whose only bound view is the LinearLayout kept in root. It has no variables, so
 * setVariable accepts anything and executeBindings just clears the dirty mask.
 */
package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

public final class LinearBindingImpl extends androidx.databinding.ViewDataBinding {
    public final LinearLayout root;
    public long dirtyFlags;
    /**
     * Leaves dirtyFlags at zero until invalidateAll() is called.
     */
    public LinearBindingImpl(Object bindingComponent, View rootView, LinearLayout root) {
        super(bindingComponent, rootView, 0);
        this.root = root;
    }
    @Override
    protected final void executeBindings() { synchronized (this) { this.dirtyFlags = 0; } }
    @Override
    public final boolean hasPendingBindings() { synchronized (this) { return this.dirtyFlags != 0; } }
    @Override
    public final void invalidateAll() { synchronized (this) { this.dirtyFlags = 1L; } this.requestRebind(); }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object sender, int fieldId) { return false; }
    @Override
    public final boolean setVariable(int variableId, Object value) { return true; }
}
