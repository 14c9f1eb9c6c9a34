/*
 * Tab entry with a background category, title and mutable status; TabItem aliases it.
 */
package app.gallery

data class ItemTabBackground(
    val type: BackgroundCategory,
    var status: Boolean,
    val title: String
)

typealias TabItem = ItemTabBackground
