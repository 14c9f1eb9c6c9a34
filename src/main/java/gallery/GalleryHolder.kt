package gallery

/**
 * The gallery screen, told when a load of the device's photos has reached the list.
 */
interface GalleryHolder {
    fun onGalleryLoaded()
}
