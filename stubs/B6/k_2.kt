// Stand-in for ExoPlayer's VideoFrameReleaseHelper.DisplayHelper.Listener (R8 name k_2; not public in
// 2.19.1): told the default display.
package B6

import android.view.Display

fun interface k_2 {
    fun h(display: Display?)
}
