// Stand-in for the Facebook SDK's InstrumentUtility report files: no reports are stored.
package app.storage

object ReportStorage {
    @JvmStatic
    fun remove(name: String): Boolean = false
}
