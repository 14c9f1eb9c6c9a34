// Stand-ins for Google Mobile Ads internals under their R8 names (play-services-ads is not served):
// the overlay web view (we), the MAC primitive (dB), the per-thread Mac holder (FC) and the FIPS
// compatibility check (bv).
package com.google.android.gms.internal.ads

import android.view.View
import android.view.ViewGroup
import android.view.ViewParent
import app.overlay.EditHistory
import java.security.Key
import javax.crypto.Mac

interface we {
    val layoutParams: ViewGroup.LayoutParams?
    val parent: ViewParent?
    fun Y1(): Any?
    fun n(): View
    fun q0(destroyed: Boolean)
}

interface dB {
    fun a(size: Int, input: ByteArray): ByteArray
}

class FC(private val owner: EditHistory) : ThreadLocal<Mac>() {
    override fun initialValue(): Mac = Mac.getInstance(owner.target as String).apply { init(owner.extra as Key) }
}

object bv {
    @JvmStatic
    fun s(kind: Int): Boolean = true
}
