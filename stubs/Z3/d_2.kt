// Stand-in for a Google Mobile Ads internal (R8 name d_2; play-services-ads is not served): its listener f,
// which the Me callback S tells (c2).
package Z3

class d_2 {
    @JvmField
    var f: Listener? = null

    fun interface Listener {
        fun c2()
    }
}
