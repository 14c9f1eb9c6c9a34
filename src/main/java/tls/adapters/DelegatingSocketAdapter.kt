/*
 * Wraps a factory so that the real adapter is made lazily from the first matching socket and then
 * reused for every later call. Every operation goes through getDelegate, so until some socket
 * matches, both reading and configuring silently do nothing.
 */
package tls.adapters

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

internal class DelegatingSocketAdapter(
  private val socketAdapterFactory: DeferredSocketAdapter.Factory
) : SocketAdapter {
  private var delegate: SocketAdapter? = null

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = socketAdapterFactory.matchesSocket(sslSocket)

  /**
   * Always true; whether a socket can be handled is decided by the factory's matchesSocket.
   */
  override fun isSupported() = true

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return getDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<@JvmSuppressWildcards Protocol>
  ) {
    getDelegate(sslSocket)?.configureTlsExtensions(sslSocket, hostname, protocols)
  }

  // Creates the delegate once, on the first socket the factory matches.
  @Synchronized private fun getDelegate(socket: SSLSocket): SocketAdapter? {
    // Once set, the delegate is kept even for later sockets the factory would reject; the lock
    // stops two threads from creating two delegates.
    if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
      delegate = socketAdapterFactory.create(socket)
    }

    return delegate
  }
}
