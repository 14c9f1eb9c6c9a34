// Stand-in for Play services Tasks' OnFailureListener.
package com.google.android.gms.tasks

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}
