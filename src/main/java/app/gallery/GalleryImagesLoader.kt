/*
 * Queries the device's shared image store for every image, newest first by date added. It builds a
 * content URI from each row's ID and wraps it in a GalleryModel.
 */
package app.gallery

import android.content.ContentUris
import android.provider.MediaStore
import app.AppInitializer
import kotlinx.coroutines.CoroutineScope

class GalleryImagesLoader {
    suspend operator fun invoke(
        scope: CoroutineScope
    ): ArrayList<GalleryModel> {
        val context = AppInitializer.getContext()
        val finalImages = ArrayList<GalleryModel>()
        val cursor = context.contentResolver.query(
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA),
            null, null, "${MediaStore.Images.Media.DATE_ADDED} DESC"
        )
        // get all images

        cursor?.use {
            // A null cursor skips this block and returns an empty list; use closes the cursor
            // afterward.
            val idColumn = it.getColumnIndexOrThrow(MediaStore.Images.Media._ID)
            while (it.moveToNext()) {
                val id = it.getLong(idColumn)
                // The URI comes from the ID alone, so the list keeps the query's descending order.
                val uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id)
                finalImages.add(GalleryModel(uri))
            }
        }

        return finalImages
    }
}
