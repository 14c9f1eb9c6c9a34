package app.help

import android.graphics.drawable.Drawable

/**
 * A row of Help's tool list; type 0 is a tool, type 1 the list's extra row.
 */
data class ToolItem(val icon: Drawable?, val title: String, val description: String, val type: Int)
