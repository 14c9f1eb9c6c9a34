package sorting

import java.util.Comparator

/**
 * A comparator that compares any [Comparable] objects in natural order.
 */
internal object NaturalOrderComparator : Comparator<Comparable<Any>> {
    /**
     * Delegates to the receiver's compareTo, so a and b must be mutually comparable.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = a.compareTo(b)
    /**
     * Returns the opposite singleton, so reversing twice gives this object back.
     */
    override fun reversed(): Comparator<Comparable<Any>> = ReverseOrderComparator
}
