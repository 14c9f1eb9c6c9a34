// Stand-ins for a Play services network-response callback (R8 name Q_2) and its receiver (x1_2); neither is
// served.
package L4

import java.io.IOException

interface Q_2 {
    fun c(url: String?, statusCode: Int, error: IOException?, body: ByteArray?, headers: Map<Any?, Any?>?)
}

class x1_2 {
    fun t(url: String?, statusCode: Int, error: IOException?, body: ByteArray?, headers: Map<Any?, Any?>?) {
    }
}
