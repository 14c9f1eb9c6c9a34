/*
 * Holds the settings layout's rate row and the SettingPresenter set by a subclass, with one
 * observable slot for it to register. setPresenter is a second name for setViewModel, so both
 * reach the same subclass code.
 */
package app.databinding;

import android.view.View;

import androidx.appcompat.widget.LinearLayoutCompat;

import settings.SettingPresenter;

/**
 * Abstract binding of activity_setting: the rate row, hidden once the user has rated.
 */
public abstract class BaseBinding extends androidx.databinding.ViewDataBinding {
    public final LinearLayoutCompat rateUsLayout;
    public SettingPresenter viewModel;

    public BaseBinding(Object bindingComponent, View root, LinearLayoutCompat rateUsLayout) {
        super(bindingComponent, root, 1);
        this.rateUsLayout = rateUsLayout;
    }

    public abstract void setViewModel(SettingPresenter viewModel);

    public void setPresenter(SettingPresenter presenter) {
        setViewModel(presenter);
    }
}
