// Stand-in for the string joins R8 outlined into s0.a_2 (j: two parts, k: three).
package s0

object a_2 {
    @JvmStatic
    fun j(first: String, second: String): String = first + second

    @JvmStatic
    fun k(first: String, second: String, third: String): String = first + second + third
}
