// Stand-in for Glide's SizeReadyCallback under its R8 name (the size a target reports once known).
package request

interface SizeReadyHandler {
    fun onSizeReady(width: Int, height: Int)
}
