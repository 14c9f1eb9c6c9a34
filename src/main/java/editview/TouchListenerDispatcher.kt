/*
 * Serves as one View.OnTouchListener for several editor screens, with kind choosing what target is
 * cast to and how each event is handled. Kind 0 paints erase or restore strokes through a blur
 * view's brush controller and shows its previewContainer during a stroke. Kind 1 drives a retouch
 * overlay: it first feeds the overlay's capture and position coroutines, then lets the draw object
 * trace filled shapes, toggle tapped bounding boxes or draw line segments, depending on its paint
 * type. Kind 2 times taps for a TapDebouncer, and the remaining kinds show a hold preview on two
 * activities. The Boolean returned tells Android whether the event was consumed.
 */
package editview

import android.graphics.Paint
import android.view.MotionEvent
import android.view.View
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import androidx.core.content.ContextCompat
import gesture.TapDebouncer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retouch.PaintType
import app.retouch.draw.RetouchOverlayLayout

/**
 * target must match kind: BlurBackgroundView for 0, RetouchOverlayLayout for 1, TapDebouncer for
 * 2, RemoveActivity for 3, RemoveBackgroundActivity for any other value. A wrong pairing fails its
 * cast on the first touch.
 */
class TouchListenerDispatcher(val target: Any, val kind: Int) : View.OnTouchListener {
    override fun onTouch(view: View?, event: MotionEvent?): Boolean {
        when (this.kind) {
            0 -> {
                val blurView = this.target as BlurBackgroundView
                // When the view is disabled or not in DeleteRestore, false is returned so the
                // event is not consumed. A null event with the right state still returns true.
                if (blurView.enabled && blurView.state.type == TaskType.DeleteRestore) {
                    if (event != null) {
                        val tx = event.x
                        val ty = event.y
                        val action = event.action
                        val brush = blurView.brushController
                        // Codes are MotionEvent actions: 0 down, 1 up, 2 move, 3 cancel (ends the
                        // stroke like up). Other codes change nothing.
                        when (action) {
                            0 -> {
                                // touchCount ends at 0 after down, is held at 1 during moves, and
                                // up or cancel adds one. A tap with no move ends at 1, and a drag
                                // ends at 2.
                                brush.touchCount = 0
                                // Both paths are reset on down so a new stroke never joins the
                                // previous one. Mode 0 draws eraserPath with eraserPaint, and any
                                // other value draws restorePath with restorePaint.
                                brush.eraserPath.reset()
                                brush.restorePath.reset()
                                if (brush.mode == 0) {
                                    brush.eraserPath.moveTo(tx, ty)
                                } else {
                                    brush.restorePath.moveTo(tx, ty)
                                }
                                brush.mX = tx
                                brush.mY = ty
                                brush.invalidate()
                                blurView.moveCursor(tx.toInt(), ty.toInt())
                                // The handle sits initialTouchX to the side of the cursor at the
                                // same height.
                                blurView.moveHandle((tx + blurView.initialTouchX).toInt(), ty.toInt())
                                // Each event launches its own coroutine, so shows and hides are
                                // not cancelled. For a 50 ms tap, the show fires at 100 ms and the
                                // hide at 175 ms, so the preview appears briefly.
                                CoroutineScope(Dispatchers.Main).launch {
                                    delay(100)
                                    blurView.mBinding.previewContainer.visibility = View.VISIBLE
                                }
                            }
                            1, 3 -> {
                                brush.touchCount = brush.touchCount + 1
                                brush.invalidate()
                                CoroutineScope(Dispatchers.Main).launch {
                                    delay(125)
                                    blurView.mBinding.previewContainer.visibility = View.GONE
                                }
                            }
                            2 -> {
                                brush.touchCount = 1
                                val dx = Math.abs(tx - brush.mX)
                                val dy = Math.abs(ty - brush.mY)
                                // Small moves are ignored and mX and mY stay put, so they build up
                                // until one axis reaches 4. For example, with mX 10, a move to x
                                // 13 and a y change of 2 adds nothing, and a later move to x 14
                                // adds a segment.
                                if (dx >= 4.0f || dy >= 4.0f) {
                                    if (brush.mode == 0) {
                                        val path = brush.eraserPath
                                        val startX = brush.mX
                                        val startY = brush.mY
                                        // The last point is the control and the midpoint is the
                                        // end, which smooths the curve. The whole accumulated path
                                        // is drawn onto newCanvas again on every segment.
                                        path.quadTo(startX, startY, (startX + tx) / 2, (startY + ty) / 2)
                                        brush.newCanvas.drawPath(path, brush.eraserPaint)
                                    } else {
                                        val restorePath = brush.restorePath
                                        val startX = brush.mX
                                        val startY = brush.mY
                                        restorePath.quadTo(startX, startY, (startX + tx) / 2, (startY + ty) / 2)
                                        brush.newCanvas.drawPath(restorePath, brush.restorePaint)
                                    }
                                    brush.mX = tx
                                    brush.mY = ty
                                }
                                brush.invalidate()
                                blurView.moveCursor(tx.toInt(), ty.toInt())
                                blurView.moveHandle((tx + blurView.initialTouchX).toInt(), ty.toInt())
                            }
                        }
                    }
                    return true
                }
                return false
            }
            1 -> {
                val overlayLayout = this.target as RetouchOverlayLayout
                // For every paint type except Rect, the overlay is shown on down and hidden on up.
                // Down and move also launch capture and position work at x shifted by
                // centerOffset. Cancel and other actions do nothing in this block.
                if (overlayLayout.drawObject.typePaint != PaintType.Rect) {
                    if (event != null) {
                        val action = event.action
                        if (action == 0) {
                            CoroutineScope(Dispatchers.Main).launch { overlayLayout.showView() }
                            val x = (event.x + overlayLayout.centerOffset).toInt()
                            val y = event.y.toInt()
                            // captureRemoveArea and adjustPosition run in separate
                            // Default-dispatcher coroutines, so their relative order is not fixed.
                            CoroutineScope(Dispatchers.Default).launch { overlayLayout.captureRemoveArea(x, y) }
                            val px = (event.x + overlayLayout.centerOffset).toInt()
                            val py = event.y.toInt()
                            CoroutineScope(Dispatchers.Default).launch { overlayLayout.adjustPosition(px, py) }
                        } else if (action != 1) {
                            if (action == 2) {
                                val x = (event.x + overlayLayout.centerOffset).toInt()
                                val y = event.y.toInt()
                                CoroutineScope(Dispatchers.Default).launch { overlayLayout.captureRemoveArea(x, y) }
                                val px = (event.x + overlayLayout.centerOffset).toInt()
                                val py = event.y.toInt()
                                CoroutineScope(Dispatchers.Default).launch { overlayLayout.adjustPosition(px, py) }
                            }
                        } else {
                            CoroutineScope(Dispatchers.Main).launch { overlayLayout.hideView() }
                        }
                    }
                }
                val drawView = overlayLayout.drawObject
                // This switch runs for every paint type, including Rect, after the overlay
                // handling above.
                when (drawView.typePaint.ordinal) {
                    1 -> {
                        if (event == null) {
                            return false
                        }
                        val action = event.action
                        val tx = event.x
                        val ty = event.y
                        val path = drawView.tracePath
                        if (action == 0) {
                            drawView.touchCount = 0
                            path.reset()
                            path.moveTo(tx, ty)
                        } else if (action == 1) {
                            // On up, the traced outline is filled with a solid paint and the path
                            // is cleared. If canvas is null, the drawing is skipped but the path
                            // is still reset.
                            drawView.touchCount++
                            val paint = Paint()
                            paint.color = ContextCompat.getColor(drawView.context, 2131099755)
                            paint.style = Paint.Style.FILL
                            drawView.canvas?.drawPath(path, paint)
                            path.reset()
                            drawView.invalidate()
                        } else if (action == 2) {
                            drawView.touchCount = 1
                            path.lineTo(tx, ty)
                            drawView.invalidate()
                            // Moves return false, while down and up fall through to return true.
                            return false
                        } else {
                            return false
                        }
                    }
                    2 -> {
                        // Only down counts. bbox is read as [left, top, right, bottom] with
                        // inclusive edges, boxes with fewer values are skipped, and the first
                        // matching box wins.
                        if (event == null || event.action != 0) {
                            return false
                        }
                        val tx = event.x
                        val ty = event.y
                        if (drawView.boundingBoxes.size > 0) {
                            for (i in drawView.boundingBoxes.indices) {
                                val rect = drawView.boundingBoxes[i].bbox
                                // For example, a bbox of [10, 20, 110, 220] contains a tap at (10,
                                // 220) because its edges are inclusive.
                                if (rect.size > 3 && tx >= rect[0] && ty >= rect[1] && tx <= rect[2] && ty <= rect[3]) {
                                    drawView.touchCount = 2
                                    // Turning a box off calls redrawAll so its outline is removed.
                                    // Turning one on only draws that box on top.
                                    if (drawView.boundingBoxes[i].status) {
                                        drawView.boundingBoxes[i].status = false
                                        drawView.redrawAll()
                                    } else {
                                        drawView.boundingBoxes[i].status = true
                                        drawView.drawBoundingBox(drawView.boundingBoxes[i])
                                    }
                                    break
                                }
                            }
                        }
                    }
                    else -> {
                        if (event == null) {
                            return false
                        }
                        val action = event.action
                        val tx = event.x
                        val ty = event.y
                        // Each move draws a straight segment from the last point and then makes
                        // the move point the new start. With a null canvas nothing is drawn, but
                        // the start still advances.
                        if (action == 0) {
                            drawView.touchCount = 0
                            drawView.strokeStartX = tx
                            drawView.strokeStartY = ty
                        } else if (action == 1) {
                            drawView.touchCount++
                            drawView.invalidate()
                        } else if (action == 2) {
                            drawView.touchCount = 1
                            drawView.canvas?.drawLine(drawView.strokeStartX, drawView.strokeStartY, tx, ty, drawView.paint)
                            drawView.strokeStartX = tx
                            drawView.strokeStartY = ty
                            drawView.invalidate()
                            return false
                        } else {
                            return false
                        }
                    }
                }
                return true
            }
            2 -> {
                val debouncer = this.target as TapDebouncer
                // Only up is timed, and a null event fails at the !!. For example, a first tap
                // with lastTime 0 has a huge gap, so touchType is set false before flush. A second
                // tap 200 ms later flushes with touchType true. A negative gap counts as outside
                // the range.
                if (event!!.action == 1) {
                    val now = System.currentTimeMillis()
                    val diff = now - debouncer.lastTime
                    // Only a tap within 300ms of the previous tap keeps the current touch type
                    if (diff in 0L..300L) {
                        debouncer.flush()
                    } else {
                        debouncer.touchType = false
                        debouncer.flush()
                    }
                    // After either path, touchType is true and lastTime is reset, so the next tap
                    // is measured from this one. This kind always returns false.
                    debouncer.touchType = true
                    debouncer.lastTime = System.currentTimeMillis()
                }
            }
            3 -> {
                val activity = this.target as RemoveActivity
                // Holding shows the preview and swaps the icon, and release or cancel restores
                // both. Other actions return false.
                if (event!!.action == 0) {
                    activity.getBinding().holdPreview.visibility = View.VISIBLE
                    activity.getBinding().holdButton.setImageResource(2131231357)
                    return true
                } else if (event.action == 1 || event.action == 3) {
                    activity.getBinding().holdPreview.visibility = View.GONE
                    activity.getBinding().holdButton.setImageResource(2131231356)
                    return true
                }
            }
            else -> {
                // Same hold-preview handling as kind 3, applied to RemoveBackgroundActivity for
                // kind 4 and above.
                val activity = this.target as RemoveBackgroundActivity
                if (event!!.action == 0) {
                    activity.getBinding().holdPreview.visibility = View.VISIBLE
                    activity.getBinding().holdButton.setImageResource(2131231357)
                    return true
                } else if (event.action == 1 || event.action == 3) {
                    activity.getBinding().holdPreview.visibility = View.GONE
                    activity.getBinding().holdButton.setImageResource(2131231356)
                    return true
                }
            }
        }
        return false
    }
}
