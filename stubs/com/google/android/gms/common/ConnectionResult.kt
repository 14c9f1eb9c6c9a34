// Stand-in for Play services' ConnectionResult (play-services-basement is not in this build).
package com.google.android.gms.common

class ConnectionResult(val errorCode: Int)
