// Stand-in for the SntpClient.InitializationCallback of ExoPlayer's DashMediaSource (exoplayer-dash is not
// served): mediaSource is its media source, whose processManifest(true) processes the manifest; a() (its R8
// name) reports the time offset resolved.
package dash

class SntpInitializationCallback(@JvmField val mediaSource: MediaSource) {
    fun a() {
    }

    fun interface MediaSource {
        fun processManifest(scheduleRefresh: Boolean)
    }
}
