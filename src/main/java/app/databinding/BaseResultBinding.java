/*
 * Holds the result layout's views and its ViewResultPresenter, with one observable slot for a
 * subclass. getNativeContainer and getAdContainer both return the same frameLayout, and
 * setPresenter forwards to the subclass's setViewModel.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.torretix.magic.retouch.photoretouch.photoeditor.R;

import viewresult.ViewResultPresenter;

/**
 * Abstract binding of activity_view_result: the Home button, the native ad row and its container,
 * and the "saved" badge over the picture.
 */
public abstract class BaseResultBinding extends androidx.databinding.ViewDataBinding {
    public final FrameLayout frameLayout;
    public final AppCompatImageView adsAllBanner;
    public final RelativeLayout rlNative;
    public final View logoView;
    /**
     * Filled only through the subclass's setViewModel; nothing here assigns it.
     */
    public ViewResultPresenter viewModel;

    public BaseResultBinding(Object bindingComponent, View root, FrameLayout frameLayout, AppCompatImageView adsAllBanner, RelativeLayout rlNative) {
        super(bindingComponent, root, 1);
        this.frameLayout = frameLayout;
        this.adsAllBanner = adsAllBanner;
        this.rlNative = rlNative;
        // Looked up by id rather than passed in, so it is null when the root has no view with that
        // id.
        this.logoView = root.findViewById(R.id.logo_view);
    }

    public FrameLayout getNativeContainer() {
        return frameLayout;
    }

    public FrameLayout getAdContainer() {
        return frameLayout;
    }

    public abstract void setViewModel(ViewResultPresenter viewModel);

    public void setPresenter(ViewResultPresenter presenter) {
        setViewModel(presenter);
    }
}
