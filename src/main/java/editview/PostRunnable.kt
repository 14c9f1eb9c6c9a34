package editview

/** Runs once the view is laid out: kind 0 places the background editor's magnifier. */
class PostRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> (target as BlurBackgroundView).setupMagnifier()
        }
    }
}
