// Stand-ins for ExoPlayer RTSP internals under their R8 names (package-private in 2.19.1): the media
// source's timeline state that its session listener refreshes (PlayerViewModel) and the session
// timing it reads (TimeRange).
package player

class TimeRange(@JvmField val start: Long, @JvmField val end: Long)

class PlayerViewModel {
    @JvmField var durationMs: Long = 0L
    @JvmField var isBounded: Boolean = false
    @JvmField var isOpenEnded: Boolean = false
    @JvmField var isPending: Boolean = true

    fun refresh() {}
}
