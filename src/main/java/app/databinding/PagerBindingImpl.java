/*
 * Drives a two-tab pager header. The view model's currentPage, an ObservableInt, decides which of
 * the left and right text tabs gets the selected background and text color. Taps on a tab or the
 * close icon go to the view model's executed object, used as a HelpHolder. Dirty bit 1 means
 * currentPage changed, bit 2 a new view model and bit 4 a full invalidation. executeBindings
 * registers for currentPage, and onFieldChange then sets bit 1 so the next pass recolors the tabs.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewpager2.widget.ViewPager2;

import app.dialog.BaseViewModel;
import app.listener.ClickHandler;
import app.listener.ClickListener;
import help.HelpHolder;
import app.pager.PagerViewModel;

public final class PagerBindingImpl extends PagerBinding implements ClickHandler {

    /**
     * Maps five layout view ids to slots 5 to 9 of the ten-slot array. The constructor reads slots
     * 0 to 4 as the root, the left tab, the right tab, the icon and the container.
     */
    public static final SparseIntArray VIEW_ID_INDEXES;
    static {
        VIEW_ID_INDEXES = new SparseIntArray();
        VIEW_ID_INDEXES.put(2131362568, 5);
        VIEW_ID_INDEXES.put(2131362052, 6);
        VIEW_ID_INDEXES.put(2131362319, 7);
        VIEW_ID_INDEXES.put(2131362031, 8);
        VIEW_ID_INDEXES.put(2131362731, 9);
    }
    public final AppCompatTextView leftText;
    public final AppCompatTextView rightText;
    public final ClickListener closeClickListener;
    public final ClickListener startClickListener;
    public final ClickListener stepClickListener;
    /**
     * Starts with all bits set until the constructor's invalidateAll() replaces the mask with 4.
     */
    public long dirtyFlags = -1L;
    public PagerBindingImpl(View root) {
        this(root, mapBindings(null, root, 10, null, VIEW_ID_INDEXES));
    }
    private PagerBindingImpl(View root, Object[] bindings) {
        // Slot 5 becomes the divider and slot 9 the pager; slots 6 to 8 are only cast into locals.
        super(null, root, (FrameLayout) bindings[4], (AppCompatImageView) bindings[3], (View) bindings[5], (ViewPager2) bindings[9]);
        CardView card = (CardView) bindings[8];
        ConstraintLayout closeLayout = (ConstraintLayout) bindings[6];
        Guideline guideline = (Guideline) bindings[7];
        this.container.setTag(null);
        this.icon.setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.leftText = (AppCompatTextView) bindings[1];
        this.leftText.setTag(null);
        this.rightText = (AppCompatTextView) bindings[2];
        this.rightText.setTag(null);
        this.setRootTag(root);
        // Source id 2 is the right tab, 3 the close icon and 1 the left tab, matching the cases in
        // onClick.
        this.startClickListener = (new ClickListener(this, 2));
        this.closeClickListener = (new ClickListener(this, 3));
        this.stepClickListener = (new ClickListener(this, 1));
        this.invalidateAll();
    }
    @Override
    public final void onClick(int sourceId) {
        // Id 1 selects page 0, id 2 page 1 and id 3 dismisses the dialog; each case does nothing
        // without a view model. Setting currentPage fires its change callback, so the tabs recolor
        // on the next pass, and the same index goes to the HelpHolder's setCurrentPage.
        if (sourceId != 1) {
            if (sourceId != 2) {
                // Typed as BaseViewModel, which PagerViewModel must extend for this assignment to
                // compile; getExecuted() must return a HelpHolder or the cast throws.
                if (sourceId == 3) { BaseViewModel viewModel = this.viewModel; if (viewModel != null) { ((HelpHolder) viewModel.getExecuted()).dismissDialog(); } }
            } else { PagerViewModel viewModel = this.viewModel; if (viewModel != null) { viewModel.currentPage.set(1); ((HelpHolder) viewModel.getExecuted()).setCurrentPage(1); } }
        } else { PagerViewModel viewModel = this.viewModel; if (viewModel != null) { viewModel.currentPage.set(0); ((HelpHolder) viewModel.getExecuted()).setCurrentPage(0); } }
    }

    @Override
    protected final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        PagerViewModel viewModel = this.viewModel;
        // Any of bits 1, 2 or 4 recomputes the tab colors, since each can change which page is
        // shown.
        long pageChanged = dirty & 7L;
        int leftBackground = 0;
        int rightBackground;
        int rightTextColor;
        int leftTextColor;
        if (pageChanged != 0L) {
            androidx.databinding.ObservableInt currentPage = null;
            if (viewModel != null) {
                currentPage = viewModel.currentPage;
            }
            // Registers field 0 against the current view model's currentPage on each pass, so
            // after a view model swap the new counter is the one observed; a null view model
            // registers null.
            this.updateRegistration(0, currentPage);
            int page = 0;
            if (currentPage != null) {
                page = currentPage.get();
            }
            // Example: page 2 leaves both tabs unselected, while a null view model or currentPage
            // reads as page 0 and selects the left tab.
            boolean rightSelected = page == 1;
            boolean leftSelected = page == 0;
            if (pageChanged != 0L) {
                if (rightSelected) {
                    dirty |= 1040L;
                }
                else {
                    dirty |= 520L;
                }
            }
            if ((dirty & 7L) != 0L) {
                if (leftSelected) {
                    dirty |= 320L;
                } else {
                    dirty |= 160L;
                }
            }
            // Both tabs draw from the same pair of background colors and the same pair of text
            // colors. For page 1 the right tab gets the first of each pair and the left tab the
            // second.
            rightBackground = rightSelected ? getColorFromResource(this.rightText, 2131099750) : getColorFromResource(this.rightText, 2131100542);
            rightTextColor = rightSelected ? getColorFromResource(this.rightText, 2131100590) : getColorFromResource(this.rightText, 2131100556);
            leftTextColor = leftSelected ? getColorFromResource(this.leftText, 2131100590) : getColorFromResource(this.leftText, 2131100556);
            leftBackground = leftSelected ? getColorFromResource(this.leftText, 2131099750) : getColorFromResource(this.leftText, 2131100542);
        } else {
            rightBackground = 0;
            rightTextColor = 0;
            leftTextColor = 0;
        }
        // Click listeners are attached only on full invalidation (bit 4), which the constructor
        // triggers once.
        if ((dirty & 4L) != 0L) {
            this.icon.setOnClickListener(this.closeClickListener);
            this.leftText.setOnClickListener(this.stepClickListener);
            this.rightText.setOnClickListener(this.startClickListener);
        }
        // A new ColorDrawable is created for each tab on every recolor.
        if ((dirty & 7L) != 0L) {
            this.leftText.setBackground(new ColorDrawable(leftBackground));
            this.leftText.setTextColor(leftTextColor);
            this.rightText.setBackground(new ColorDrawable(rightBackground));
            this.rightText.setTextColor(rightTextColor);
        }
    }
    @Override
    public final boolean hasPendingBindings() { synchronized (this) { return this.dirtyFlags != 0; } }
    /**
     * Overwrites the mask with 4; a full pass also recolors the tabs, because 4 falls inside the 7
     * mask.
     */
    @Override
    public final void invalidateAll() { synchronized (this) { this.dirtyFlags = 4L; } this.requestRebind(); }
    @Override
    protected final boolean onFieldChange(int localFieldId, Object sender, int fieldId) {
        boolean changed = false;
        // Only local field 0, the currentPage registration, is tracked. A fieldId of 0 means the
        // whole value changed: it sets bit 1 and returns true so a rebind is scheduled.
        if (localFieldId != 0) {
            return false;
        }
        androidx.databinding.ObservableInt currentPage = (androidx.databinding.ObservableInt) sender;
        if (fieldId == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }
    @Override
    public final boolean setVariable(int variableId, Object value) { if (5 == variableId) { this.setViewModel((PagerViewModel) value); return true; } return false; }
    @Override
    public final void setViewModel(PagerViewModel viewModel) {
        this.viewModel = viewModel;
        // Bit 2 alone also recolors the tabs, since dirty & 7 covers it.
        synchronized (this) { this.dirtyFlags |= 2L; }
        this.notifyPropertyChanged(5);
        this.requestRebind();
    }
}
