/*
 * Loads device images on IO and stores the full list in the adapter's allData. It appends at most
 * 50 of them to the shown list, updates the count, then finishes the UI work on main.
 */
package gallery

import app.gallery.GalleryImagesLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GalleryViewModel.loadGallery() {
    listGallery = withContext(Dispatchers.IO) {
        GalleryImagesLoader()(this)
    }
    adapterGallery.get()?.allData = listGallery
    // Show at most the first 50 items at first
    showListGallery.addAll(
        listGallery.subList(
            0, if (50 <= listGallery.size) 50 else listGallery.size
        )
    )
    countAllGallery.set("(${listGallery.size})")
    withContext(Dispatchers.Main) {
        loadAllGalleryUi()
    }
}
