// Stand-in for the Facebook SDK's AppEventCollection (R8 moved it here): it holds no events.
package com.bumptech.glide

import com.facebook.appevents.AccessTokenAppIdPair

class AppEventCollection(kind: Int) {
    fun keySet(): Set<AccessTokenAppIdPair> = emptySet()
}
