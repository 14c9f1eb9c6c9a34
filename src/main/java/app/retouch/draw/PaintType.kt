package app.retouch.draw

/**
 * How a touch marks the photo: a brush stroke, a lasso outline filled on release, or a tap that
 * picks a detected box.
 */
enum class PaintType {
    Brush, Lasso, Rect
}
