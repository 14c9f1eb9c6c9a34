/*
 * Graph request callback that removes stored reports once a response reports success. Success
 * requires response.c to be null and response.d?.getBoolean("success") to be true; then each
 * report's name is removed from ReportStorage. Kind 0 returns early when CrashGuard.isDisabled is
 * true and hands throwables other than JSONException to CrashGuard.handle.
 */
package reporting

import app.integrations.IntegrationReport
import app.safety.CrashGuard
import app.storage.ReportStorage
import com.facebook.GraphResponse
import com.facebook.GraphRequest.Callback
import org.json.JSONException

public class ReportResponseHandler(
    val kind: Int,
    val reports: List<IntegrationReport>,
) : Callback {
    override fun onCompleted(response: GraphResponse) {
        when (kind) {
            0 -> {
                if (CrashGuard.isDisabled(BaseContentBinding::class.java)) return
                try {
                    // A null d makes the left side null, not true, so no report is removed.
                    if (response.c == null && response.d?.getBoolean("success") == true) {
                        reports.forEach { ReportStorage.remove(it.name) }
                    }
                } catch (e: JSONException) {
                    // ignore
                } catch (e: Throwable) {
                    CrashGuard.handle(BaseContentBinding::class.java, e)
                }
            }
            else -> {
                // Unlike kind 0, any throwable other than JSONException propagates to the caller.
                try {
                    if (response.c == null && response.d?.getBoolean("success") == true) {
                        reports.forEach { ReportStorage.remove(it.name) }
                    }
                } catch (e: JSONException) {
                }
            }
        }
    }
}
