/*
 * Connects the home screen's four buttons to a HomeViewModel kept in the CompareSliderBinding
 * base. The constructor splits the mapped views between the base and this class, then creates one
 * ClickListener per source id. executeBindings attaches those listeners when bit 2 is set. onClick
 * looks up viewModel when a button is tapped, so setViewModel only stores the model and sets bit
 * 1, which no binding step reads.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.torretix.magic.retouch.photoretouch.photoeditor.BR;
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.slideimage.ImageCompareSlider;

import app.listener.ClickHandler;
import app.listener.ClickListener;
import home.HomeViewModel;

/**
 * Binds activity_home: the two tools (sources 1 and 2), settings (3) and help (4) call the view
 * model. Dirty bits: 1 for a new view model, 2 for the initial bind.
 */
public final class HomeBindingImpl extends CompareSliderBinding implements ClickHandler {
    public static final SparseIntArray VIEW_ID_INDEXES = null;
    public final View btnRemoveObject;
    public final View btnRemoveBackground;
    public final View btnSetting;
    public final View btnHelp;
    private final ClickListener removeObjectClickListener;
    private final ClickListener removeBackgroundClickListener;
    private final ClickListener settingClickListener;
    private final ClickListener helpClickListener;
    public long dirtyFlags = -1L;

    public HomeBindingImpl(View root) {
        // Thirteen slots: index 0 is the root, indexes 1 to 7 go to the base constructor, and
        // indexes 8 to 12 are stored here.
        this(root, mapBindings(null, root, 13, null, VIEW_ID_INDEXES));
    }

    private HomeBindingImpl(View root, Object[] bindings) {
        super(null, root, (FrameLayout) bindings[1], (FrameLayout) bindings[2], (AppCompatImageView) bindings[3], (AppCompatImageView) bindings[4], (RelativeLayout) bindings[5], (View) bindings[6], (ImageCompareSlider) bindings[7]);
        this.rlNative = (RelativeLayout) bindings[8];
        this.btnRemoveObject = (View) bindings[9];
        this.btnRemoveBackground = (View) bindings[10];
        this.btnSetting = (View) bindings[11];
        this.btnHelp = (View) bindings[12];
        for (Object view : bindings) {
            // The compare slider keeps its tag; every other mapped view, the root included, has
            // its layout tag cleared.
            if (view != compareSlider) ((View) view).setTag(null);
        }
        this.setRootTag(root);
        // Ids 1 to 4 must match the branches in onClick; invalidateAll comes last so that the
        // first bind finds these listeners ready to attach.
        this.removeObjectClickListener = new ClickListener(this, 1);
        this.removeBackgroundClickListener = new ClickListener(this, 2);
        this.settingClickListener = new ClickListener(this, 3);
        this.helpClickListener = new ClickListener(this, 4);
        this.invalidateAll();
    }

    @Override
    public final void onClick(int sourceId) {
        HomeViewModel viewModel = this.viewModel;
        // A tap before any view model is set is ignored.
        if (viewModel == null) return;
        // Ids other than 1 to 4 match no branch and do nothing.
        if (sourceId == 1) viewModel.onRemoveObject();
        else if (sourceId == 2) viewModel.onRemoveBackground();
        else if (sourceId == 3) viewModel.onSetting();
        else if (sourceId == 4) viewModel.onHelp();
    }

    @Override
    protected final void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // Only the initial bind or a full invalidation (bit 2) reattaches the listeners; a new
        // view model (bit 1) leaves them in place.
        if ((dirty & 2L) != 0L) {
            this.btnRemoveObject.setOnClickListener(this.removeObjectClickListener);
            this.btnRemoveBackground.setOnClickListener(this.removeBackgroundClickListener);
            this.btnSetting.setOnClickListener(this.settingClickListener);
            this.btnHelp.setOnClickListener(this.helpClickListener);
        }
    }

    @Override
    public final boolean hasPendingBindings() { synchronized (this) { return this.dirtyFlags != 0; } }

    @Override
    public final void invalidateAll() { synchronized (this) { this.dirtyFlags = 2L; } this.requestRebind(); }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) { return false; }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // Any other id returns false and leaves the view model unchanged.
        if (BR.viewModel == variableId) { this.setViewModel((HomeViewModel) value); return true; }
        return false;
    }

    @Override
    public final void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) { this.dirtyFlags |= 1L; }
        // Observers of this binding's viewModel property are told about the new model before the
        // rebind is requested.
        this.notifyPropertyChanged(BR.viewModel);
        this.requestRebind();
    }
}
