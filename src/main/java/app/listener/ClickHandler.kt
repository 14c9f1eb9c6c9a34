package app.listener

/**
 * A data-bound layout's click handler: each clickable view reports its own source id.
 */
interface ClickHandler {
    fun onClick(sourceId: Int)
}
