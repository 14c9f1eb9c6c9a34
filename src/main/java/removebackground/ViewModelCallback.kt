package removebackground

import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import app.databinding.RemoveBackgroundBinding
import app.gallery.BackgroundCategory
import app.gallery.ItemTabBackground
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import provider.BackgroundListProvider

/**
 * caseIndex picks the payload: 0 a Boolean visibility, 1 a PathHistoryEntry to replay on the mask,
 * anything else a ChangeBackgroundAction. A payload of another type throws ClassCastException.
 */
class ViewModelCallback(
    private val viewModel: BackgroundEditorViewModel, private val caseIndex: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                viewModel.setRemoveBgVisible((p1 as Boolean))
            }
            1 -> {
                val entry = p1 as PathHistoryEntry
                val activity = (viewModel.navigator as RemoveBackgroundActivity)
                when (entry.mode) {
                    -2 -> {
                        // Mode -2 drops the mask entirely before redrawing.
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
                        val cSize = entry.strokeWidth
                        // Mode 0 replays an erase stroke, any other mode a restore stroke
                        if (currMode == 0) {
                            maskPaint.xfermode =
                                PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
                            val bp = activity.removeBgView.maskView
                            // Stroke width is set to the recorded width only for this draw and
                            // reset to brushSize, so the live brush keeps its size.
                            bp.pathPaint.strokeWidth = cSize
                            bp.newCanvas.drawPath(historyPath, bp.pathPaint)
                            bp.pathPaint.strokeWidth = bp.brushSize
                        } else {
                            val bp = activity.removeBgView.maskView
                            maskPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
                            // Same swap as the erase branch, but on maskPaint in SRC mode so the
                            // stroke restores pixels.
                            maskPaint.strokeWidth = cSize
                            bp.newCanvas.drawPath(historyPath, maskPaint)
                            maskPaint.strokeWidth = bp.brushSize
                        }
                    }
                }
                // After replay, visibility follows the current delete mode, not the replayed
                // stroke.
                viewModel.setRemoveBgVisible(viewModel.isTypeDelete.get())
            }
            else -> {
                val bgAction = p1 as ChangeBackgroundAction
                val activity = (viewModel.navigator as RemoveBackgroundActivity)
                val screenType = bgAction.type
                val value = bgAction.value
                when (screenType.ordinal) {
                    0, 1, 2 -> {
                        activity.applyBackground(value, screenType)
                        val pos = bgAction.tabPosition
                        // If the action belongs to another tab, that tab's list is rebuilt first:
                        // tab 1 uses custom backgrounds, others load by category key.
                        if (pos != viewModel.selectedTabIndex) {
                            viewModel.listBackground.clear()
                            val listBack = if (pos == 1) {
                                viewModel.copyUploadBackgrounds()
                            } else {
                                BackgroundListProvider.getBackgrounds(
                                    (viewModel.listTabBackground[pos] as ItemTabBackground).type.key
                                )
                            }
                            viewModel.listBackground = listBack
                            (viewModel.adapterBackground.get() as BackgroundAdapter?)?.setData(
                                viewModel.listBackground
                            )
                            viewModel.selectTabBackground(pos)
                        }
                        val step = bgAction.positionFromEnd
                        // A positive positionFromEnd resolves against the current list size, e.g.
                        // size 10 and step 3 give 8; otherwise the stored position is used.
                        val newPosAdapter = if (step > 0) {
                            viewModel.listBackground.size - step + 1
                        } else {
                            bgAction.position
                        }
                        viewModel.pendingTab = viewModel.selectedTabIndex
                        viewModel.selectedBackgroundIndex = newPosAdapter
                        viewModel.selectBackground(newPosAdapter)
                        activity.scrollToPositions(pos, newPosAdapter)
                    }
                    3 -> {
                        // Alpha is stored as text; a non-numeric value throws
                        // NumberFormatException, and the seek bar gets the truncated integer.
                        val resultValue = value.toFloat()
                        (activity.getBinding() as RemoveBackgroundBinding).sbAlpha.progress =
                            resultValue.toInt()
                        activity.removeBgView.setAlphaBackground(resultValue)
                    }
                    4 -> {
                        activity.removeBgView.setStickerMatrix(bgAction.matrix, bgAction.stickerIndex)
                    }
                    else -> {}
                }
                val manager = viewModel.historyChangeBackgroundManager
                // With history at its first entry or empty, the colour tab is restored and
                // selected, and scrolling uses -1 as the background position.
                if (manager.index <= 0) {
                    if (viewModel.selectedTabIndex != 0) {
                        viewModel.listBackground.clear()
                        viewModel.listBackground = BackgroundListProvider.getBackgrounds(BackgroundCategory.Color.key)
                        (viewModel.adapterBackground.get() as BackgroundAdapter?)?.setData(viewModel.listBackground)
                    }
                    viewModel.selectTabBackground(0)
                    activity.scrollToPositions(0, -1)
                }
            }
        }
    }
}
