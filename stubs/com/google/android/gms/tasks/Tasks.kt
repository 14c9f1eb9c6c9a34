// Stand-in for Play services Tasks' Tasks (completed tasks only).
package com.google.android.gms.tasks

object Tasks {
    @JvmStatic
    fun <TResult> forResult(result: TResult): Task<TResult> = Task(result)
}
