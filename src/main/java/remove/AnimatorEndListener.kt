package remove

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity

/**
 * Kind 0: once the hand-removal tools have slid out, the list of detected objects slides in.
 */
class AnimatorEndListener(private val activity: RemoveActivity, private val kind: Int) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.binding.bottomView.animate().translationY(0f).setDuration(250).start()
    }
}
