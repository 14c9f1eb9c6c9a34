// Stand-in for androidx.lifecycle's CreationExtras, CreationExtras.Empty and CreationExtras.Key
// (lifecycle-viewmodel 2.5+, newer than the lifecycle 2.3.1 this build links; its map is internal).
package viewmodel

abstract class BaseContentBinding {
    val map: MutableMap<ExtrasKey<*>, Any?> = mutableMapOf()
}

object EmptyExtras : BaseContentBinding()

interface ExtrasKey<T>
