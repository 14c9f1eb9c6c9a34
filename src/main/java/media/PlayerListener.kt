package media

import android.util.Log
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

/**
 * Logs a guide video that cannot play; the screen stays without video.
 */
class PlayerListener : Player.Listener {
    override fun onPlayerError(error: PlaybackException) {
        Log.d("vmh", "playVideo: " + error.errorCodeName)
    }
}
