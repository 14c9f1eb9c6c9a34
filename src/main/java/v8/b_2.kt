package v8

import h2.f_2
import java.io.Serializable

internal class b_2(entries: Array<out Enum<*>>) : Serializable {

    val enumClass: Class<*> = entries::class.java.componentType!!

    /**
     * On deserialization this is replaced with f_2.k applied to the class's constants.
     */
    private fun readResolve(): Any {
        return f_2.k(enumClass.enumConstants as Array<Enum<*>>)
    }

    private companion object {
        const val serialVersionUID: Long = 0
    }
}
