// Stand-in for the Facebook SDK's FetchedAppGateKeepersManager: no gate keepers are fetched, so each
// key has its default.
package com.facebook.internal

object FetchedAppGateKeepersManager {
    @JvmStatic
    fun getGateKeeperForKey(name: String, applicationId: String, defaultValue: Boolean): Boolean = defaultValue
}
