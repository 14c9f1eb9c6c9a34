package app.ads

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Debouncer: the callback runs on the main thread keepAliveDuration ms after the last
 * scheduleCleanup of a burst.
 */
class AnimatorBuilder {
    @JvmField
    var keepAliveDuration = 0L

    @JvmField
    var offset = 0L

    @JvmField
    val interpolator = ArrayList<Long>()

    @JvmField
    var values: (() -> Unit)? = null

    private var job: Job? = null

    fun setKeepAliveDuration(duration: Long) {
        keepAliveDuration = duration
        offset = duration
    }

    fun setValues(callback: () -> Unit) {
        values = callback
    }

    fun setListener(callback: () -> Unit) {
        values = callback
    }

    @Synchronized
    fun scheduleCleanup() {
        interpolator.add(System.currentTimeMillis())
        job?.cancel()
        job = CoroutineScope(Dispatchers.Main).launch { AdCheckCoroutine(this@AnimatorBuilder).invoke() }
    }
}
