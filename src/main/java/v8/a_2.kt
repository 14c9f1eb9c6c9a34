package v8

import java.io.Serializable
import p8.d_2

internal class a_2<E : Enum<E>>(private val entries: Array<E>) : d_2<E>(), Serializable {
    override val size: Int
        get() = entries.size

    override fun contains(element: E): Boolean {
        // Check by ordinal that this enum is actually declared in this enum class.
        val ordinal = element.ordinal
        return ordinal in entries.indices && entries[ordinal] === element
    }

    override fun get(index: Int): E {
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (ordinal in entries.indices && entries[ordinal] === element) ordinal else -1
    }

    /**
     * Each enum constant occurs once, so the last index equals the first.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)

    /**
     * Serialized form keeps only the enum class, not the array itself.
     */
    private fun writeReplace(): Any = b_2(entries)
}
