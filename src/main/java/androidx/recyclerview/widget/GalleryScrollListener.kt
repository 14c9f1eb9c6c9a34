package androidx.recyclerview.widget

import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity

/**
 * The gallery grid's paging: once the grid is scrolled to its end, the next 50 photos of the full
 * list are appended.
 */
class GalleryScrollListener(val activity: GalleryActivity, val kind: Int) : RecyclerView.OnScrollListener() {
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val viewModel = activity.viewModel
        val allData = viewModel.adapterGallery.get()?.allData ?: return
        val shown = viewModel.showListGallery.size
        if (shown < allData.size && !recyclerView.canScrollVertically(1)) {
            viewModel.showListGallery.addAll(allData.subList(shown, minOf(shown + 50, allData.size)))
            recyclerView.adapter?.notifyItemRangeInserted(shown, viewModel.showListGallery.size - shown)
        }
    }
}
