// Stand-ins for the Facebook SDK's SourceApplicationInfo and the current-session holder under these
// names.
package session

import androidx.recyclerview.widget.SessionInfo

class SourceAppInfo(@JvmField val openedByApplink: Boolean, @JvmField val callingPackage: String?, kind: Int)

object SessionTracker {
    @JvmField
    var currentSession: SessionInfo? = null
}
