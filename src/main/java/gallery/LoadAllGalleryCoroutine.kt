/*
 * Runs on the main thread after loadGallery: it refreshes the gallery grid, hides the shimmer and
 * notifies the activity.
 */
package gallery

import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity

internal fun GalleryViewModel.loadAllGalleryUi() {
    adapterGallery.get()?.updateData(showListGallery)
    isHideShimmer.set(true)
    (executed as GalleryActivity).onGalleryLoaded()
}
