// Stand-in for Firebase's ComponentContainer (R8 name o_2): get (e) by qualified type.
package X3

import M5.r_2

interface o_2 {
    fun e(qualified: r_2): Any?
}
