package app.ads

import com.google.android.gms.internal.ads.P_2
import kotlinx.coroutines.delay

class AdCheckCoroutine(
    private val owner: AnimatorBuilder,
) {
    suspend operator fun invoke() {
        // The callback decision is made only after waiting keepAliveDuration.
        delay(owner.keepAliveDuration)
        // after the wait, runs the callback depending on the recorded values, then clears them
        if (owner.interpolator.size >= 2) {
            if ((P_2.i(1, owner.interpolator) as Number).toLong() - (P_2.i(1, owner.interpolator) as Number).toLong() <= owner.offset) owner.values?.invoke()
        } else owner.values?.invoke()
        // Clearing after every check means the next check starts with no recorded entries.
        owner.interpolator.clear()
    }
}
