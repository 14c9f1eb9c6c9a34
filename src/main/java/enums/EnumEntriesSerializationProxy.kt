package enums

import java.io.Serializable

internal class EnumEntriesSerializationProxy(entries: Array<out Enum<*>>) : Serializable {

    val enumClass: Class<*> = entries::class.java.componentType!!

    /**
     * On deserialization this is replaced with EnumEntriesKt.enumEntries applied to the class's constants.
     */
    private fun readResolve(): Any {
        return EnumEntriesKt.enumEntries(enumClass.enumConstants as Array<Enum<*>>)
    }

    private companion object {
        const val serialVersionUID: Long = 0
    }
}
