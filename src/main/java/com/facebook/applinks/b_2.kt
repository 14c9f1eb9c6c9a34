package com.facebook.applinks

/**
 * The time of the last click that SqlStatementHelper.allowClick and allowAfter let through.
 */
object b_2 {
    @JvmField
    var a: Long = 0L
}
