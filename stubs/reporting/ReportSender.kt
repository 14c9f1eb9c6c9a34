// Stand-ins for Facebook SDK instrument classes: the crash report sender (ReportSender) and the
// class the report-response callback's crash guard is keyed on (BaseContentBinding).
package reporting

object ReportSender {
    @JvmStatic
    fun sendPending() {}
}

class BaseContentBinding
