// Stand-in for Play services Tasks' Task: always complete and successful; listeners run on the main thread.
package com.google.android.gms.tasks

import android.app.Activity
import android.os.Handler
import android.os.Looper

class Task<TResult>(private val value: TResult) {
    val isSuccessful: Boolean get() = true

    val isCanceled: Boolean get() = false

    val result: TResult get() = value

    val exception: Exception? get() = null

    fun addOnCompleteListener(listener: OnCompleteListener<TResult>): Task<TResult> {
        Handler(Looper.getMainLooper()).post { listener.onComplete(this) }
        return this
    }

    fun addOnCompleteListener(activity: Activity, listener: OnCompleteListener<TResult>): Task<TResult> =
        addOnCompleteListener(listener)

    fun addOnFailureListener(listener: OnFailureListener): Task<TResult> = this
}
