// Stand-in for the R8 lambda class of Room's shared statement (kind 14: compile the statement when first needed).
package tasks

import app.dialog.SqlStatementHelper

class PendingAction(private val owner: SqlStatementHelper, private val kind: Int) : () -> Any? {
    override fun invoke(): Any? = if (kind == 14) owner.createStatement() else null
}
