// Stand-ins for Play services measurement's flag Supplier interface and the default value it
// validates and wraps.
package suppliers

interface ValueSupplier {
    fun supply(): Any?
}

object SourceValues {
    @JvmField
    val defaultValue: Any? = null
}

object Validation {
    @JvmStatic
    fun validate(value: Any?) {}
}

class ValueWrapper(@JvmField val value: Any?)
