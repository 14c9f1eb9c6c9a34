// Stand-ins for the Facebook SDK's GraphRequest (A_2), GraphRequestAsyncTask (B_2),
// GraphRequestBatch (C_2), GraphResponse (D_2), GraphRequest.Callback (x_2), a request callback
// (d_2), and the auto-logging setting (L_2), under their R8 names. Nothing is ever sent.
package com.facebook

import java.util.concurrent.Executor
import org.json.JSONObject

class A_2(@JvmField val graphPath: String?, @JvmField val parameters: JSONObject?, @JvmField val callback: x_2?)

class C_2(@JvmField val requests: List<A_2>)

class B_2(@JvmField val batch: C_2) {
    fun executeOnExecutor(executor: Executor): B_2 = this
}

class D_2(@JvmField val c: Any?, @JvmField val d: JSONObject?)

interface x_2 {
    fun a(response: D_2)
}

class d_2(@JvmField val target: Any?, @JvmField val kind: Int) : x_2 {
    override fun a(response: D_2) {}
}

object L_2 {
    /** Whether automatic event logging is enabled: it is not. */
    @JvmStatic
    fun c(): Boolean = false
}
