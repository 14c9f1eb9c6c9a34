// Stand-in for the Facebook SDK's GraphRequest.newPostRequest.
package requests

import com.facebook.GraphRequest
import org.json.JSONObject

object ProtocolUtils {
    /**
     * accessToken goes unused in this stub, whereas the Facebook SDK's newPostRequest sets it on
     * the request.
     */
    @JvmStatic
    fun newPostRequest(accessToken: Any?, graphPath: String?, graphObject: JSONObject?, callback: GraphRequest.Callback?): GraphRequest =
        GraphRequest(graphPath, graphObject, callback)
}
