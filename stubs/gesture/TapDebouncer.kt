// Stand-in for a drawing library's tap debouncer (the time of the last tap, its touch type and a
// flush of what it holds), a library class the app's shared touch listener serves; not served.
package gesture

class TapDebouncer {
    var lastTime: Long = 0L
    var touchType: Boolean = true

    fun flush() {}
}
