/*
 * Receives the color chosen in the ColorPickerDialogFragment opened by
 * BackgroundOptionClickListener. It marks the clicked slot as applied, applies the Int color as a
 * ColorCode string and records it in the change history. lastColor is kept so the next picker
 * starts from this color.
 */
package removebackground

import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity

/**
 * Color selection callback.
 */
class ColorSelectCallback(
    private val viewModel: BackgroundEditorViewModel,
    private val position: Int
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        val colorValue = (value as Int)
        viewModel.pendingTab = viewModel.selectedTabIndex
        viewModel.selectedBackgroundIndex = position
        viewModel.selectBackground(position)

        (viewModel.activityHost as RemoveBackgroundActivity).applyBackground(
            colorValue.toString(),
            BackgroundType.ColorCode
        )

        viewModel.lastColor = colorValue
        viewModel.historyChangeBackgroundManager.addColorEntry(
            viewModel.selectedTabIndex,
            viewModel.selectedBackgroundIndex,
            colorValue.toString()
        )
    }
}
