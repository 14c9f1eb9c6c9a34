// Stand-in for an AppsFlyer SDK internal (AFi1aSDK): its background task does nothing.
package com.appsflyer.internal

object AFi1aSDK {
    @JvmStatic
    fun e() {}
}
