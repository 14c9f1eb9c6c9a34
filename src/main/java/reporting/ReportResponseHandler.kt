package reporting

import app.integrations.IntegrationReport
import app.safety.CrashGuard
import app.storage.ReportStorage
import com.facebook.D_2
import com.facebook.x_2
import org.json.JSONException

public class ReportResponseHandler(
    val kind: Int,
    val reports: List<IntegrationReport>,
) : x_2 {
    /**
     * Stored reports are removed only when c is null and d has success set to true; in every other
     * case, including a JSONException, they stay in ReportStorage.
     */
    override fun a(response: D_2) {
        when (kind) {
            0 -> {
                // Kind 0 does nothing while CrashGuard reports BaseContentBinding as disabled.
                if (CrashGuard.isDisabled(BaseContentBinding::class.java)) return
                try {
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
