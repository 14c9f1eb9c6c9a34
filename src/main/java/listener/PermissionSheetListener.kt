package listener

/**
 * What a host does with the permission sheet's results: check() after a permanent denial, and the
 * sheet switch's done, back and skip.
 */
interface PermissionSheetListener {
    fun check()

    fun done() {}

    fun back() {}

    fun skip() {}
}
