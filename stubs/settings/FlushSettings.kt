// Stand-in for the Facebook SDK's AppEventsLogger flush-behaviour setting under this name.
package settings

import com.facebook.appevents.j_2

object FlushSettings {
    @JvmStatic
    fun flushBehavior(): j_2 = j_2.AUTO
}
