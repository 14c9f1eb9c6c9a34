// Stand-in for the Facebook SDK's ErrorReportData.
package errors

class ErrorReport {
    var fileName: String? = null
    var timestamp: Long? = null
    var errorMessage: String? = null
}
