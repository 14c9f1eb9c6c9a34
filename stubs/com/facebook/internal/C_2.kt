// Stand-ins for a Facebook SDK internal listener registry (R8 name C_2) and its listener (B_2).
package com.facebook.internal

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

interface B_2 {
    fun a(enabled: Boolean)
}

object C_2 {
    @JvmField
    val b = ConcurrentLinkedQueue<Any>()

    @JvmField
    val c = AtomicBoolean(false)
}
