// Stand-in for ExoPlayer's Util time conversion under its R8 name; keeps the unset time as it is.
package app.overlay

import com.google.android.exoplayer2.util.Util

object MediaConstants {
    @JvmStatic
    fun toMillis(value: Long): Long = Util.usToMs(value)
}
