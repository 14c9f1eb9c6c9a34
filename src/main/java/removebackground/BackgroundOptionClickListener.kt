/*
 * Routes clicks from the background editor's tab strip (type 0) and background list (any other
 * type) into BackgroundEditorViewModel state and RemoveBackgroundActivity actions. A tab click
 * swaps listBackground and hands it to the adapter. An item click opens the gallery, opens a color
 * picker, or applies a background and records it in historyChangeBackgroundManager. pendingTab and
 * selectedBackgroundIndex remember where the applied background lives, so its highlight can be
 * restored when that tab is shown again.
 */
package removebackground

import android.content.Intent
import android.provider.MediaStore
import app.callback.ItemCallback
import app.gallery.BackgroundCategory
import app.gallery.ItemBackground
import app.gallery.ItemTabBackground
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import http2.ChangeItem
import provider.BackgroundListProvider
import ui.dialogs.ColorPickerDialogFragment

/**
 * Click listeners.
 */
class BackgroundOptionClickListener(
    private val type: Int,
    private val viewModel: BackgroundEditorViewModel
) : ItemCallback() {

    override fun onItemSelected(position: Int, data: Any?) {
        when (type) {
            0 -> {
                val item = data as ItemTabBackground
                // Clicking the tab that is already marked selected does nothing.
                if (item.status) return
                viewModel.selectedTabIndex = position

                // The Upload tab shows the user's uploaded images and never forces opacity on; it
                // hides opacity only when there are no uploads. Every other category turns opacity
                // on and loads its list by key.
                val shouldShowOpacity = if (item.type == BackgroundCategory.Upload) {
                    viewModel.listBackground.clear()
                    viewModel.listBackground = viewModel.copyUploadBackgrounds()
                    if (viewModel.listBackground.isEmpty()) {
                        viewModel.showOpacity.set(false)
                    }
                    false
                } else {
                    true
                }

                if (shouldShowOpacity) {
                    viewModel.showOpacity.set(true)
                    viewModel.listBackground.clear()
                    viewModel.listBackground = BackgroundListProvider.getBackgrounds(item.type.key)
                }

                // The applied background belongs to this tab, so its item is re-marked selected in
                // the freshly loaded list.
                if (viewModel.pendingTab == viewModel.selectedTabIndex) {
                    viewModel.listBackground[viewModel.selectedBackgroundIndex].status =
                        true
                }

                viewModel.adapterBackground.get()?.setData(viewModel.listBackground)
                viewModel.selectTabBackground(position)
                (viewModel.activityHost as RemoveBackgroundActivity).scrollToPositions(position, -1)
            }

            else -> {
                val item = data as ItemBackground
                // An already selected item is ignored, except in tab 0 at position 0, so the color
                // picker can be reopened to pick another color.
                if (item.status && viewModel.selectedTabIndex != 0) return
                if (viewModel.selectedTabIndex == 0 && position != 0 && item.status) return

                // An empty list, or the first slot of tab 1, launches the gallery picker instead
                // of applying anything. The early return skips the scroll at the end.
                if (viewModel.listBackground.isEmpty() || (viewModel.selectedTabIndex == 1 && position == 0)) {
                    // 123 is the request code for picking an image from the gallery
                    (viewModel.activityHost as RemoveBackgroundActivity).startActivityForResult(
                        Intent(
                            Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI
                        ), 123
                    )
                    // Flags that the app is leaving for the gallery, presumably so the activity
                    // can treat its return as a picker result.
                    viewModel.statusOutApp.set(true)
                    return
                } else if (viewModel.selectedTabIndex == 0 && position == 0) {
                    // The picker applies and records the chosen color later through
                    // ColorSelectCallback; nothing is applied here.
                    val colorDialog =
                        ColorPickerDialogFragment(
                            viewModel.lastColor,
                            (viewModel.activityHost as RemoveBackgroundActivity).removeBgView.bitmapLastEdit,
                            ColorSelectCallback(viewModel, position)
                        )
                    colorDialog.show(
                        viewModel.activity.supportFragmentManager,
                        "ChooseColorDialog"
                    )
                } else if (viewModel.selectedTabIndex == 0 && position == 1) {
                    // Slot 1 of tab 0 applies a fixed color code and records it as a color history
                    // entry with the same tab and index.
                    viewModel.pendingTab = viewModel.selectedTabIndex
                    viewModel.selectedBackgroundIndex = position
                    viewModel.selectBackground(position)
                    (viewModel.activityHost as RemoveBackgroundActivity).applyBackground("16777215", BackgroundType.ColorCode)
                    viewModel.historyChangeBackgroundManager.addColorEntry(
                        viewModel.pendingTab,
                        viewModel.selectedBackgroundIndex,
                        "16777215"
                    )
                } else {
                    viewModel.pendingTab = viewModel.selectedTabIndex
                    viewModel.selectedBackgroundIndex = position
                    viewModel.selectBackground(position)

                    // Tab 1 holds uploaded images addressed by URI string; other tabs hold bundled
                    // assets.
                    val backgroundType = if (viewModel.selectedTabIndex == 1) {
                        BackgroundType.UriString
                    } else {
                        BackgroundType.Asset
                    }
                    (viewModel.activityHost as RemoveBackgroundActivity).applyBackground(item.uriItem, backgroundType)
                    val changeBgItem = ChangeItem().apply {
                        type = backgroundType
                        tabIndex = viewModel.pendingTab
                        backgroundIndex = viewModel.selectedBackgroundIndex
                        // Only upload entries store listSize; for example, 5 items clicked at
                        // position 2 gives 5 - 2 + 1 = 4.
                        if (viewModel.selectedTabIndex == 1) listSize = viewModel.listBackground.size - position + 1
                        value = item.uriItem
                    }
                    viewModel.historyChangeBackgroundManager.addEntry(ChangeBackgroundAction(changeBgItem))
                }
                (viewModel.activityHost as RemoveBackgroundActivity).scrollToPositions(-1, position)
            }
        }
    }
}
