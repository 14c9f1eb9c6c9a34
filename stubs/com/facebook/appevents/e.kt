// Stand-in for the Facebook SDK's AppEvent (R8 name e): an app event and its name.
package com.facebook.appevents

class e(@JvmField val f: String)
