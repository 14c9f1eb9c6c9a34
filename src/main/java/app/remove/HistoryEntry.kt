/*
 * Undo snapshot of a root bitmap and its boxes, restored by StateUpdateLambda kind 1.
 */
package app.remove

import android.graphics.Bitmap
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.DataPredict

data class HistoryEntry(

    val bitmap: Bitmap,
    val listBox: List<DataPredict>
)
