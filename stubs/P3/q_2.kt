// Stand-in for ExoPlayer's VideoFrameReleaseHelper.DisplayHelper (R8 name q_2; not public in 2.19.1):
// register (d) and unregister (a).
package P3

import B6.k_2

interface q_2 {
    fun a()

    fun d(listener: k_2)
}
