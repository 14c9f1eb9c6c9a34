package app.remove

/**
 * What a manual-history step holds: the mask drawn by hand, or the photo itself.
 */
enum class BitmapType {
    Mask, Root
}
