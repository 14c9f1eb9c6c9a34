/*
 * Records each delete/restore stroke, as an Int, Path and Float, in historyDeleteRestoreManager.
 * It copies the Path so later edits to the caller's path leave the entry unchanged.
 */
package removebackground

import android.graphics.Path

class PathHistoryCallback(
    private val viewModel: BackgroundEditorViewModel
) : Function3<Any?, Any?, Any?, Unit> {

    override fun invoke(first: Any?, second: Any?, third: Any?) {
        viewModel.historyDeleteRestoreManager.addEntry(
            (first as Int),
            Path(second as Path),
            (third as Float)
        )
    }
}
