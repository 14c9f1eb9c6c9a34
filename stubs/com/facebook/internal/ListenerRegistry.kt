// Stand-ins for a Facebook SDK internal listener registry (its listeners and running flag) and its
// listener (RegistryListener, told through a, its R8 name).
package com.facebook.internal

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicBoolean

interface RegistryListener {
    fun a(enabled: Boolean)
}

object ListenerRegistry {
    @JvmField
    val listeners = ConcurrentLinkedQueue<Any>()

    @JvmField
    val running = AtomicBoolean(false)
}
