// Stand-in for the Facebook SDK's SessionInfo (R8 moved it here as b_2).
package androidx.recyclerview.widget

import java.util.UUID
import session.SourceAppInfo

class b_2(@JvmField val b: Long, @JvmField val c: Long) {
    @JvmField
    var a = 0

    @JvmField
    var f_4: SourceAppInfo? = null

    @JvmField
    var e = 0L

    @JvmField
    var d: UUID? = null
}
