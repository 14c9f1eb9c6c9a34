/*
 * Builds the fixed list of crop-ratio frames for the crop screen and keeps exactly one of them
 * marked as selected. setup() must run first, because it fills the lateinit fields. It creates the
 * items, wraps them in a BaseAdapter, and installs an ItemSelectCallback of kind 0, so taps come
 * back through that callback into selectFrame. selectFrame moves the status flag to the chosen
 * item, tells the adapter which rows changed, and posts a PositionRunnable to the activity's
 * RecyclerView. The list, selectedIndex and each item's status are shared state between this
 * class, the adapter and the callback.
 */
package app.util

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.dialog.BaseAdapter
import app.dialog.BaseViewModel
import app.gallery.FrameType
import app.gallery.ItemFrameImage
import androidx.core.content.ContextCompat
import app.runner.PositionRunnable
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop.CropImageActivity

class CropFrameViewModel(context: Context, view: Any) : BaseViewModel(context, view) {
    /**
     * Order matters: an item's index here is the adapter position that selectFrame and
     * ItemSelectCallback receive, and index 0 is the Custom frame, which selectFrame checks
     * directly.
     */
    lateinit var listItemFrame: ArrayList<ItemFrameImage>
    lateinit var adapterFrame: ObservableField<BaseAdapter>
    lateinit var valueAngle: ObservableField<String>
    lateinit var canUndo: ObservableBoolean
    lateinit var canRedo: ObservableBoolean
    /**
     * Last position passed to selectFrame or set by ItemSelectCallback; it changes even when
     * selectFrame returns early without changing any item's status.
     */
    var selectedIndex: Int = 0
    var ready: Boolean = false
    /**
     * Rebuilds every field from scratch, so calling it again replaces the list and adapter and
     * drops any earlier selection.
     */
    override fun setup() {
        canUndo = ObservableBoolean(false)
        canRedo = ObservableBoolean(false)
        // The context is cast once here and reused for every string and drawable lookup below.
        val ctx = context as Context
        listItemFrame = ArrayList<ItemFrameImage>()
        // Each item gets a label, a normal drawable and a selected drawable; every drawable is
        // force-unwrapped, so a missing resource throws a NullPointerException during setup. Only
        // this first Custom entry starts with status true, so exactly one item is selected after
        // setup.
        listItemFrame.add(
            ItemFrameImage(
                FrameType.Custom,
                ctx.getString(R.string.choose_fit),
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ratio_zoom_to_fit_frame_with_a_full_bleed
                )!!,
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ratio_zoom_to_fit_frame_with_a_full_bleed_selected
                )!!,
                true,
            )
        )
        listItemFrame.add(
            ItemFrameImage(
                FrameType.Original,
                ctx.getString(R.string.choose_original),
                ContextCompat.getDrawable(ctx, R.drawable.ratio_original_frame_with_a_full_bleed)!!,
                ContextCompat.getDrawable(ctx, R.drawable.ratio_original_frame_with_a_full_bleed_selected)!!,
                false,
            )
        )
        listItemFrame.add(
            ItemFrameImage(
                FrameType.TikTok,
                ctx.getString(R.string.choose_1_1_tiktok),
                ContextCompat.getDrawable(ctx, R.drawable.ic_frame_11tiktok)!!,
                ContextCompat.getDrawable(ctx, R.drawable.ic_frame_11tiktok1)!!,
                false,
            )
        )
        listItemFrame.add(
            ItemFrameImage(
                FrameType.Type11,
                ctx.getString(R.string.choose_1_1),
                ContextCompat.getDrawable(ctx, R.drawable.ratio_1_1_frame_with_a_full_bleed)!!,
                ContextCompat.getDrawable(ctx, R.drawable.ratio_1_1_frame_with_a_full_bleed_selected)!!,
                false,
            )
        )
        listItemFrame.add(
            ItemFrameImage(
                FrameType.Type23,
                ctx.getString(R.string.choose_2_3),
                ContextCompat.getDrawable(ctx, R.drawable.ratio_2_3_frame_with_a_full_bleed)!!,
                ContextCompat.getDrawable(ctx, R.drawable.ratio_2_3_frame_with_a_full_bleed_selected)!!,
                false,
            )
        )
        listItemFrame.add(
            ItemFrameImage(
                FrameType.Type34,
                ctx.getString(R.string.choose_3_4),
                ContextCompat.getDrawable(ctx, R.drawable.ratio_3_4_frame_with_a_full_bleed)!!,
                ContextCompat.getDrawable(ctx, R.drawable.ratio_3_4_frame_with_a_full_bleed_selected)!!,
                false,
            )
        )
        listItemFrame.add(
            ItemFrameImage(
                FrameType.Type32,
                ctx.getString(R.string.choose_3_2Horizontal),
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ratio_3_2_horizontal_frame_with_a_full_bleed
                )!!,
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ratio_3_2_horizontal_frame_with_a_full_bleed_selected
                )!!,
                false,
            )
        )
        listItemFrame.add(
            ItemFrameImage(
                FrameType.Type43,
                ctx.getString(R.string.choose_4_3_horizontal),
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ratio_4_3_horizontal_frame_with_a_full_bleed
                )!!,
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ratio_4_3_horizontal_frame_with_a_full_bleed_selected
                )!!,
                false,
            )
        )
        listItemFrame.add(
            ItemFrameImage(
                FrameType.Type45,
                ctx.getString(R.string.choose_4_5),
                ContextCompat.getDrawable(ctx, R.drawable.ratio_4_5_frame_with_a_full_bleed)!!,
                ContextCompat.getDrawable(ctx, R.drawable.ratio_4_5_frame_with_a_full_bleed_selected)!!,
                false,
            )
        )
        listItemFrame.add(
            ItemFrameImage(
                FrameType.Type54,
                ctx.getString(R.string.choose_5_4_horizontal),
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ratio_5_4_horizontal_frame_with_a_full_bleed
                )!!,
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ratio_5_4_horizontal_frame_with_a_full_bleed_selected
                )!!,
                false,
            )
        )
        listItemFrame.add(
            ItemFrameImage(
                FrameType.Type916,
                ctx.getString(R.string.choose_9_16),
                ContextCompat.getDrawable(ctx, R.drawable.ratio_9_16_vertical_frame_with_a_full_bleed)!!,
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ratio_9_16_vertical_frame_with_a_full_bleed_selected
                )!!,
                false,
            )
        )
        listItemFrame.add(
            ItemFrameImage(
                FrameType.Type169,
                ctx.getString(R.string.choose_16_9),
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ratio_16_9_horizontal_frame_with_a_full_bleed
                )!!,
                ContextCompat.getDrawable(
                    ctx,
                    R.drawable.ratio_16_9_horizontal_frame_with_a_full_bleed_selected
                )!!,
                false,
            )
        )
        // The adapter is given the same list instance, not a copy, so the status flags changed in
        // selectFrame are the values it shows after notifyItemChanged.
        adapterFrame = ObservableField(
            BaseAdapter(
                ctx,
                listItemFrame,
                R.layout.item_frame_image,
                2
            )
        )
        // Starts empty; setup assigns no other value to it.
        valueAngle = ObservableField("")
        // Kind 0 routes taps to the crop-frame branch of ItemSelectCallback. That branch changes
        // the aspect ratio on the host activity and then calls selectFrame(position, false).
        adapterFrame.get()?.let { adapter ->
            adapter.setCallBack(
                ItemSelectCallback(
                    this,
                    0
                )
            )
        }
    }

    /**
     * Moves the single selection to position. isFromNavigate true means the call should not
     * override a Custom selection already in place.
     */
    fun selectFrame(position: Int, isFromNavigate: Boolean) {
        selectedIndex = position
        // Example: with Custom (index 0) selected, selectFrame(3, true) only sets selectedIndex to
        // 3 and leaves every item and the list display as they were.
        if (isFromNavigate && listItemFrame[0].status) {
            return
        }
        // One pass clears any item whose status is true and sets the item at position. If position
        // already holds the selected item, the first branch clears it and the else-if never runs
        // for it, so nothing ends selected; the callback avoids this by calling only for
        // unselected items.
        listItemFrame.forEachIndexed { _, it ->
            if (it.status) {
                // The changed item is passed as the payload, so the adapter rebinds just that row.
                it.status = false
                adapterFrame.get()?.let { adapter ->
                    adapter.notifyItemChanged(
                        listItemFrame.indexOf(it),
                        it
                    )
                }
            } else if (listItemFrame.indexOf(it) == position) {
                // Marks the new selection before notifying, so the rebound row reads status true.
                it.status = true
                adapterFrame.get()?.let { adapter ->
                    adapter.notifyItemChanged(
                        position,
                        it
                    )
                }
                // Requires the host to be a CropImageActivity; the cast throws a
                // ClassCastException otherwise.
                val activity = host as CropImageActivity
                val recyclerView = activity.binding.recyclerView
                // post queues the runnable on the view's message queue, so it runs after this
                // method returns and after the notifyItemChanged calls above.
                recyclerView.post(
                    PositionRunnable(
                        recyclerView,
                        activity,
                        position,
                        4
                    )
                )
            }
        }
    }

}
