// Stand-in for Crashlytics' AnalyticsEventReceiver (firebase-crashlytics is not served): told each analytics
// event.
package crashlytics

import android.os.Bundle

interface AnalyticsEventReceiver {
    fun onEvent(bundle: Bundle, name: String)
}
