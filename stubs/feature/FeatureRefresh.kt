// Stand-in for the Facebook SDK's feature refresh under this name: there is nothing to load.
package feature

import java.util.concurrent.atomic.AtomicBoolean

class FeatureRefresh {
    fun load() {}

    companion object {
        @JvmField
        val instance = FeatureRefresh()

        @JvmField
        val initialized = AtomicBoolean(false)

        @JvmStatic
        fun enable() {}
    }
}
