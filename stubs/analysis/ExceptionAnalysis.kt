// Stand-in for the Facebook SDK's ExceptionAnalyzer switch.
package analysis

object ExceptionAnalysis {
    @JvmField
    var enabled = false
}
