// Stand-in for an SDK's memory usage report under this name: nothing is reported.
package reporting

import android.app.ActivityManager

object MemoryReporter {
    @JvmStatic
    fun report(activityManager: ActivityManager) {}
}
