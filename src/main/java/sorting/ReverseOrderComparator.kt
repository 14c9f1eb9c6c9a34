package sorting

import java.util.Comparator

/**
 * A comparator that compares any [Comparable] objects in reverse natural order.
 */
internal object ReverseOrderComparator : Comparator<Comparable<Any>> {
    /**
     * Swaps the operands of compareTo to invert the natural order.
     */
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int = b.compareTo(a)
    /**
     * Returns the opposite singleton, so reversing twice gives this object back.
     */
    override fun reversed(): Comparator<Comparable<Any>> = NaturalOrderComparator
}
