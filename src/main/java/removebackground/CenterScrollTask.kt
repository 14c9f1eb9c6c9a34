/*
 * A Runnable that, when run, smoothly scrolls one of the activity's two background lists to
 * scrollPosition through that list's CenterLayoutManager. The list is read from the activity
 * binding at run time, not from the recyclerView constructor argument.
 */
package removebackground

import androidx.recyclerview.widget.RecyclerView
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.CenterLayoutManager

class CenterScrollTask(
    private val recyclerView: RecyclerView,
    private val activity: RemoveBackgroundActivity,
    private val scrollPosition: Int,
    private val mode: Int
) : Runnable {
    override fun run() {
        // Mode 0 targets rcvTabBackground, any other mode rcvBackground, each scrolled by its own
        // CenterLayoutManager.
        when (mode) {
            0 -> {
                val recyclerView = activity.getBinding().rcvTabBackground
                // The cast throws if the list's layout manager is not a CenterLayoutManager.
                val layoutManager = recyclerView.layoutManager as CenterLayoutManager
                // A new RecyclerView.State is passed rather than the list's own state.
                layoutManager.smoothScrollToPosition(recyclerView, RecyclerView.State(), scrollPosition)
            }
            else -> {
                val recyclerView = activity.getBinding().rcvBackground
                val layoutManager = recyclerView.layoutManager as CenterLayoutManager
                layoutManager.smoothScrollToPosition(recyclerView, RecyclerView.State(), scrollPosition)
            }
        }
    }
}
