/*
 * Adapter used by both the sample grid and the device-image grid, laying items out three per row.
 * For each bound item it sets the height to itemHeight and picks padding by column: large spacing
 * on the right of the first column, spacing on both sides of the middle column and large spacing
 * on the left of the third column. Items in the last row get a smaller bottom margin than the
 * rest.
 */
package gallery

import android.content.Context
import android.view.ViewGroup
import app.dialog.BaseAdapter
import app.dialog.ItemViewModel
import app.gallery.GalleryModel
import com.torretix.magic.retouch.photoretouch.photoeditor.R

class SampleGalleryAdapter(
    val context: Context,
    list: List<Any>,
    layoutRes: Int,
) : BaseAdapter(list, context, layoutRes) {

    /**
     * GalleryViewModel.setup sets this; until then, bound items get height 0.
     */
    var itemHeight = 0
    /**
     * loadGallery sets this to the full image list, while the adapter shows only a subset.
     */
    var allData: List<GalleryModel>? = null

    override fun bindItem(holder: ItemViewModel, position: Int) {
        super.bindItem(holder, position)

        val params = holder.itemView.layoutParams
        params.height = itemHeight

        val spacing = context.resources.getDimensionPixelSize(R.dimen.spacing)
        val largeSpacing = context.resources.getDimensionPixelSize(R.dimen.size_10)
        val spacingWithSpace = context.resources.getDimensionPixelSize(R.dimen.spacing_with_space)

        var bottomMargin = spacingWithSpace
        // Positions 0, 1 and 2 give remainders 1, 2 and 0, which map to the first, middle and last
        // column.
        when ((position + 1) % 3) {
            0 -> holder.itemView.setPadding(largeSpacing, 0, 0, 0)
            2 -> holder.itemView.setPadding(spacing, 0, spacing, 0)
            else -> holder.itemView.setPadding(0, 0, largeSpacing, 0)
        }

        // Items in the last row get a smaller bottom margin
        if (itemCount < 4) {
            // Fewer than 4 items means every item gets the small margin.
            bottomMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_small)
        } else if (itemCount % 3 == 1 && position == itemCount - 1) {
            bottomMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_small)
        } else if (itemCount % 3 == 2 && position >= itemCount - 2) {
            bottomMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_small)
        } else if (itemCount % 3 == 0 && position >= itemCount - 3) {
            bottomMargin = context.resources.getDimensionPixelSize(R.dimen.spacing_small)
        }

        (params as ViewGroup.MarginLayoutParams).bottomMargin = bottomMargin
    }
}
