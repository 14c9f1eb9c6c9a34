package network

import app.network.RemoteApi

/**
 * The API the splash pings the servers through, set up by ApiInitializer.
 */
object ApiProvider {
    lateinit var gemApi: RemoteApi

    val isReady: Boolean get() = ::gemApi.isInitialized

    @JvmStatic
    fun getInstance(): ApiProvider = this
}
