// Stand-in for the value Firebase Sessions' corruption handler puts in place of corrupt data
// (RetainedResult); firebase-sessions is not in this build.
package app.coroutine

data class RetainedResult(val value: Boolean)
