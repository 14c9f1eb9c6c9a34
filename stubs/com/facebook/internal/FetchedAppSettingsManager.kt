// Stand-in for the Facebook SDK's FetchedAppSettingsManager: no settings are fetched.
package com.facebook.internal

class FetchedAppSettings(@JvmField val l: String?) {
    @JvmField
    val e = false
}

object FetchedAppSettingsManager {
    @JvmStatic
    fun queryAppSettings(applicationId: String, forceRequest: Boolean): FetchedAppSettings? = null
}
