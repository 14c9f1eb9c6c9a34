/*
 * Gives a read-only List view over an enum's constants array, where each constant's ordinal is its
 * index. contains and indexOf look up by ordinal in constant time. On serialization,
 * EnumEntriesSerializationProxy is written in place of the list.
 */
package enums

import java.io.Serializable

internal class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), Serializable {
    override val size: Int
        get() = entries.size

    override fun contains(element: E): Boolean {
        // Check by ordinal that this enum is actually declared in this enum class.
        val ordinal = element.ordinal
        // A constant of a different enum whose ordinal happens to be in range fails the identity
        // check.
        return ordinal in entries.indices && entries[ordinal] === element
    }

    override fun get(index: Int): E {
        if (index !in entries.indices) throw IndexOutOfBoundsException("index: $index, size: ${entries.size}")
        return entries[index]
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        return if (ordinal in entries.indices && entries[ordinal] === element) ordinal else -1
    }

    /**
     * Each constant appears exactly once, so its last index is its only index.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)

    /**
     * The stream holds the proxy instead of this list.
     */
    private fun writeReplace(): Any = EnumEntriesSerializationProxy(entries)
}
