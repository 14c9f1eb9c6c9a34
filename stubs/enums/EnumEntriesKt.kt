// Stand-in for the Kotlin stdlib's enumEntries(Array) (EnumEntriesKt, internal to the stdlib).
package enums

object EnumEntriesKt {
    @JvmStatic
    fun enumEntries(entries: Array<Enum<*>>): List<Enum<*>> = entries.asList()
}
