/*
 * Looks up the banner's image and its two texts by id under a given root and exposes them together
 * with that root; there is no observable state and no rebinding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.torretix.magic.retouch.photoretouch.photoeditor.R;

/**
 * The rate banner on Help's guide page: its picture, title and description.
 */
public final class LayoutBannerBinding implements ViewBinding {
    private final View root;
    public final ImageView imvBanner;
    public final TextView tvTitle;
    public final TextView tvDescription;

    private LayoutBannerBinding(View root) {
        this.root = root;
        // findViewById returns null when the id is not found under root, and the field then stays
        // null.
        this.imvBanner = root.findViewById(R.id.imv_banner);
        this.tvTitle = root.findViewById(R.id.tv_banner_title);
        this.tvDescription = root.findViewById(R.id.tv_banner_description);
    }

    public static LayoutBannerBinding bind(View root) {
        return new LayoutBannerBinding(root);
    }

    @Override
    public View getRoot() {
        return root;
    }
}
