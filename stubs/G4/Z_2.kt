// Stand-in for a consent-state holder of the ads libraries (R8 name Z_2; not served): g is the flag a failed
// consent-info update clears, e its lock.
package G4

class Z_2 {
    @JvmField
    val e = Any()

    @JvmField
    var g = false
}
