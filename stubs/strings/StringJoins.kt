// Stand-in for the string joins R8 outlined (two parts or three).
package strings

object StringJoins {
    @JvmStatic
    fun join(first: String, second: String): String = first + second

    @JvmStatic
    fun join(first: String, second: String, third: String): String = first + second + third
}
