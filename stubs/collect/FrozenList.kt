// Stand-ins for Guava's ImmutableList (FrozenList) and its array-backed form (ArrayFrozenList) under
// their R8 names.
package collect

open class FrozenList<T>(items: List<T>) : List<T> by items

class ArrayFrozenList<T>(items: List<T>) : FrozenList<T>(items)
