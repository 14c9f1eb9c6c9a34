// Stand-in for the Facebook SDK's automatic event logger under this name: starting it does nothing.
package autolog

class AutoLogger {
    fun start() {}

    companion object {
        @JvmField
        val instance = AutoLogger()

        @JvmField
        var enabled = false
    }
}
