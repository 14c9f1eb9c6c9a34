// Stand-in for the Facebook SDK's SessionInfo (R8 moved it here).
package androidx.recyclerview.widget

import java.util.UUID
import session.SourceAppInfo

class SessionInfo(@JvmField val sessionStartTime: Long, @JvmField val sessionLastEventTime: Long) {
    @JvmField
    var interruptionCount = 0

    @JvmField
    var sourceApplicationInfo: SourceAppInfo? = null

    @JvmField
    var diskRestoreTime = 0L

    @JvmField
    var sessionId: UUID? = null
}
