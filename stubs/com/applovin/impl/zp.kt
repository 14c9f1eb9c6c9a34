// Stand-in for an AppLovin SDK internal (R8 name zp): its background task does nothing.
package com.applovin.impl

object zp {
    @JvmStatic
    fun c() {}
}
