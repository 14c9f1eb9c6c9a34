/*
 * Builds one SampleGalleryModel for each file in the sample_gallery asset folder, replaces
 * listSample with the result, then refreshes the sample grid on main.
 */
package gallery

import app.gallery.SampleGalleryModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun GalleryViewModel.loadSampleAssets() {
    this.listSample.clear()
    val res = mutableListOf<SampleGalleryModel>()
    // If list returns null, res stays empty and the grid is updated with no samples.
    context.assets.list("sample_gallery")?.let { files ->
        try {
            files.forEach {
                res.add(
                    SampleGalleryModel(
                        "file:///android_asset/sample_gallery/$it"
                    )
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // listSample now refers to a new list, which updateSampleUi hands to the adapter.
    this.listSample = res
    withContext(Dispatchers.Main) {
        updateSampleUi()
    }
}
