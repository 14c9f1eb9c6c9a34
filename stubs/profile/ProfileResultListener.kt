// Stand-in for ProfileInstaller's DiagnosticsCallback under its R8 name (its result and diagnostic
// reports, package-private use in profileinstaller).
package profile

import java.io.Serializable

interface ProfileResultListener {
    fun onResult(code: Int, data: Serializable?)
    fun onProfileCompressed()
}
