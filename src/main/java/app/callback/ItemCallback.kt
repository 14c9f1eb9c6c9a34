package app.callback

/**
 * A list row's click, handed the row's position and item by BaseAdapter.
 */
abstract class ItemCallback {
    abstract fun onItemSelected(position: Int, selected: Any?)
}
