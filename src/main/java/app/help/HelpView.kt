package app.help

/**
 * A help page as HelpPresenter reaches it.
 */
interface HelpView {
    fun openPlayMedia(showDescription: Boolean)

    fun onEmptyCallback()

    fun onPositionSelected(position: Int)
}
