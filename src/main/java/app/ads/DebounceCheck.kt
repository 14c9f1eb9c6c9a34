package app.ads

import kotlinx.coroutines.delay

class DebounceCheck(
    private val owner: Debouncer,
) {
    suspend operator fun invoke() {
        // The callback decision is made only after waiting delayMs.
        delay(owner.delayMs)
        // after the wait, runs the callback depending on the recorded values, then clears them
        if (owner.timestamps.size >= 2) {
            if (owner.timestamps.last() - owner.timestamps[owner.timestamps.size - 2] <= owner.maxGapMs) owner.callback?.invoke()
        } else owner.callback?.invoke()
        // Clearing after every check means the next check starts with no recorded entries.
        owner.timestamps.clear()
    }
}
