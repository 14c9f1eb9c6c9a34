// Stand-in for ExoPlayer's VideoFrameReleaseHelper.DisplayHelper.Listener (not public in 2.19.1): told the
// default display (h, its R8 name).
package video

import android.view.Display

fun interface DisplayListener {
    fun h(display: Display?)
}
