/*
 * Provides a single callback object for seekbars, Retrofit responses and ad media views, where
 * `kind` picks the behaviour and `target` holds the object it acts on. Each method casts `target`
 * to the type it needs, so the constructor arguments must match the callbacks that will actually
 * fire, or a ClassCastException is thrown. Seekbar events drive the object-removal brush when
 * `kind` is 1 and the background editor's alpha and blur otherwise. The network callbacks load a
 * returned image into the removal view model, and media completion is forwarded to an ad holder.
 */
package app.adapter

import listener.SeekbarResultListener
import okhttp3.ResponseBody
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.SparseArray
import android.view.View
import app.overlay.MediaConstants
import app.remove.BitmapType
import app.remove.RemoveObjectViewModel
import app.remove.TypedHistoryEntry
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import http2.ChangeItem
import removebackground.BackgroundEditorViewModel
import removebackground.BackgroundType
import removebackground.ChangeBackgroundAction
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ads.AdHolder
import player.PlayerViewModel
import player.TimeRange
import config.ConfigParams
import config.HeaderMultimap
import config.SessionUtil

class ViewCallbacks(
    val target: Any,
    val kind: Int
) : SeekbarResultListener, Callback<ResponseBody>, MediaViewListener {

    /**
     * Wraps the config through SessionUtil and fixes the kind at 6.
     */
    constructor(config: ConfigParams) : this(SessionUtil.wrap(config), 6)

    /**
     * Kind 8 gets a HeaderMultimap as its target, and every other kind gets an empty SparseArray.
     */
    constructor(kind: Int) : this(
        if (kind == 8) HeaderMultimap.create() else SparseArray<Any>(),
        kind
    )

    /**
     * Only kind 1 reacts here, by showing the brush preview while the thumb is dragged; other
     * kinds ignore the start of a drag.
     */
    override fun onStartTracking(view: View) {
        when (kind) {
            1 -> {
                val removeObjView = (target as RemoveActivity).removeObjView
                removeObjView.binding.brushPreview.setVisibility(View.VISIBLE)
            }
        }
    }

    fun reset() {
        val player = target as PlayerViewModel
        player.isBounded = false
        player.refresh()
    }

    /**
     * The duration is derived from the span: start 1000 and end 5000 give a length of 4000, which
     * is passed to MediaConstants.toMillis.
     */
    fun applyRange(range: TimeRange) {
        val start = range.start
        val end = range.end
        val length = end - start
        val durationMs = MediaConstants.toMillis(length)
        val player = target as PlayerViewModel
        player.durationMs = durationMs
        // An end equal to this sentinel marks an open-ended range, so isBounded and isOpenEnded
        // are always set as opposites.
        player.isBounded = end != -9223372036854775807L
        player.isOpenEnded = end == -9223372036854775807L
        player.isPending = false
        player.refresh()
    }

    /**
     * Kind 1 turns the value into the brush stroke width; any other kind uses it as the background
     * alpha, so 128 becomes 128.0f.
     */
    override fun onProgressChanged(value: Int, view: View) {
        when (kind) {
            1 -> {
                val removeObjView = (target as RemoveActivity).removeObjView
                removeObjView.setStrokePaint(value)
            }
            else -> {
                val removeBgView = (target as RemoveBackgroundActivity).removeBgView
                removeBgView.setAlphaBackground(value.toFloat())
            }
        }
    }

    /**
     * For kind 1, releasing the thumb hides the brush preview that onStartTracking showed.
     */
    override fun onStopTracking(value: Int, view: View) {
        when (kind) {
            1 -> {
                val removeObjView = (target as RemoveActivity).removeObjView
                removeObjView.binding.brushPreview.setVisibility(View.GONE)
            }
            else -> {
                val viewModel = (target as RemoveBackgroundActivity).viewModel as BackgroundEditorViewModel
                // The blur value is recorded only on release, as a decimal string (12 becomes
                // "12"), so a drag adds one history entry rather than one per step.
                val blurRadius = value.toString()
                val historyManager = viewModel.historyChangeBackgroundManager

                val typeItem = BackgroundType.BlurSize
                val item = ChangeItem()
                item.setTypeItem(typeItem)
                item.setValue(blurRadius)

                historyManager.addEntry(
                    ChangeBackgroundAction(item)
                )
            }
        }
    }

    /**
     * The media events that have empty bodies are deliberately ignored; only completion matters.
     */
    override fun onVolumeChange(view: MediaView, volume: Float) {}

    override fun onPause(view: MediaView) {}

    override fun onFullscreenForeground(view: MediaView) {}

    override fun onFullscreenBackground(view: MediaView) {}

    override fun onExitFullscreen(view: MediaView) {}

    override fun onEnterFullscreen(view: MediaView) {}

    override fun onComplete(view: MediaView) {
        val holder = target as AdHolder
        // If no completion listener is set, completion does nothing.
        holder.completeListener?.onComplete()
    }

    override fun onPlay(view: MediaView) {}

    /**
     * A transport failure leaves the bitmaps untouched and only restores the UI so the user can
     * retry.
     */
    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        val viewModel = target as RemoveObjectViewModel
        val host = viewModel.host

        (host as RemoveActivity).androidUIThread()
        (host as RemoveActivity).showToast()
        viewModel.showRemoveButton()
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        // There are three outcomes: a decoded image is applied, while an undecodable body and an
        // HTTP error both show a toast and restore the remove button.
        val isSuccess = response.isSuccessful
        val viewModel = target as RemoveObjectViewModel
        if (isSuccess) {
            val body = response.body() as ResponseBody?
            val stream = body?.byteStream()
            // A null body stream or unreadable bytes make decodeStream return null, which is
            // handled by the else branch.
            val decodeStream = BitmapFactory.decodeStream(stream)
            if (decodeStream != null) {
                // The result is scaled to the current root size before the root is replaced, so a
                // 512x512 reply for a 1024x768 root becomes 1024x768 and stays aligned with the
                // mask.
                val scaled = Bitmap.createScaledBitmap(
                    decodeStream,
                    viewModel.bitmapRoot.width,
                    viewModel.bitmapRoot.height,
                    true
                )
                viewModel.bitmapRoot = scaled

                // The mask is cleared to transparent because the marked area has now been removed.
                viewModel.bitmapMask.eraseColor(0)

                val removeObjView = ((viewModel.host) as RemoveActivity).removeObjView
                val bitmap1 = viewModel.bitmapRoot
                removeObjView.setBackgroundBitmap(bitmap1)

                val removeObjView2 = ((viewModel.host) as RemoveActivity).removeObjView
                val bitmap2 = viewModel.bitmapMask
                removeObjView2.loadBitmap(bitmap2)

                val bitmapType = BitmapType.Root
                val entry = TypedHistoryEntry(bitmapType, viewModel.bitmapRoot)

                // The new root becomes a manual history step.
                val manualManager = viewModel.historyManualManager
                manualManager.addEntry(entry)

                // Auto history is emptied, and position -1 means it has no current entry.
                val autoManager = viewModel.historyAutoManager
                val list = autoManager.storage
                ((list as ArrayList<*>).clear())
                autoManager.position = -1
            } else {
                ((viewModel.host) as RemoveActivity).showToast()
                viewModel.showRemoveButton()
            }
        } else {
            ((viewModel.host) as RemoveActivity).showToast()
            viewModel.showRemoveButton()
        }
        ((viewModel.host) as RemoveActivity).androidUIThread()
    }
}
