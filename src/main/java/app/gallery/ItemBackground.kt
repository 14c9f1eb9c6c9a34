/*
 * Background URI string with a mutable status flag; BackgroundItem is an alias.
 */
package app.gallery

data class ItemBackground(
    var status: Boolean,
    val uriItem: String
)

typealias BackgroundItem = ItemBackground
