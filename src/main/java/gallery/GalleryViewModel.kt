/*
 * Holds the gallery screen state: two grid adapters (bundled samples and device images) in
 * observable fields, a count text and a shimmer flag. setup creates the lists before the adapters
 * that wrap them. It then sizes grid cells, starts one IO coroutine for each loader and attaches
 * click listeners with kind 0 for samples and 1 for device images. The loaders fill or replace
 * these lists and push the results to the adapters on the main thread.
 */
package gallery

import android.content.Context
import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import app.dialog.BaseViewModel
import app.gallery.GalleryModel
import app.gallery.SampleGalleryModel
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList

class GalleryViewModel public constructor(context: Context, executed: Any) :
    BaseViewModel(context, executed) {
    lateinit var adapterSample: ObservableField<SampleGalleryAdapter>
    lateinit var listSample: MutableList<SampleGalleryModel>
    lateinit var adapterGallery: ObservableField<SampleGalleryAdapter>
    /**
     * This is the list the gallery adapter was built with; loadGallery appends to it and does not
     * replace it.
     */
    lateinit var showListGallery: ArrayList<GalleryModel>
    /**
     * Holds the full loaded image list, of which showListGallery holds at most the first 50.
     */
    lateinit var listGallery: List<GalleryModel>
    lateinit var countAllGallery: ObservableField<String>
    lateinit var isHideShimmer: ObservableBoolean
    /**
     * Every field is lateinit, so setup must run before the loaders or the click listeners read
     * them.
     */
    override fun setup() {
        listSample = ArrayList()
        showListGallery = ArrayList()
        listGallery = ArrayList()
        countAllGallery = ObservableField("(0)")
        isHideShimmer = ObservableBoolean(false)
        adapterSample = ObservableField(SampleGalleryAdapter(context, listSample, R.layout.item_sample_gallery))
        adapterGallery =
            ObservableField(SampleGalleryAdapter(context, showListGallery, R.layout.item_gallery))
        // Three items per row
        val size = (context.resources.displayMetrics.widthPixels - context.resources
            .getDimensionPixelSize(R.dimen.spacing_down_double)) / 3
        // For a 1080 px wide screen and a 30 px spacing, each cell is (1080 - 30) / 3 = 350 px
        // tall, and integer division drops any remainder.
        adapterSample.get()?.itemHeight = size
        adapterGallery.get()?.itemHeight = size
        // The two loads run in separate coroutines, so they can finish in either order.
        CoroutineScope(Dispatchers.IO).launch {
            loadSampleAssets()
        }
        CoroutineScope(Dispatchers.IO).launch {
            loadGallery()
        }
        adapterSample.get()?.setCallBack(
            GalleryItemClickListener(0, this)
        )
        adapterGallery.get()?.setCallBack(
            GalleryItemClickListener(1, this)
        )
    }
}
