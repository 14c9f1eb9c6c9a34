/*
 * Makes app.retouch.draw.PaintType available in the retouch package under the same name.
 */
package retouch

typealias PaintType = app.retouch.draw.PaintType
