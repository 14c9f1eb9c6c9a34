// Stand-ins for androidx.datastore's CorruptionException (R8 name a_2) and the value Firebase
// Sessions' corruption handler puts in place of corrupt data (RetainedResult); neither library is
// in this build.
package app.coroutine

import java.io.IOException

class a_2(message: String, cause: Throwable? = null) : IOException(message, cause)

data class RetainedResult(val value: Boolean)
