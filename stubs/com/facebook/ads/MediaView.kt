// Stand-ins for Audience Network's MediaView and MediaViewListener (com.facebook.ads is not served).
package com.facebook.ads

import android.content.Context
import android.widget.RelativeLayout

/**
 * Only the context constructor; Audience Network's MediaView also takes an AttributeSet.
 */
class MediaView(context: Context) : RelativeLayout(context)

interface MediaViewListener {
    fun onPlay(view: MediaView)
    fun onVolumeChange(view: MediaView, f: Float)
    fun onPause(view: MediaView)
    fun onComplete(view: MediaView)
    fun onEnterFullscreen(view: MediaView)
    fun onExitFullscreen(view: MediaView)
    fun onFullscreenBackground(view: MediaView)
    fun onFullscreenForeground(view: MediaView)
}
