/*
 * Base binding for a paged screen holding a container, an icon, a divider and a ViewPager2, with a
 * view model field and an abstract setter for it. It reports one observable field, which the
 * subclass uses to watch the current page.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager2.widget.ViewPager2;

import app.pager.PagerViewModel;

public abstract class PagerBinding extends androidx.databinding.ViewDataBinding {
    public final FrameLayout container;
    public final View divider;
    public final AppCompatImageView icon;
    public PagerViewModel viewModel;
    public PagerBinding(Object bindingComponent, View root, FrameLayout container, AppCompatImageView icon, View divider, ViewPager2 pager) {
        super(bindingComponent, root, 1);
        this.container = container;
        this.icon = icon;
        this.divider = divider;
        this.pager = pager;
    }
    public final ViewPager2 pager;
    public abstract void setViewModel(PagerViewModel viewModel);
}
