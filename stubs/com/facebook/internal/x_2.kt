// Stand-in for the Facebook SDK's FetchedAppSettingsManager (R8 name x_2): no settings are fetched.
package com.facebook.internal

class FetchedAppSettings(@JvmField val l: String?) {
    @JvmField
    val e = false
}

object x_2 {
    @JvmStatic
    fun h(applicationId: String, forceRequest: Boolean): FetchedAppSettings? = null
}
