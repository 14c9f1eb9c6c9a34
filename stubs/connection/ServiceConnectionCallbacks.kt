// Stand-ins for Play services' BaseGmsClient connection callbacks in their R8 form.
package connection

import com.google.android.gms.common.ConnectionResult

interface ServiceConnectionCallbacks {
    fun onConnected()

    fun onConnectionSuspended(cause: Int)
}

interface ServiceConnectionFailedListener {
    fun onConnectionFailed(result: ConnectionResult)
}
