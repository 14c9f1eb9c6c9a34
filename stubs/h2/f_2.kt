// Stand-in for the Kotlin stdlib's enumEntries(Array) (EnumEntriesKt, internal to the stdlib).
package h2

object f_2 {
    @JvmStatic
    fun k(entries: Array<Enum<*>>): List<Enum<*>> = entries.asList()
}
