/*
 * Base binding for a refreshable list screen. It holds a container, a
 * ConditionalNonScrollRecyclerView, a second RecyclerView, a header, a NestedScrollView and a
 * SwipeRefreshLayout, plus a GalleryViewModel field with an abstract setter. Its getters return
 * these views under other names, and getRlNative looks up a child by id from the root each time it
 * is called.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.torretix.magic.retouch.photoretouch.photoeditor.R;
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.ConditionalNonScrollRecyclerView;

import gallery.GalleryViewModel;

public abstract class RecyclerRefreshBinding extends androidx.databinding.ViewDataBinding {
    public GalleryViewModel viewModel;
    public final FrameLayout container;
    public final ConditionalNonScrollRecyclerView recyclerView;
    public final RecyclerView secondRecyclerView;
    public final RelativeLayout headerLayout;
    public final NestedScrollView scrollView;
    public RecyclerRefreshBinding(Object bindingComponent, View root, FrameLayout container, ConditionalNonScrollRecyclerView recyclerView, RecyclerView secondRecyclerView, RelativeLayout headerLayout, NestedScrollView scrollView, SwipeRefreshLayout refreshLayout) {
        // Reports four observable fields for a subclass to track.
        super(bindingComponent, root, 4);
        this.container = container;
        this.recyclerView = recyclerView;
        this.secondRecyclerView = secondRecyclerView;
        this.headerLayout = headerLayout;
        this.scrollView = scrollView;
        this.refreshLayout = refreshLayout;
    }
    public final SwipeRefreshLayout refreshLayout;
    public abstract void setViewModel(GalleryViewModel viewModel);

    public FrameLayout getFrameLayout() {
        return container;
    }

    public ConditionalNonScrollRecyclerView getRecyclerViewLoading() {
        return recyclerView;
    }

    public RecyclerView getSecondaryRecycler() {
        return secondRecyclerView;
    }

    public View getLayoutRoot() {
        return getRoot();
    }

    public View getRlNative() {
        // Searches the root's view tree on every call and returns null if no view there has that
        // id.
        return getRoot().findViewById(R.id.rl_native);
    }
}
