/*
 * Builds the data binding object for an inflated layout from that layout's resource id.
 * getDataBinder looks the id up in INTERNAL_LAYOUT_ID_LOOKUP to get a local index, checks the root
 * view's tag against the one tag expected for that index, and then creates the matching binding.
 * Some bindings are built from just the view. Others are built here: the view tree is first mapped
 * into a slot array through the private Views helper, and chosen slots go to the binding's
 * constructor. The static table and both switches share the same indices, and the lookup table is
 * filled once when the class loads, before any lookup runs.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor;

import android.support.v4.media.session.Strings;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.torretix.magic.retouch.photoretouch.photoeditor.widget.sticker.StickerView;

import util.ViewHelper;

import app.databinding.ActivityPlayMediaBinding2;
import app.databinding.ActivitySplashBinding;
import app.databinding.CardGridBindingImpl;
import app.databinding.CardImageBindingImpl;
import app.databinding.CropControlsBinding;
import app.databinding.DialogChooseColorBinding;
import app.databinding.DialogConfirmBinding;
import app.databinding.DialogLoadingBinding;
import app.databinding.DialogRatingBinding;
import app.databinding.DialogUpdateAppBinding;
import app.databinding.FragmentDescribeBinding;
import app.databinding.FragmentEditingToolBinding;
import app.databinding.ToolbarSliderBindingImpl;
import app.databinding.FrameBindingImpl;
import app.databinding.RowBinding;
import app.databinding.ImageTwoTextBindingImpl;
import app.databinding.ImageTwoTextAltBindingImpl;
import app.databinding.PagerBindingImpl;
import app.databinding.ImageItemBinding;
import app.databinding.MainContentBinding;
import app.databinding.PredictItemBindingImpl;
import app.databinding.ShimmerLoadingBinding;
import app.databinding.LinearBindingImpl;
import app.databinding.HomeBindingImpl;
import app.databinding.ItemImageTextBinding;
import app.databinding.ItemContainerBinding;
import app.databinding.LanguageBinding;
import app.databinding.ItemAvatarBinding;
import app.databinding.StickerEditBindingImpl;
import app.databinding.ScrollListBindingImpl;
import app.databinding.OnboardingFragmentBindingImpl;
import app.databinding.RemoveBackgroundPanelBindingImpl;
import app.databinding.RemoveActivityBindingImpl;
import app.databinding.SettingBinding;
import app.databinding.ViewResultBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns an inflated view and its layout resource id into the binding object for that layout. Every
 * layout here has a fixed local index from 1 to 38, and the static block and the switch in getDataBinder must
 * agree on that index.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    // Maps layout resource ids to the local index used by the switches below.
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(38);

    /**
     * Returns a one-element list holding the base adapters mapper from the data binding library,
     * so the runtime also has that mapper to ask about layouts this class does not know.
     */
    @Override
    public final List collectDependencies() {
        // The capacity of 1 matches the single mapper added on the next line.
        ArrayList arrayList = new ArrayList(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    static {
        // Each known layout id gets a local index from 1 to 38, rising with the id. Any id not put
        // here reads back as 0 from SparseIntArray.get, which getDataBinder treats as unknown. For
        // example, an id that falls in a gap such as between 2131558500 and 2131558502 maps to 0
        // and yields null.
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558428, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558429, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558430, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558431, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558432, 5);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558433, 6);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558434, 7);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558435, 8);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558436, 9);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558437, 10);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558438, 11);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558439, 12);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558440, 13);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558499, 14);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558500, 15);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558502, 16);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558506, 17);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558508, 18);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558522, 19);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558523, 20);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558524, 21);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558528, 22);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558529, 23);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558530, 24);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558531, 25);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558532, 26);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558533, 27);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558534, 28);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558535, 29);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558536, 30);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558537, 31);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558538, 32);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558540, 33);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558541, 34);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558542, 35);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558547, 36);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558556, 37);
        INTERNAL_LAYOUT_ID_LOOKUP.put(2131558557, 38);
    }

    /**
     * Finds the layout's index, then checks the root tag. An unknown layout id returns null. A
     * known id with a null tag throws RuntimeException. A known id whose tag differs from the one
     * expected throws IllegalArgumentException. A matching tag returns a new binding that is
     * already attached to the view.
     */
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get gives 0 for an absent key, so an unlisted id needs no separate check.
        int layoutIndex = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // Index 0 covers every id missing from the table, because the table holds only indices 1
        // to 38.
        if (layoutIndex <= 0) {
            return null;
        }
        // The expected tags all have the form "layout/<name>_0", and the root tag is compared with
        // that whole string.
        Object tag = view.getTag();
        if (tag != null) {
            switch (layoutIndex) {
                case 1:
                    if ("layout/activity_crop_image_0".equals(tag)) {
                        // Most cases pass only the view, and the binding's own constructor reads
                        // its child views. The cases that call Views.map first do that reading
                        // here instead.
                        return new CropControlsBinding(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_crop_image is invalid. Received: "));
                case 2:
                    if ("layout/activity_gallery_0".equals(tag)) {
                        return new MainContentBinding(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_gallery is invalid. Received: "));
                case 3:
                    if ("layout/activity_help_0".equals(tag)) {
                        return new PagerBindingImpl(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_help is invalid. Received: "));
                case 4:
                    if ("layout/activity_home_0".equals(tag)) {
                        return new HomeBindingImpl(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_home is invalid. Received: "));
                case 5:
                    if ("layout/activity_language_0".equals(tag)) {
                        return new LanguageBinding(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_language is invalid. Received: "));
                case 6:
                    if ("layout/activity_onboarding_0".equals(tag)) {
                        return new OnboardingFragmentBindingImpl(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_onboarding is invalid. Received: "));
                case 7:
                    if ("layout/activity_permission_0".equals(tag)) {
                        return new ScrollListBindingImpl(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_permission is invalid. Received: "));
                case 8:
                    if ("layout/activity_play_media_0".equals(tag)) {
                        return new ActivityPlayMediaBinding2(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_play_media is invalid. Received: "));
                case 9:
                    if ("layout/activity_remove_0".equals(tag)) {
                        return new RemoveActivityBindingImpl(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_remove is invalid. Received: "));
                case 10:
                    if ("layout/activity_remove_background_0".equals(tag)) {
                        return new RemoveBackgroundPanelBindingImpl(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_remove_background is invalid. Received: "));
                case 11:
                    if ("layout/activity_setting_0".equals(tag)) {
                        return new SettingBinding(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_setting is invalid. Received: "));
                case 12:
                    if ("layout/activity_splash_0".equals(tag)) {
                        // Maps the splash tree into 11 slots. Slot 0 holds the root
                        // ConstraintLayout, and the other slots hold child views at fixed
                        // positions. A slot left null still passes the casts below, because
                        // casting null never throws.
                        Object[] bindings = Views.map(view, 11, ActivitySplashBinding.INCLUDES);
                        FrameLayout splashFrame = (FrameLayout) bindings[1];
                        // These views are only type-checked; the binding does not keep them.
                        AppCompatImageView firstImageView = (AppCompatImageView) bindings[5];
                        AppCompatImageView secondImageView = (AppCompatImageView) bindings[4];
                        Guideline guideline = (Guideline) bindings[3];
                        View firstView = (View) bindings[8];
                        RelativeLayout firstRelativeLayout = (RelativeLayout) bindings[9];
                        RelativeLayout secondRelativeLayout = (RelativeLayout) bindings[7];
                        View secondView = (View) bindings[2];
                        AppCompatTextView textView = (AppCompatTextView) bindings[6];
                        View thirdView = (View) bindings[10];
                        // Only the frame and the plain View and RelativeLayout slots reach the
                        // constructor; the image views, guideline and text view do not.
                        ActivitySplashBinding activitySplashBinding = new ActivitySplashBinding(null, view, splashFrame, firstView, firstRelativeLayout, secondRelativeLayout, secondView, thirdView);
                        // Setting the flag word to -1 turns on every bit, so every tracked field
                        // counts as changed before the first rebind.
                        activitySplashBinding.dirtyFlags = -1;
                        FrameLayout frameLayout = activitySplashBinding.frameLayout;
                        // Clears the tags that were read while finding these views, so the frame
                        // and the root no longer carry them once the binding holds them.
                        frameLayout.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        // Stores the binding on the root under R.id.dataBinding, where the data
                        // binding runtime looks for the binding that belongs to a view.
                        view.setTag(R.id.dataBinding, activitySplashBinding);
                        // Asks for a full rebind, so that the views get their first values from
                        // the binding.
                        activitySplashBinding.invalidateAll();
                        return activitySplashBinding;
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_splash is invalid. Received: "));
                case 13:
                    if ("layout/activity_view_result_0".equals(tag)) {
                        return new ViewResultBinding(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for activity_view_result is invalid. Received: "));
                case 14:
                    if ("layout/dialog_choose_color_0".equals(tag)) {
                        return new DialogChooseColorBinding(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for dialog_choose_color is invalid. Received: "));
                case 15:
                    if ("layout/dialog_confirm_0".equals(tag)) {
                        return new DialogConfirmBinding(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for dialog_confirm is invalid. Received: "));
                case 16:
                    if ("layout/dialog_loading_0".equals(tag)) {
                        // Maps the view into two slots. Slot 0 is the root LinearLayout and slot 1
                        // is the ImageView kept by the binding.
                        Object[] bindings = Views.map(view, 2, DialogLoadingBinding.INCLUDES);
                        DialogLoadingBinding dialogLoadingBinding = new DialogLoadingBinding(null, view, (ImageView) bindings[1]);
                        dialogLoadingBinding.dirtyFlags = -1;
                        ((LinearLayout) bindings[0]).setTag(null);
                        view.setTag(R.id.dataBinding, dialogLoadingBinding);
                        dialogLoadingBinding.invalidateAll();
                        return dialogLoadingBinding;
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for dialog_loading is invalid. Received: "));
                case 17:
                    if ("layout/dialog_rating_0".equals(tag)) {
                        return new DialogRatingBinding(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for dialog_rating is invalid. Received: "));
                case 18:
                    if ("layout/dialog_update_app_0".equals(tag)) {
                        // Maps the view into four slots. Only slot 2, a text view, reaches the
                        // constructor; slots 1 and 3 are only cast.
                        Object[] bindings = Views.map(view, 4, DialogUpdateAppBinding.INCLUDES);
                        // These views are only type-checked; the binding does not keep them.
                        CardView cardView = (CardView) bindings[1];
                        AppCompatTextView otherTextView = (AppCompatTextView) bindings[3];
                        DialogUpdateAppBinding dialogUpdateAppBinding = new DialogUpdateAppBinding(null, view, (AppCompatTextView) bindings[2]);
                        dialogUpdateAppBinding.dirtyFlags = -1;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        view.setTag(R.id.dataBinding, dialogUpdateAppBinding);
                        dialogUpdateAppBinding.invalidateAll();
                        return dialogUpdateAppBinding;
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for dialog_update_app is invalid. Received: "));
                case 19:
                    if ("layout/fragment_describe_0".equals(tag)) {
                        return new FragmentDescribeBinding(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for fragment_describe is invalid. Received: "));
                case 20:
                    if ("layout/fragment_editing_tool_0".equals(tag)) {
                        // Maps the view into two slots: the root in slot 0 and the RecyclerView in
                        // slot 1. The binding keeps the RecyclerView.
                        Object[] bindings = Views.map(view, 2, FragmentEditingToolBinding.INCLUDES);
                        FragmentEditingToolBinding fragmentEditingToolBinding = new FragmentEditingToolBinding(null, view, (RecyclerView) bindings[1]);
                        fragmentEditingToolBinding.dirtyFlags = -1;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        view.setTag(R.id.dataBinding, fragmentEditingToolBinding);
                        fragmentEditingToolBinding.invalidateAll();
                        return fragmentEditingToolBinding;
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for fragment_editing_tool is invalid. Received: "));
                case 21:
                    if ("layout/image_compare_slider_0".equals(tag)) {
                        // The single root is wrapped in a one-element array, so this layout uses
                        // the same constructor as the multi-root getDataBinder.
                        return new ToolbarSliderBindingImpl(new View[]{view});
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for image_compare_slider is invalid. Received: "));
                case 22:
                    if ("layout/item_ads_0".equals(tag)) {
                        // Maps the view into four slots. Slot 1 is the frame that the binding
                        // keeps, slot 2 may hold another view, and slot 3 is only cast.
                        Object[] bindings = Views.map(view, 4, FrameBindingImpl.VIEW_ID_INDEXES);
                        FrameLayout adFrame = (FrameLayout) bindings[1];
                        // Only type-checked; the binding does not keep it.
                        RelativeLayout relativeLayout = (RelativeLayout) bindings[3];
                        FrameBindingImpl frameBindingImpl = new FrameBindingImpl(null, view, adFrame);
                        frameBindingImpl.dirtyFlags = -1;
                        frameBindingImpl.frameLayout.setTag(null);
                        ((LinearLayoutCompat) bindings[0]).setTag(null);
                        // Slot 2 can be null when mapping found no view for it, so
                        // ViewHelper.clearTag runs only when a view was found.
                        Object includedView = bindings[2];
                        if (includedView != null) {
                            ViewHelper.clearTag((View) includedView);
                        }
                        view.setTag(R.id.dataBinding, frameBindingImpl);
                        frameBindingImpl.invalidateAll();
                        return frameBindingImpl;
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_ads is invalid. Received: "));
                case 23:
                    if ("layout/item_background_0".equals(tag)) {
                        // RowBinding serves three layouts, and the second argument tells them
                        // apart: 0 for item_background, 1 for item_permission and 2 for
                        // item_tab_background.
                        return new RowBinding(view, 0);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_background is invalid. Received: "));
                case 24:
                    if ("layout/item_describe_0".equals(tag)) {
                        // Maps the view into five slots. The image comes from slot 2 and the two
                        // text views come from slots 4 and 3, in that order. item_editing_tool
                        // below uses the same slot order with a different binding class.
                        Object[] bindings = Views.map(view, 5, ImageTwoTextBindingImpl.VIEW_ID_INDEXES);
                        // Only type-checked; the binding does not keep it.
                        CardView cardView = (CardView) bindings[1];
                        // The constructor takes slot 4 before slot 3, so swapping them would swap
                        // which text view each binding field holds.
                        ImageTwoTextBindingImpl imageTwoTextBindingImpl = new ImageTwoTextBindingImpl(null, view, (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3]);
                        imageTwoTextBindingImpl.dirtyFlags = -1;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        view.setTag(R.id.dataBinding, imageTwoTextBindingImpl);
                        imageTwoTextBindingImpl.invalidateAll();
                        return imageTwoTextBindingImpl;
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_describe is invalid. Received: "));
                case 25:
                    if ("layout/item_editing_tool_0".equals(tag)) {
                        // Same five-slot layout as item_describe: slot 1 is only cast, and slots
                        // 2, 4 and 3 go to the constructor.
                        Object[] bindings = Views.map(view, 5, ImageTwoTextAltBindingImpl.VIEW_ID_INDEXES);
                        // Only type-checked; the binding does not keep it.
                        CardView cardView = (CardView) bindings[1];
                        ImageTwoTextAltBindingImpl imageTwoTextAltBindingImpl = new ImageTwoTextAltBindingImpl(null, view, (AppCompatImageView) bindings[2], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[3]);
                        imageTwoTextAltBindingImpl.dirtyFlags = -1;
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        view.setTag(R.id.dataBinding, imageTwoTextAltBindingImpl);
                        imageTwoTextAltBindingImpl.invalidateAll();
                        return imageTwoTextAltBindingImpl;
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_editing_tool is invalid. Received: "));
                case 26:
                    if ("layout/item_frame_image_0".equals(tag)) {
                        return new CardImageBindingImpl(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_frame_image is invalid. Received: "));
                case 27:
                    if ("layout/item_gallery_0".equals(tag)) {
                        // ImageItemBinding serves two layouts: argument 0 here for item_gallery,
                        // and 1 for item_sample_gallery below.
                        return new ImageItemBinding(view, 0);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_gallery is invalid. Received: "));
                case 28:
                    if ("layout/item_layer_0".equals(tag)) {
                        return new PredictItemBindingImpl(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_layer is invalid. Received: "));
                case 29:
                    if ("layout/item_loading_recycler_0".equals(tag)) {
                        return new ShimmerLoadingBinding(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_loading_recycler is invalid. Received: "));
                case 30:
                    if ("layout/item_no_data_0".equals(tag)) {
                        // Only one slot and no id map, so the array holds just the root
                        // LinearLayout. That same view is the binding's root, whose tag is cleared
                        // next.
                        Object[] bindings = Views.map(view, 1, (SparseIntArray) null);
                        LinearBindingImpl linearBindingImpl = new LinearBindingImpl(null, view, (LinearLayout) bindings[0]);
                        linearBindingImpl.dirtyFlags = -1;
                        linearBindingImpl.root.setTag(null);
                        view.setTag(R.id.dataBinding, linearBindingImpl);
                        linearBindingImpl.invalidateAll();
                        return linearBindingImpl;
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_no_data is invalid. Received: "));
                case 31:
                    if ("layout/item_onboarding_0".equals(tag)) {
                        // Maps the view into five slots. Slots 3, 2 and 1 become the image, title
                        // and subtitle, and slot 4 is only cast. This binding names its flag field
                        // mDirtyFlags rather than dirtyFlags.
                        Object[] bindings = Views.map(view, 5, ItemImageTextBinding.sViewsWithIds);
                        // Only type-checked; the binding does not keep it.
                        Guideline guideline = (Guideline) bindings[4];
                        ItemImageTextBinding itemImageTextBinding = new ItemImageTextBinding(null, view, (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[2], (AppCompatTextView) bindings[1]);
                        itemImageTextBinding.mDirtyFlags = -1;
                        AppCompatImageView imageView = itemImageTextBinding.imageView;
                        // Clears the tags on the image, the root, the title and the subtitle
                        // before the binding is stored on the view.
                        imageView.setTag(null);
                        ((ConstraintLayout) bindings[0]).setTag(null);
                        AppCompatTextView titleView = itemImageTextBinding.titleView;
                        titleView.setTag(null);
                        AppCompatTextView subtitleView = itemImageTextBinding.subtitleView;
                        subtitleView.setTag(null);
                        view.setTag(R.id.dataBinding, itemImageTextBinding);
                        itemImageTextBinding.invalidateAll();
                        return itemImageTextBinding;
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_onboarding is invalid. Received: "));
                case 32:
                    if ("layout/item_permission_0".equals(tag)) {
                        return new RowBinding(view, 1);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_permission is invalid. Received: "));
                case 33:
                    if ("layout/item_sample_gallery_0".equals(tag)) {
                        return new ImageItemBinding(view, 1);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_sample_gallery is invalid. Received: "));
                case 34:
                    if ("layout/item_tab_background_0".equals(tag)) {
                        return new RowBinding(view, 2);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_tab_background is invalid. Received: "));
                case 35:
                    if ("layout/item_upload_0".equals(tag)) {
                        return new ItemContainerBinding(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for item_upload is invalid. Received: "));
                case 36:
                    if ("layout/layout_item_language_0".equals(tag)) {
                        return new ItemAvatarBinding(view);
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for layout_item_language is invalid. Received: "));
                case 37:
                    if ("layout/layout_remove_background_0".equals(tag)) {
                        // Maps the view into 11 slots, and all of them from 0 to 10 go to the
                        // constructor in a fixed order. Slot 2 must hold a StickerView, or the
                        // cast throws ClassCastException.
                        Object[] bindings = Views.map(view, 11, StickerEditBindingImpl.sViewIdMap);
                        StickerEditBindingImpl stickerEditBindingImpl = new StickerEditBindingImpl(null, view, (CardView) bindings[4], (ConstraintLayout) bindings[0], (FrameLayout) bindings[1], (FrameLayout) bindings[8], (FrameLayout) bindings[5], (AppCompatImageView) bindings[9], (AppCompatImageView) bindings[10], (AppCompatImageView) bindings[6], (StickerView) bindings[2], (View) bindings[3], (View) bindings[7]);
                        stickerEditBindingImpl.mDirtyFlags = -1;
                        // Only the container, the first frame and the sticker view have their tags
                        // cleared; the other slots keep theirs.
                        stickerEditBindingImpl.containerLayout.setTag(null);
                        stickerEditBindingImpl.frameOne.setTag(null);
                        stickerEditBindingImpl.stickerView.setTag(null);
                        view.setTag(R.id.dataBinding, stickerEditBindingImpl);
                        stickerEditBindingImpl.invalidateAll();
                        return stickerEditBindingImpl;
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for layout_remove_background is invalid. Received: "));
                case 38:
                    if ("layout/layout_remove_object_0".equals(tag)) {
                        // Maps the view into eight slots, and all of them reach the constructor.
                        // Slot 0 is the container, whose tag alone is cleared below.
                        Object[] bindings = Views.map(view, 8, CardGridBindingImpl.sViewIdMap);
                        CardGridBindingImpl cardGridBindingImpl = new CardGridBindingImpl(null, view, (CardView) bindings[2], (ConstraintLayout) bindings[0], (FrameLayout) bindings[7], (FrameLayout) bindings[3], (AppCompatImageView) bindings[6], (AppCompatImageView) bindings[4], (View) bindings[1], (View) bindings[5]);
                        cardGridBindingImpl.mDirtyFlags = -1;
                        cardGridBindingImpl.containerLayout.setTag(null);
                        view.setTag(R.id.dataBinding, cardGridBindingImpl);
                        cardGridBindingImpl.invalidateAll();
                        return cardGridBindingImpl;
                    }
                    throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for layout_remove_object is invalid. Received: "));
            }
        } else {
            // A view with no tag cannot be matched to any case, so this path fails rather than
            // returning null.
            throw new RuntimeException("view must have a tag");
        }
        // Every case from 1 to 38 either returns or throws, and the table holds no other index, so
        // no index from the table ever reaches this line.
        return null;
    }

    // Only image_compare_slider has a binding that spans several root views.
    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        int layoutIndex;
        // The length check runs first, so an empty array returns null before views[0] is read. The
        // assignment inside the condition then gives the same unknown-id result as the single-view
        // method.
        if (views.length == 0 || (layoutIndex = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId)) <= 0) {
            return null;
        }
        // Only the first root's tag is checked; the tags of the other roots are not read here.
        Object tag = views[0].getTag();
        if (tag != null) {
            // A known index other than 21 returns null even when its tag is valid. Every other
            // layout here has a single root and is built by getDataBinder instead.
            if (layoutIndex == 21) {
                if ("layout/image_compare_slider_0".equals(tag)) {
                    // The whole array of roots goes to the binding, which the single-view path
                    // matches by wrapping one view in an array.
                    return new ToolbarSliderBindingImpl(views);
                }
                throw new IllegalArgumentException(Strings.prefixed(tag, "The tag for image_compare_slider is invalid. Received: "));
            }
        } else {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    /**
     * Returns 0 for any tag, so this mapper never turns a tag back into a layout id.
     */
    @Override
    public final int getLayoutId(String tag) {
        return 0;
    }

    /**
     * Returns null for every id, so no id can be turned into a name here.
     */
    @Override
    public final String convertBrIdToString(int id) {
        return null;
    }

    /** Reaches ViewDataBinding.mapBindings, which only a binding may call. */
    private abstract static class Views extends ViewDataBinding {
        /**
         * Passes nulls and 0 only so the class compiles. The class is abstract, and only its
         * static map method is used.
         */
        private Views() {
            super(null, null, 0);
        }

        /**
         * Calls mapBindings with no component and no included layouts. count sets the length of
         * the returned array, and ids, which may be null, is the SparseIntArray given by the
         * caller.
         */
        static Object[] map(View root, int count, SparseIntArray ids) {
            return mapBindings(null, root, count, null, ids);
        }
    }
}
