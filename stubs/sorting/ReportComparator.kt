// Stand-in for the Facebook SDK's error report ordering (an R8 comparator class): newest first.
package sorting

import errors.ErrorReport

class ReportComparator(private val kind: Int) : Comparator<ErrorReport> {
    override fun compare(a: ErrorReport, b: ErrorReport): Int =
        compareValues(b.timestamp, a.timestamp)
}
