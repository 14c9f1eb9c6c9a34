package app.databinding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Binding without variables around a LinearLayout: u returns true for any ID without storing
 * anything, and j only clears the mask.
 */
public final class LinearBindingImpl extends androidx.databinding.l_2 {
    public final LinearLayout root;
    public long dirtyFlags;
    public LinearBindingImpl(Object bindingComponent, View rootView, LinearLayout root) {
        super(bindingComponent, rootView, 0);
        this.root = root;
    }
    @Override
    public final void j() { synchronized (this) { this.dirtyFlags = 0; } }
    @Override
    public final boolean n() { synchronized (this) { return this.dirtyFlags != 0; } }
    @Override
    public final void o() { synchronized (this) { this.dirtyFlags = 1L; } this.s(); }
    @Override
    public final boolean r(int localFieldId, int fieldId, androidx.databinding.a_2 sender) { return false; }
    @Override
    public final boolean u(int variableId, Object value) { return true; }
}
