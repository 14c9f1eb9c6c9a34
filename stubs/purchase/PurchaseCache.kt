// Stand-in for the Facebook SDK's in-app purchase cache under this name: there is nothing to refresh.
package purchase

class PurchaseCache {
    fun refresh() {}

    companion object {
        @JvmField
        val instance = PurchaseCache()
    }
}
