// Stand-in for the Facebook SDK's instrument report file filters: kind 7 takes crash-shield
// reports, any other kind error reports.
package filters

import java.io.File
import java.io.FilenameFilter

class ReportFileFilter(private val kind: Int) : FilenameFilter {
    override fun accept(dir: File, name: String): Boolean =
        name.startsWith(if (kind == 7) "shield_log_" else "error_log_")
}
