package actions

import removebackground.BackgroundEditorViewModel

/** A dialog's go-ahead: kind 13, the cut-out tutorial, starts the brush in erase mode. */
class PendingAction(private val target: Any, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            13 -> (target as BackgroundEditorViewModel).setRemoveBgVisible(true)
        }
    }
}
