/*
 * Animates the splash progress bar by emitting widths from a flow, each handed to activity.start.
 * A final -1 marks that filling is done.
 */
package splash

import android.util.DisplayMetrics
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.splash.SplashActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.flow
import kotlin.math.roundToInt

suspend fun launchSplashLayout(activity: SplashActivity) {
    flow {
        // Tính toán độ rộng
        val screenWidth = activity.resources.displayMetrics.widthPixels
        // Converts a 34-unit margin to pixels using xdpi over DENSITY_DEFAULT (160). For example,
        // an xdpi of 320 gives 68 px.
        val margin =
            (activity.resources.displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT * 34).roundToInt()

        activity.progressMaxWidth = screenWidth - margin
        activity.progressWidth = activity.binding.viewProgressTrack.layoutParams.width
        // Rounds the maximum width down to a multiple of 15, so 1012 becomes 1005.
        while (activity.progressMaxWidth % 15 != 0) {
            activity.progressMaxWidth--
        }
        activity.binding.viewProgressFill.layoutParams.width = activity.progressMaxWidth
        activity.binding.viewProgressFill.requestLayout()
        // Splits the bar into about 200 steps of 5 ms each, so a 1000 px bar fills in steps of 5
        // px.
        val step = (activity.progressMaxWidth) / 200
        if (activity.progressWidth < activity.progressMaxWidth) {
            delay(5)
            do {
                activity.progressWidth += step
                // The clamp keeps the emitted width at or below the maximum even when the last
                // step overshoots.
                emit(
                    if (activity.progressWidth > activity.progressMaxWidth) activity.progressMaxWidth else activity.progressWidth
                )
                if (activity.progressWidth >= activity.progressMaxWidth) {
                    break
                }
                delay(5)
            } while (true)
        }
        emit(-1)
    }.collect {
        activity.start(it)
    }
}
