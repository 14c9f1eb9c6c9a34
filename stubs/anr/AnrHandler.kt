// Stand-ins for the Facebook SDK's ANR handler and detector.
package anr

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

object AnrHandler {
    @JvmField
    val enabled = AtomicBoolean(false)

    /**
     * Empty here, whereas the Facebook SDK's ANR handler sends the ANR reports saved on disk.
     */
    @JvmStatic
    fun sendReports() {}
}

object AnrDetector {
    @JvmField
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    @JvmField
    val detectorTask = Runnable {}
}
