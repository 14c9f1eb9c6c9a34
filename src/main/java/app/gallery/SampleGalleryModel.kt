/*
 * Holds one sample gallery image as a path string, compared by value.
 */
package app.gallery

data class SampleGalleryModel(val path: String)
