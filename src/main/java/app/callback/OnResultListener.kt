package app.callback

/**
 * What a switch reports when the user turns it: done when on, back when off.
 */
interface OnResultListener {
    fun done()

    fun back()

    fun skip()
}
