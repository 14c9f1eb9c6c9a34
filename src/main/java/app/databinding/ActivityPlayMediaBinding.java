/*
 * Declares the play-media layout's player and banner views and the PlayMediaPresenter slot. A
 * subclass implements setViewModel and fills viewModel, and localFieldCount passes through to
 * ViewDataBinding as the number of observables that subclass watches.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.google.android.exoplayer2.ui.StyledPlayerView;

import media.PlayMediaPresenter;

/**
 * Abstract binding of activity_play_media: the player view and the banner container.
 */
public abstract class ActivityPlayMediaBinding extends androidx.databinding.ViewDataBinding {
    public final FrameLayout backContainer;
    public final StyledPlayerView playerView;
    public PlayMediaPresenter viewModel;

    public ActivityPlayMediaBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout backContainer, StyledPlayerView playerView) {
        super(bindingComponent, root, localFieldCount);
        this.backContainer = backContainer;
        this.playerView = playerView;
    }

    public abstract void setViewModel(PlayMediaPresenter viewModel);
}
