// Stand-in for ExoPlayer's RtspPlaybackException under its R8 name (package-private in 2.19.1).
package playback

import java.io.IOException

open class DashFailure(message: String, cause: Throwable?) : IOException(message, cause)
