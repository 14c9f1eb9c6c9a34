package gallery

/**
 * Hands the current listSample to the sample adapter; it is called on the main thread.
 */
internal fun GalleryViewModel.updateSampleUi() {
    adapterSample.get()?.updateData(listSample)
}
