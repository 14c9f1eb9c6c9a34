package fetch

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * A failed remote config fetch (kind 10) is only logged; the values in use stay.
 */
class FetchFailureListener(private val kind: Int) : OnFailureListener {
    override fun onFailure(e: Exception) {
        Log.w("RemoteConfig", "fetch failed", e)
    }
}
