// Stand-ins for a Play services network-response callback and its receiver; neither is served. c and t are
// their R8 names for the response.
package connection

import java.io.IOException

interface NetworkResponseCallback {
    fun c(url: String?, statusCode: Int, error: IOException?, body: ByteArray?, headers: Map<Any?, Any?>?)
}

class NetworkResponseReceiver {
    fun t(url: String?, statusCode: Int, error: IOException?, body: ByteArray?, headers: Map<Any?, Any?>?) {
    }
}
