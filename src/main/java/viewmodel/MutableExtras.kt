/*
 * Copies every entry of the given extras into this instance's map, then accepts writes through the
 * indexed set operator.
 */
package viewmodel

class MutableExtras(initialExtras: BaseContentBinding) : BaseContentBinding() {
    constructor() : this(EmptyExtras)

    init {
        map.putAll(initialExtras.map)
    }

    operator fun <T> set(key: ExtrasKey<T>, value: T) {
        map[key] = value
    }
}
