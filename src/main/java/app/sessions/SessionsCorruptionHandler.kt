/*
 * When the sessions DataStore reports corruption, this handler finds the current process name,
 * logs a warning that includes the exception, and returns a RetainedResult built with true.
 */
package app.sessions

import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import app.coroutine.RetainedResult
import androidx.datastore.core.CorruptionException
import process.ProcessNames

internal object SessionsCorruptionHandler: (CorruptionException) -> RetainedResult {
    override fun invoke(ex: CorruptionException): RetainedResult {
        // API 33 and up asks Process directly, API 28 to 32 tries Application first, older
        // versions rely on ProcessNames alone, and an empty name is used if every lookup gives
        // null.
        val processName = if (Build.VERSION.SDK_INT >= 33) {
            Process.myProcessName()
        } else {
            (if (Build.VERSION.SDK_INT >= 28) Application.getProcessName() else null)
                ?: ProcessNames.readProcessName()
                ?: ""
        }
        Log.w(
            "FirebaseSessionsRepo",
            "CorruptionException in sessions DataStore in " + processName + ".",
            ex
        )
        // Every exception gets the same result.
        return RetainedResult(true)
    }
}
