// Stand-in for Crashlytics' AnalyticsEventReceiver (R8 name a_2; firebase-crashlytics is not served): told
// each analytics event (i).
package R5

import android.os.Bundle

interface a_2 {
    fun i(bundle: Bundle, name: String)
}
