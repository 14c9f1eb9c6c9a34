// Stand-in for the Facebook SDK's GraphRequest.newPostRequest.
package requests

import com.facebook.A_2
import com.facebook.x_2
import org.json.JSONObject

object ProtocolUtils {
    @JvmStatic
    fun newPostRequest(accessToken: Any?, graphPath: String?, graphObject: JSONObject?, callback: x_2?): A_2 =
        A_2(graphPath, graphObject, callback)
}
