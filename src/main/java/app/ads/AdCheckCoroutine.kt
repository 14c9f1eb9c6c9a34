package app.ads

import kotlinx.coroutines.delay

class AdCheckCoroutine(
    private val owner: AnimatorBuilder,
) {
    suspend operator fun invoke() {
        // The callback decision is made only after waiting keepAliveDuration.
        delay(owner.keepAliveDuration)
        // after the wait, runs the callback depending on the recorded values, then clears them
        if (owner.interpolator.size >= 2) {
            if (owner.interpolator.last() - owner.interpolator[owner.interpolator.size - 2] <= owner.offset) owner.values?.invoke()
        } else owner.values?.invoke()
        // Clearing after every check means the next check starts with no recorded entries.
        owner.interpolator.clear()
    }
}
