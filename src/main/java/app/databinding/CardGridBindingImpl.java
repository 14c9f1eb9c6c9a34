/*
 * Implements the remove-object binding with nothing to bind: there are no variables and no
 * observables, since localFieldCount is 0, and executeBindings only clears the dirty flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * layout_remove_object binds no variable; its views are all reached by index.
 */
public final class CardGridBindingImpl extends CardGridBinding {
    public static final SparseIntArray sViewIdMap = null;
    /**
     * Starts at -1, so hasPendingBindings reports true until the first executeBindings clears it,
     * even though the constructor never calls invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public CardGridBindingImpl(Object component, View root, CardView cardView, ConstraintLayout containerLayout,
            FrameLayout frameOne, FrameLayout frameTwo, AppCompatImageView imageOne, AppCompatImageView imageTwo,
            View brushPreview, View divider2) {
        super(component, root, 0, cardView, containerLayout, frameOne, frameTwo, imageOne, imageTwo, brushPreview,
                divider2);
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return false;
    }

    /**
     * Returns false because no observable is registered to change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}
