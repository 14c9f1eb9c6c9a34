package listener

import android.view.View

/** What a CustomSeekbar reports: the finger goes down, the value moves, the finger lifts. */
interface SeekbarResultListener {
    fun onStartTracking(view: View)

    fun onProgressChanged(value: Int, view: View)

    fun onStopTracking(value: Int, view: View)
}
