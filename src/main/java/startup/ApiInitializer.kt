package startup

import app.network.ApiClientFactory
import network.ApiProvider

object ApiInitializer {
    /** Each ping carries its server's full URL, so the base here is never reached. */
    @JvmStatic
    fun ensureInitialized() {
        synchronized(this) {
            if (!ApiProvider.isReady) ApiProvider.gemApi = ApiClientFactory.createApi("http://localhost/")
        }
    }
}
