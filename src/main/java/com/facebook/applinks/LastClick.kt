package com.facebook.applinks

/**
 * The time of the last click that SqlStatementHelper.allowClick and allowAfter let through.
 */
object LastClick {
    @JvmField
    var time: Long = 0L
}
