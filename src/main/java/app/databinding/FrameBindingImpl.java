/*
 * Concrete FrameLayout binding with nothing to bind. executeBindings only clears the mask, so
 * invalidateAll() and executeBindings just switch what hasPendingBindings reports.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

public final class FrameBindingImpl extends FrameBinding {

    public static final SparseIntArray VIEW_ID_INDEXES;
    static {
        VIEW_ID_INDEXES = new SparseIntArray();
        VIEW_ID_INDEXES.put(2131362528, 3);
    }
    /**
     * Starts at 0. invalidateAll() sets it to 1 and executeBindings() clears it, so hasPendingBindings() reports dirty only in between.
     */
    public long dirtyFlags;
    /**
     * Does not call invalidateAll(), so no rebind is requested when the binding is created.
     */
    public FrameBindingImpl(Object bindingComponent, View root, FrameLayout layout) {
        super(bindingComponent, root, layout);
    }
    @Override
    public final void executeBindings() {
        synchronized (this) { this.dirtyFlags = 0; }
    }
    @Override
    public final boolean hasPendingBindings() { synchronized (this) { return this.dirtyFlags != 0; } }
    @Override
    public final void invalidateAll() { synchronized (this) { this.dirtyFlags = 1L; } this.requestRebind(); }
    @Override
    public final boolean onFieldChange(int localFieldId, Object sender, int fieldId) { return false; }
    /**
     * Accepts every variable id and value without storing anything.
     */
    @Override
    public final boolean setVariable(int variableId, Object value) { return true; }
}
