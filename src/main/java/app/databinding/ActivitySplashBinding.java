/*
 * Holds the splash layout's banner and progress views for direct use. It has no variables or
 * observables, so the dirty flag only tracks whether a rebind is pending, and executeBindings just
 * clears it.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Binding without variables of activity_splash: the banner box and the progress bar's parts.
 */
public final class ActivitySplashBinding extends androidx.databinding.ViewDataBinding {
    public static final SparseIntArray INCLUDES = null;
    public final FrameLayout frameLayout;
    public final View viewProgressTrack;
    public final RelativeLayout rlBanner;
    public final RelativeLayout rlProgress;
    public final View viewProgressFill;
    public final View rightContainer;
    /**
     * Starts at 0 because the constructor does not invalidate, so hasPendingBindings is false
     * until invalidateAll sets it to 1.
     */
    public long dirtyFlags;

    public ActivitySplashBinding(Object bindingComponent, View root, FrameLayout frameLayout, View viewProgressTrack,
            RelativeLayout rlBanner, RelativeLayout rlProgress, View viewProgressFill, View rightContainer) {
        super(bindingComponent, root, 0);
        this.frameLayout = frameLayout;
        this.viewProgressTrack = viewProgressTrack;
        this.rlBanner = rlBanner;
        this.rlProgress = rlProgress;
        this.viewProgressFill = viewProgressFill;
        this.rightContainer = rightContainer;
    }
    @Override
    protected final void executeBindings() { synchronized (this) { this.dirtyFlags = 0; } }
    @Override
    public final boolean hasPendingBindings() { synchronized (this) { return this.dirtyFlags != 0; } }
    @Override
    public final void invalidateAll() { synchronized (this) { this.dirtyFlags = 1L; } this.requestRebind(); }
    /**
     * No observable is registered, since localFieldCount is 0, so this returns false and marks
     * nothing.
     */
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Every variable id is refused by returning false.
     */
    @Override
    public final boolean setVariable(int variableId, Object value) { return false; }
}
