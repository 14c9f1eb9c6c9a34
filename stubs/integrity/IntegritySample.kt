// Stand-in for the Facebook SDK's integrity sampling switches under this name.
package integrity

object IntegritySample {
    @JvmField
    var enabled = false

    @JvmField
    var isSampleEnabled = false
}
