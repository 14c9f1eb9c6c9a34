/*
 * A callback whose caseIndex decides how each payload is read. Case 0 passes a Boolean to
 * setRemoveBgVisible. Case 1 replays a PathHistoryEntry onto the mask view's canvas. Any other
 * case applies a ChangeBackgroundAction to the activity, split by background-type ordinal:
 * backgrounds, alpha or sticker matrix. After that action it resets to the color tab when history
 * sits at index 0 or below. Every case casts the payload, so a payload of the wrong type throws.
 */
package removebackground

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.gallery.BackgroundCategory
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import provider.BackgroundListProvider

class ViewModelCallback(
    private val viewModel: BackgroundEditorViewModel, private val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(payload: Any?) {
        when (caseIndex) {
            0 -> {
                viewModel.setRemoveBgVisible((payload as Boolean))
            }
            1 -> {
                val entry = payload as PathHistoryEntry
                val activity = (viewModel.navigator as RemoveBackgroundActivity)
                // Mode -2 clears the mask by passing null to updateMask, -1 only redraws it, and
                // any other mode draws the stored path onto the mask canvas.
                when (entry.mode) {
                    -2 -> {
                        activity.removeBgView.maskView.updateMask(null)
                        activity.removeBgView.maskView.invalidate()
                    }
                    -1 -> {
                        activity.removeBgView.maskView.invalidate()
                    }
                    else -> {
                        val historyPath = entry.path
                        val maskPaint = activity.removeBgView.maskView.maskPaint
                        val currMode = entry.mode
                        val strokeWidth = entry.strokeWidth
                        // Mode 0 replays an erase stroke, any other mode a restore stroke
                        if (currMode == 0) {
                            maskPaint.xfermode =
                                PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                            val brush = activity.removeBgView.maskView
                            // The stroke is drawn at its recorded width, then pathPaint returns to
                            // the current brushSize so later live strokes keep the user's size.
                            brush.pathPaint.strokeWidth = strokeWidth
                            brush.newCanvas.drawPath(historyPath, brush.pathPaint)
                            brush.pathPaint.strokeWidth = brush.brushSize
                        } else {
                            val brush = activity.removeBgView.maskView
                            // A restore stroke draws with maskPaint in SRC mode at the recorded
                            // width, then resets that paint to brushSize.
                            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                            maskPaint.strokeWidth = strokeWidth
                            brush.newCanvas.drawPath(historyPath, maskPaint)
                            maskPaint.strokeWidth = brush.brushSize
                        }
                    }
                }
                // Whatever mode was replayed, visibility then follows isTypeDelete.
                viewModel.setRemoveBgVisible(viewModel.isTypeDelete.get())
            }
            else -> {
                val bgAction = payload as ChangeBackgroundAction
                val activity = (viewModel.navigator as RemoveBackgroundActivity)
                val backgroundType = bgAction.type
                val value = bgAction.value
                when (backgroundType.ordinal) {
                    // Ordinals 0 to 2 are background kinds. The value is applied first. If the
                    // action's tab differs from the selected one, the list is reloaded for that
                    // tab before it is selected: tab 1 from a copy of the uploaded backgrounds,
                    // other tabs from BackgroundListProvider by category key.
                    0, 1, 2 -> {
                        activity.applyBackground(value, backgroundType)
                        val pos = bgAction.tabPosition
                        if (pos != viewModel.selectedTabIndex) {
                            viewModel.listBackground.clear()
                            val backgrounds = if (pos == 1) {
                                viewModel.copyUploadBackgrounds()
                            } else {
                                BackgroundListProvider.getBackgrounds(
                                    viewModel.listTabBackground[pos].type.key
                                )
                            }
                            viewModel.listBackground = backgrounds
                            viewModel.adapterBackground.get()?.setData(
                                viewModel.listBackground
                            )
                            viewModel.selectTabBackground(pos)
                        }
                        val fromEnd = bgAction.positionFromEnd
                        // A positive positionFromEnd resolves against the current list size, e.g.
                        // size 10 and fromEnd 3 give 8; otherwise the stored position is used.
                        val backgroundPosition = if (fromEnd > 0) {
                            viewModel.listBackground.size - fromEnd + 1
                        } else {
                            bgAction.position
                        }
                        // The tab and background index are stored on the view model before the
                        // item is selected and both lists are scrolled to them.
                        viewModel.pendingTab = viewModel.selectedTabIndex
                        viewModel.selectedBackgroundIndex = backgroundPosition
                        viewModel.selectBackground(backgroundPosition)
                        activity.scrollToPositions(pos, backgroundPosition)
                    }
                    3 -> {
                        // Ordinal 3 carries alpha as a string. It is parsed to Float, which throws
                        // if the string is not numeric. The seek bar gets the truncated Int, for
                        // example 42.7 gives 42, while the view gets the full float.
                        val resultValue = value.toFloat()
                        activity.getBinding().sbAlpha.progress =
                            resultValue.toInt()
                        activity.removeBgView.setAlphaBackground(resultValue)
                    }
                    4 -> {
                        // Ordinal 4 restores a sticker's matrix, with stickerIndex passed along to
                        // choose the sticker.
                        activity.removeBgView.setStickerMatrix(bgAction.matrix, bgAction.stickerIndex)
                    }
                    else -> {}
                }
                val manager = viewModel.historyChangeBackgroundManager
                // When history is back at index 0 or -1, the color list is reloaded if another tab
                // was selected. Tab 0 is then selected and scrolling is requested with position
                // -1.
                if (manager.index <= 0) {
                    if (viewModel.selectedTabIndex != 0) {
                        viewModel.listBackground.clear()
                        viewModel.listBackground = BackgroundListProvider.getBackgrounds(BackgroundCategory.Color.key)
                        viewModel.adapterBackground.get()?.setData(viewModel.listBackground)
                    }
                    viewModel.selectTabBackground(0)
                    activity.scrollToPositions(0, -1)
                }
            }
        }
    }
}
