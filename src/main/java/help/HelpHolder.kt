package help

/**
 * The help screen as its tabs and close button reach it.
 */
interface HelpHolder {
    fun setCurrentPage(position: Int)

    fun dismissDialog()

    fun onNetworkStateChanged(isConnected: Boolean)
}
