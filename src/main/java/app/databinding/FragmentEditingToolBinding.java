/*
 * Holds the tools list of Help's tools page for callers; no data is bound, and the flag only
 * records a pending rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Binding without variables of Help's tools page: the tool list.
 */
public final class FragmentEditingToolBinding extends androidx.databinding.ViewDataBinding {
    public static final SparseIntArray INCLUDES = null;
    public final RecyclerView rvTools;
    /**
     * Zero means up to date; invalidateAll stores 1, and executeBindings puts it back to 0 without
     * updating the list.
     */
    public long dirtyFlags;
    public FragmentEditingToolBinding(Object bindingComponent, View root, RecyclerView rvTools) {
        super(bindingComponent, root, 0);
        this.rvTools = rvTools;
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
