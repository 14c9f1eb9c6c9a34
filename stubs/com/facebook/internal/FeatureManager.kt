// Stand-ins for the Facebook SDK's FeatureManager (q_2), its Feature enum (o_2) and Callback (n_2),
// under their R8 names. No feature is enabled.
package com.facebook.internal

enum class o_2 { CrashShield, ThreadCheck, ModelRequest }

object q_2 {
    @JvmStatic
    fun b(feature: o_2): Boolean = false
}

interface n_2 {
    fun d(enabled: Boolean)
}
