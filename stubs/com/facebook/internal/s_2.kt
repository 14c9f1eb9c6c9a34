// Stand-in for the Facebook SDK's FetchedAppGateKeepersManager (R8 name s_2): no gate keepers are
// fetched, so each key has its default.
package com.facebook.internal

object s_2 {
    @JvmStatic
    fun b(name: String, applicationId: String, defaultValue: Boolean): Boolean = defaultValue
}
