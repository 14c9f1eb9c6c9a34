// Stand-ins for the Facebook SDK's GraphRequest with its Callback, GraphRequestAsyncTask,
// GraphRequestBatch, GraphResponse, a report-upload callback (ReportUploadCallback, an R8 lambda
// class) and UserSettingsManager's auto-logging setting. GraphResponse keeps its R8 field names (c,
// d). Nothing is ever sent.
package com.facebook

import java.util.concurrent.Executor
import org.json.JSONObject

class GraphRequest(@JvmField val graphPath: String?, @JvmField val parameters: JSONObject?, @JvmField val callback: Callback?) {
    interface Callback {
        fun onCompleted(response: GraphResponse)
    }
}

class GraphRequestBatch(@JvmField val requests: List<GraphRequest>)

class GraphRequestAsyncTask(@JvmField val batch: GraphRequestBatch) {
    fun executeOnExecutor(executor: Executor): GraphRequestAsyncTask = this
}

class GraphResponse(@JvmField val c: Any?, @JvmField val d: JSONObject?)

class ReportUploadCallback(@JvmField val target: Any?, @JvmField val kind: Int) : GraphRequest.Callback {
    override fun onCompleted(response: GraphResponse) {}
}

object UserSettingsManager {
    /** Whether automatic event logging is enabled: it is not. */
    @JvmStatic
    fun getAutoLogAppEventsEnabled(): Boolean = false
}
