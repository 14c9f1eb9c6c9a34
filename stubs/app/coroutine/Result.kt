// Stand-ins for androidx.datastore's internal state classes (R8 moved them here; datastore-core keeps
// them internal): Success holds the data, Failure a read error, Closed the error of a closed store,
// BugMarker the state a bug leaves.
package app.coroutine

abstract class Result<out T>

class Success<out T>(@JvmField val value: T) : Result<T>()

class Failure(@JvmField val error: Throwable) : Result<Nothing>()

class Closed(@JvmField val error: Throwable) : Result<Nothing>()

object BugMarker : Result<Nothing>()
