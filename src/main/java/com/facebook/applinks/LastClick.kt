package com.facebook.applinks

/**
 * The time of the last click that BaseViewModel.allowClick and allowAfter let through.
 */
object LastClick {
    @JvmField
    var time: Long = 0L
}
