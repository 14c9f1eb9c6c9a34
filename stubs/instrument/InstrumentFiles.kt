// Stand-in for the Facebook SDK's InstrumentUtility: there is no report directory here.
package instrument

import com.facebook.GraphRequest
import java.io.File
import org.json.JSONArray
import org.json.JSONObject

object InstrumentFiles {
    @JvmStatic
    fun getReportDir(): File? = null

    @JvmStatic
    fun readFile(name: String): JSONObject? = null

    @JvmStatic
    fun sendReports(key: String, reports: JSONArray, callback: GraphRequest.Callback) {}
}
