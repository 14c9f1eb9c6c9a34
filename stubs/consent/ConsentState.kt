// Stand-in for a consent-state holder of the ads libraries (not served): g (its R8 name) is the flag a failed
// consent-info update clears, lock its lock.
package consent

class ConsentState {
    @JvmField
    val lock = Any()

    @JvmField
    var g = false
}
