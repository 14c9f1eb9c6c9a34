// Stand-in for a Google Mobile Ads internal callback (R8 name Me; play-services-ads is not served).
package com.google.android.gms.internal.ads

interface Me {
    fun S(name: String?, code: Int, message: String?, flag: Boolean)
}
