// Stand-in for the R8 lambda class of Room's shared statement (kind 14: compile the statement when first needed).
package tasks

import app.dialog.BaseViewModel

class PendingAction(private val owner: BaseViewModel, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 14) owner.createStatement() else null
}
