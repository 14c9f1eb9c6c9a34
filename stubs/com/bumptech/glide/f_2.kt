// Stand-in for the Facebook SDK's AppEventCollection (R8 moved it here as f_2): it holds no events.
package com.bumptech.glide

import com.facebook.appevents.b_2

class f_2(kind: Int) {
    fun e(): Set<b_2> = emptySet()
}
