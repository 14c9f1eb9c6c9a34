// Stand-in for the Facebook SDK's AppEvent: an app event and its name.
package com.facebook.appevents

class AppEvent(@JvmField val name: String)
