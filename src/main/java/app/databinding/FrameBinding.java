/*
 * Base binding that wraps one FrameLayout. DEFAULT_VALUE is a constant zero set in the static
 * block, and no observable fields are reported.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

public abstract class FrameBinding extends androidx.databinding.ViewDataBinding {
    public static final int DEFAULT_VALUE;
    public final FrameLayout frameLayout;

    static {
        DEFAULT_VALUE = 0;
    }

    public FrameBinding(Object bindingComponent, View root, FrameLayout frameLayout) {
        super(bindingComponent, root, 0);
        this.frameLayout = frameLayout;
    }
}
