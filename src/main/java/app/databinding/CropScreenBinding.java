/*
 * Base binding for a crop screen with a UCropView, a rotation wheel, a list, an overlay and a view
 * model field. Besides the abstract setViewState, it has accessors that read or write that same
 * field. Others return views under different names: getUCrop gives the crop view, getBackButton
 * the image view and getSaveText the text view.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.yalantis.ucrop.view.UCropView;
import com.yalantis.ucrop.view.widget.HorizontalProgressWheelView;

import app.util.CropFrameViewModel;

public abstract class CropScreenBinding extends androidx.databinding.ViewDataBinding {
    public final FrameLayout container;
    public final AppCompatImageView imageView;
    public final RecyclerView recyclerView;
    public final HorizontalProgressWheelView rotationWheel;
    public final View overlayView;
    public final AppCompatTextView textView;
    public final UCropView cropView;
    public CropFrameViewModel viewState;
    public CropScreenBinding(Object bindingComponent, View root, FrameLayout container, AppCompatImageView imageView, RecyclerView recyclerView, HorizontalProgressWheelView rotationWheel, View overlayView, AppCompatTextView textView, UCropView cropView) {
        // Passes 4 as the number of observable fields a subclass may track.
        super(bindingComponent, root, 4);
        this.container = container;
        this.imageView = imageView;
        this.recyclerView = recyclerView;
        this.rotationWheel = rotationWheel;
        this.overlayView = overlayView;
        this.textView = textView;
        this.cropView = cropView;
    }
    public abstract void setViewState(CropFrameViewModel viewState);

    public CropFrameViewModel getViewModel() {
        return viewState;
    }

    /**
     * Only stores the field: unlike a binding setter, it marks nothing dirty and requests no
     * rebind.
     */
    public void setViewModel(CropFrameViewModel viewModel) {
        viewState = viewModel;
    }

    public UCropView getUCrop() {
        return cropView;
    }

    public AppCompatImageView getBackButton() {
        return imageView;
    }

    public AppCompatTextView getSaveText() {
        return textView;
    }
}
