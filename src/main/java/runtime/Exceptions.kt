/*
 * Throwable helpers: adding a suppressed exception while skipping self-suppression, which Java
 * rejects, and printing a full stack trace into a String.
 */
package runtime

import java.io.PrintWriter
import java.io.StringWriter

fun Throwable.addSuppressed(exception: Throwable) {
    if (this !== exception) (this as java.lang.Throwable).addSuppressed(exception)
}

fun Throwable.stackTraceToString(): String {
    val sw = StringWriter()
    val pw = PrintWriter(sw)
    printStackTrace(pw)
    pw.flush()
    return sw.toString()
}
