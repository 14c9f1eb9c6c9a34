// Stand-ins for the Facebook SDK's FeatureManager, its Feature enum and Callback. No feature is
// enabled.
package com.facebook.internal

object FeatureManager {
    enum class Feature { CrashShield, ThreadCheck, ModelRequest }

    @JvmStatic
    fun isEnabled(feature: Feature): Boolean = false

    interface Callback {
        fun onCompleted(enabled: Boolean)
    }
}
