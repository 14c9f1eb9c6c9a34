// Stand-in for Firebase Sessions' process-name lookup for devices below API 28.
package process

object ProcessNames {
    @JvmStatic
    fun readProcessName(): String? = null
}
