/*
 * Base for the activity_remove binding. It casts the mapped views at indexes 1 to 20 into typed
 * fields and holds the RemoveObjectViewModel that the subclass sets and binds. The subclass
 * supplies the local field count and the view array, and it decides how setViewModel records the
 * model and triggers a rebind.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.remove.RemoveObjectViewModel;

import com.torretix.magic.retouch.photoretouch.photoeditor.widget.seekbar.CustomSeekbar;

/**
 * Views of activity_remove: the photo area (flDraw, the compare preview and button, Remove), the
 * top bar, the two tabs, the hand-removal tools (bottomPanel) and the detected objects (bottomView).
 */
public abstract class RemoveBinding extends ViewDataBinding {
    public final TextView btnBack;
    public final TextView btnUndo;
    public final TextView btnRedo;
    public final TextView btnSave;
    public final FrameLayout contentLayout;
    public final FrameLayout flDraw;
    public final FrameLayout holdPreview;
    public final AppCompatImageView imageView;
    public final AppCompatImageView holdButton;
    public final View touchOverlay;
    public final TextView btnRemove;
    public final TextView tabAuto;
    public final TextView tabManual;
    public final LinearLayout bottomPanel;
    public final SwitchCompat switchMode;
    public final CustomSeekbar seekbar;
    public final LinearLayout bottomView;
    public final TextView tvCount;
    public final RecyclerView rvLayer;
    public final FrameLayout adContainer;

    /**
     * Null until the subclass's setViewModel stores a model; onClick, the switch listener and
     * executeBindings in the subclass all read it.
     */
    protected RemoveObjectViewModel mViewModel;

    /**
     * views must come from mapBindings with at least 21 slots, and each index must hold the type
     * it is cast to, or construction fails; index 0 is not read here.
     */
    protected RemoveBinding(Object component, View root, int localFieldCount, Object[] views) {
        super(component, root, localFieldCount);
        btnBack = (TextView) views[1];
        btnUndo = (TextView) views[2];
        btnRedo = (TextView) views[3];
        btnSave = (TextView) views[4];
        contentLayout = (FrameLayout) views[5];
        flDraw = (FrameLayout) views[6];
        holdPreview = (FrameLayout) views[7];
        imageView = (AppCompatImageView) views[8];
        holdButton = (AppCompatImageView) views[9];
        // touchOverlay is typed as a plain View, so any view type fits this slot.
        touchOverlay = (View) views[10];
        btnRemove = (TextView) views[11];
        tabAuto = (TextView) views[12];
        tabManual = (TextView) views[13];
        bottomPanel = (LinearLayout) views[14];
        switchMode = (SwitchCompat) views[15];
        seekbar = (CustomSeekbar) views[16];
        bottomView = (LinearLayout) views[17];
        tvCount = (TextView) views[18];
        rvLayer = (RecyclerView) views[19];
        adContainer = (FrameLayout) views[20];
    }

    public RemoveObjectViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Implementations must store the model in mViewModel, because getViewModel returns only that
     * field.
     */
    public abstract void setViewModel(RemoveObjectViewModel viewModel);
}
