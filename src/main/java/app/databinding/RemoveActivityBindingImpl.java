/*
 * Keeps activity_remove in step with a RemoveObjectViewModel. The constructor attaches seven
 * ClickListeners and a switch listener once, and both read mViewModel when they fire.
 * executeBindings subscribes to the view model's observables, and each notification reaches
 * onFieldChange as one dirty bit. Bit 8 marks a new view model and bit 9 a full invalidation. The
 * rebind that follows never checks which bit was set.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;

import app.dialog.BaseAdapter;
import app.dialog.BaseViewModel;
import app.listener.ClickHandler;
import app.listener.ClickListener;
import app.remove.RemoveObjectViewModel;

import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Binds activity_remove to RemoveObjectViewModel. Local fields 0..7 are canUndo, canRedo,
 * showRemove, currentTypeLasso, countLayer, tabSelect, adapterLayer and seekLayer; any change
 * rebinds every view. Clicks: 1 back, 2 save, 3 undo, 4 redo, 5 remove, 6 objects tab, 7 brush tab.
 */
public final class RemoveActivityBindingImpl extends RemoveBinding implements ClickHandler {
    private long mDirtyFlags = -1L;

    public RemoveActivityBindingImpl(View root) {
        // Twenty-one slots: index 0 is the root, and indexes 1 to 20 are the views that
        // RemoveBinding casts.
        this(root, mapBindings(null, root, 21, null, null));
    }

    private RemoveActivityBindingImpl(View root, Object[] views) {
        super(null, root, 8, views);
        for (Object view : views) {
            // Null slots are skipped; each present view, the root included, has its layout tag
            // cleared.
            if (view != null) ((View) view).setTag(null);
        }
        setRootTag(root);
        btnBack.setOnClickListener(new ClickListener(this, 1));
        btnSave.setOnClickListener(new ClickListener(this, 2));
        btnUndo.setOnClickListener(new ClickListener(this, 3));
        btnRedo.setOnClickListener(new ClickListener(this, 4));
        btnRemove.setOnClickListener(new ClickListener(this, 5));
        tabAuto.setOnClickListener(new ClickListener(this, 6));
        tabManual.setOnClickListener(new ClickListener(this, 7));
        switchMode.setOnCheckedChangeListener((button, checked) -> {
            RemoveObjectViewModel viewModel = mViewModel;
            // executeBindings sets the switch to currentTypeLasso, so that programmatic change
            // finds equal values and calls nothing. Example: if the user turns the switch on while
            // currentTypeLasso is false, seekLayer's callback is invoked with false.
            if (viewModel != null && viewModel.currentTypeLasso.get() != checked) {
                // seekLayer holds a callback rather than a value; when it is null, the toggle has
                // no effect.
                Function1<? super Boolean, ? extends Unit> listener = viewModel.seekLayer.get();
                if (listener != null) listener.invoke(!checked);
            }
        });
        invalidateAll();
    }

    @Override
    public void onClick(int sourceId) {
        RemoveObjectViewModel viewModel = mViewModel;
        if (viewModel == null) return;
        switch (sourceId) {
            case 1:
                viewModel.getActivity().getOnBackPressedDispatcher().onBackPressed();
                break;
            case 2:
                // Save acts only when BaseViewModel.allowClick() returns true, and it casts the
                // view model's activity to RemoveActivity.
                if (BaseViewModel.allowClick()) ((RemoveActivity) viewModel.getActivity()).showAdOrDismissDialog();
                break;
            case 3:
                viewModel.undo();
                break;
            case 4:
                viewModel.redo();
                break;
            case 5:
                viewModel.remove();
                break;
            case 6:
                viewModel.selectTab(1);
                break;
            // Id 7, and any id not listed above, selects tab 2.
            default:
                viewModel.selectTab(2);
        }
    }

    @Override
    public void setViewModel(RemoveObjectViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        // Uses id 5, the same id that setVariable accepts.
        notifyPropertyChanged(5);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (variableId != 5) return false;
        setViewModel((RemoveObjectViewModel) variable);
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x200L;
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
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only fieldId 0 is handled; notifications for a single property id are ignored and do not
        // cause a rebind.
        if (fieldId != 0) return false;
        synchronized (this) {
            // Example: a change to countLayer, local field 4, sets bit 0x10.
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        RemoveObjectViewModel viewModel = mViewModel;
        // With no view model, no observable is registered and every view keeps its current state.
        if (viewModel == null) return;
        ObservableBoolean canUndo = viewModel.canUndo;
        ObservableBoolean canRedo = viewModel.canRedo;
        ObservableBoolean showRemove = viewModel.showRemove;
        ObservableBoolean lasso = viewModel.currentTypeLasso;
        ObservableField<String> count = viewModel.countLayer;
        ObservableInt tab = viewModel.tabSelect;
        ObservableField<BaseAdapter> adapter = viewModel.adapterLayer;
        updateRegistration(0, canUndo);
        updateRegistration(1, canRedo);
        updateRegistration(2, showRemove);
        updateRegistration(3, lasso);
        updateRegistration(4, count);
        updateRegistration(5, tab);
        updateRegistration(6, adapter);
        updateRegistration(7, viewModel.seekLayer);
        btnUndo.setEnabled(canUndo.get());
        // Besides being disabled, undo and redo are dimmed to 0.4 alpha when unavailable.
        btnUndo.setAlpha(canUndo.get() ? 1f : 0.4f);
        btnRedo.setEnabled(canRedo.get());
        btnRedo.setAlpha(canRedo.get() ? 1f : 0.4f);
        btnRemove.setVisibility(showRemove.get() ? View.VISIBLE : View.GONE);
        // The switch is written only when it differs, so its checked-change listener does not fire
        // for a value it already shows.
        if (switchMode.isChecked() != lasso.get()) switchMode.setChecked(lasso.get());
        // In lasso mode the slider is hidden with INVISIBLE, which keeps its space in the layout.
        seekbar.setVisibility(lasso.get() ? View.INVISIBLE : View.VISIBLE);
        tvCount.setText(count.get());
        tabAuto.setAlpha(tab.get() == 1 ? 1f : 0.5f);
        tabManual.setAlpha(tab.get() == 2 ? 1f : 0.5f);
        // The adapter is replaced only when a different instance is published, so a rebind caused
        // by another field leaves the list alone.
        if (rvLayer.getAdapter() != adapter.get()) rvLayer.setAdapter(adapter.get());
    }
}
