/*
 * Each trigger records its time, cancels the pending check and launches a new DebounceCheck on the
 * main dispatcher, so only the last trigger's check outlives its wait.
 */
package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Debouncer: the callback runs on the main thread delayMs ms after the last
 * trigger of a burst.
 */
class Debouncer {
    @JvmField
    var delayMs = 0L

    @JvmField
    var maxGapMs = 0L

    @JvmField
    val timestamps = ArrayList<Long>()

    @JvmField
    var callback: (() -> Unit)? = null

    private var job: Job? = null

    /**
     * Sets the wait and the allowed gap to the same value. With 300, triggers at 0 and 100 ms
     * cancel the first check; the second check runs at 400, sees a gap of 100 and fires the
     * callback.
     */
    fun setDelay(duration: Long) {
        delayMs = duration
        maxGapMs = duration
    }

    fun setCallback(callback: () -> Unit) {
        this.callback = callback
    }

    fun setListener(callback: () -> Unit) {
        this.callback = callback
    }

    @Synchronized
    fun trigger() {
        timestamps.add(System.currentTimeMillis())
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch { DebounceCheck(this@Debouncer).invoke() }
    }
}
