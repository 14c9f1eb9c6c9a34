/*
 * Holds one gallery image as a content URI, compared by value.
 */
package app.gallery

import android.net.Uri

data class GalleryModel(val uri: Uri)
