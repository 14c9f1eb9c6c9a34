// Stand-in for ExoPlayer's VideoFrameReleaseHelper.DisplayHelper (not public in 2.19.1): register (d) and
// unregister (a), under their R8 names.
package video

interface DisplayHelper {
    fun a()

    fun d(listener: DisplayListener)
}
