// Stand-in for Play Billing's internal helper under its R8 name (n_2): the response code an intent
// carries (a, as field b; an intent without one answers 6, an error) and the warning log (c).
// Play Billing is not served.
package com.google.android.gms.internal.play_billing

import android.content.Intent
import android.util.Log

object n_2 {
    class Result(@JvmField val b: Int)

    @JvmStatic
    fun a(intent: Intent?, tag: String): Result = Result(intent?.extras?.getInt("RESPONSE_CODE", 6) ?: 6)

    @JvmStatic
    fun c(tag: String, message: String) {
        Log.w(tag, message)
    }
}
