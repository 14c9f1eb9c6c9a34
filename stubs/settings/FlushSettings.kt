// Stand-in for the Facebook SDK's AppEventsLogger flush-behaviour setting under this name.
package settings

import com.facebook.appevents.FlushBehavior

object FlushSettings {
    @JvmStatic
    fun flushBehavior(): FlushBehavior = FlushBehavior.AUTO
}
