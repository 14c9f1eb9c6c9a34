package gallery

import android.view.ViewTreeObserver
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity

class GalleryScrollListener(
    val activity: GalleryActivity,
) : ViewTreeObserver.OnScrollChangedListener {
    override fun onScrollChanged() {
        val scrollY = activity.binding.scrollView.scrollY
        // maxScroll is the child height minus the viewport, e.g. 2400 - 1800 = 600. Content
        // shorter than the viewport gives zero or less, so list scrolling stays enabled.
        val maxScroll = activity.binding.scrollView.getChildAt(0).height - activity.binding.scrollView.height
        // Let the list scroll only once the outer scroll view reached its bottom
        activity.binding.recyclerView.setVerticalScrollEnabled(scrollY >= maxScroll)
    }
}
