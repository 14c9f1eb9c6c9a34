// Stand-ins for Firebase's ComponentFactory (R8 name e) and Qualified (r_2).
package M5

import X3.o_2

interface e {
    fun b(container: o_2): Any
}

data class r_2(@JvmField val qualifier: Class<out Annotation>, @JvmField val type: Class<*>)
