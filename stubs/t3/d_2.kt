// Stand-in for the SntpClient.InitializationCallback of ExoPlayer's DashMediaSource (R8 name d_2; exoplayer-
// dash is not served): b is its media source, whose x(true) processes the manifest; a() reports the time
// offset resolved.
package t3

class d_2(@JvmField val b: Source) {
    fun a() {
    }

    fun interface Source {
        fun x(scheduleRefresh: Boolean)
    }
}
