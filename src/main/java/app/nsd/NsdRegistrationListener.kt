package app.nsd

import android.net.nsd.NsdManager
import android.net.nsd.NsdServiceInfo

/**
 * Passes [failureMessage] to [NsdRegistry] when registration fails or when the service
 * ends up registered under a name other than [serviceName].
 */
class NsdRegistrationListener(
    @JvmField val serviceName: String,
    @JvmField val failureMessage: String,
) : NsdManager.RegistrationListener {

    override fun onServiceRegistered(info: NsdServiceInfo) {
        // NSD can register the service under a changed name when the requested one is taken; that
        // counts as a failure too.
        if (serviceName != info.serviceName) {
            NsdRegistry.reportFailure(failureMessage)
        }
    }

    override fun onRegistrationFailed(info: NsdServiceInfo, error: Int) {
        NsdRegistry.reportFailure(failureMessage)
    }

    override fun onServiceUnregistered(info: NsdServiceInfo) {}

    override fun onUnregistrationFailed(info: NsdServiceInfo, error: Int) {}
}
