package app.sessions

/**
 * Holds one process's name, pid, importance rating and whether it is the default process.
 */
data class ProcessDetails(
    /** The name of the process. */
    val processName: String,
    val pid: Int,
    /** The importance rating of the process. */
    val importance: Int,
    /** Whether this is the default process. */
    val isDefaultProcess: Boolean
)
