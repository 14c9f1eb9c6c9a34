/*
 * Binds a toolbar layout with several root views: an image, a guideline, a seek bar, a divider, an
 * image button, a frame and a second image, but no data. executeBindings only clears the dirty
 * mask, and setVariable accepts anything. Construction maps all root views into one seven-slot
 * array, hands the views to ToolbarSliderBinding and tags every root view with this binding.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;

import androidx.constraintlayout.widget.Guideline;

public final class ToolbarSliderBindingImpl extends ToolbarSliderBinding {

    public static final SparseIntArray VIEW_ID_INDEXES;
    static {
        VIEW_ID_INDEXES = new SparseIntArray();
        // Maps one layout view id to slot 6, which the constructor passes on as the second
        // ImageView.
        VIEW_ID_INDEXES.put(2131362219, 6);
    }
    /**
     * All bits start set, so the binding reads as dirty until the constructor's invalidateAll() call replaces
     * the mask with 1.
     */
    public long dirtyFlags = -1L;

    public ToolbarSliderBindingImpl(View[] views) {
        this(views, mapBindings(views));
    }

    private ToolbarSliderBindingImpl(View[] views, Object[] bindings) {
        // views[0] is the binding's root. Slots pass in this order: 0 image, 6 second image, 5
        // guideline, 4 seek bar, 2 divider, 3 button, 1 frame.
        super(null, views[0], (ImageView) bindings[0], (ImageView) bindings[6], (Guideline) bindings[5], (SeekBar) bindings[4], (View) bindings[2], (ImageButton) bindings[3], (FrameLayout) bindings[1]);
        this.imageView.setTag(null);
        this.guideline.setTag(null);
        this.seekBar.setTag(null);
        this.dividerView.setTag(null);
        this.imageButton.setTag(null);
        this.frameLayout.setTag(null);
        // Every root view holds this binding under the same tag key, so the binding can be reached
        // from any of them.
        for (View view : views) view.setTag(2131362090, (this));
        this.invalidateAll();
    }

    // The layout has several root views; all of them are mapped into one array.
    private static Object[] mapBindings(View[] views) {
        return mapBindings(null, views, 7, null, VIEW_ID_INDEXES);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) { this.dirtyFlags = 0; }
    }
    @Override
    public final boolean hasPendingBindings() { synchronized (this) { return this.dirtyFlags != 0; } }
    @Override
    public final void invalidateAll() { synchronized (this) { this.dirtyFlags = 1L; } this.requestRebind(); }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }
    /**
     * Every variable id and value is accepted and ignored.
     */
    @Override
    public final boolean setVariable(int variableId, Object value) { return true; }
}
