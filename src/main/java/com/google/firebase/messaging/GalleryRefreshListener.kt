/*
 * On pull to refresh, empties the view model's photo list and the adapter's data, redraws the
 * empty list, then reloads the photos on an IO coroutine.
 */
package com.google.firebase.messaging

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import gallery.loadGallery
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The gallery's pull to refresh: the device's photos are read again from the start.
 */
class GalleryRefreshListener(val activity: GalleryActivity, val kind: Int) : SwipeRefreshLayout.OnRefreshListener {
    override fun onRefresh() {
        val viewModel = activity.viewModel
        viewModel.showListGallery.clear()
        viewModel.adapterGallery.get()?.allData = null
        viewModel.adapterGallery.get()?.notifyDataSetChanged()
        // The clears above run first on the calling thread, so the reload starts from an empty
        // list.
        CoroutineScope(Dispatchers.IO).launch {
            viewModel.loadGallery()
        }
    }
}
