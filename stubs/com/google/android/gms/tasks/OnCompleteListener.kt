// Stand-in for Play services Tasks' OnCompleteListener.
package com.google.android.gms.tasks

fun interface OnCompleteListener<TResult> {
    fun onComplete(task: Task<TResult>)
}
