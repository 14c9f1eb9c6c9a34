package tls.adapters

import javax.net.ssl.SSLSocket
import okhttp3.Protocol

internal class DelegatingSocketAdapter(
  private val socketAdapterFactory: SocketAdapterFactory
) : SocketAdapter {
  /**
   * Built lazily, then reused for every later socket.
   */
  private var delegate: SocketAdapter? = null

  override fun matchesSocket(sslSocket: SSLSocket): Boolean = socketAdapterFactory.matchesSocket(sslSocket)

  /**
   * Always true; whether a socket fits is decided per socket through the factory.
   */
  override val isSupported = true

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // Null until a socket matching the factory has been seen.
    return getDelegate(sslSocket)?.getSelectedProtocol(sslSocket)
  }

  override fun configureTls(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<@JvmSuppressWildcards Protocol>
  ) {
    getDelegate(sslSocket)?.configureTls(sslSocket, hostname, protocols)
  }

  // Creates the delegate once, on the first socket the factory matches.
  @Synchronized private fun getDelegate(socket: SSLSocket): SocketAdapter? {
    // Synchronization keeps concurrent callers from creating two delegates.
    if (delegate == null && socketAdapterFactory.matchesSocket(socket)) {
      delegate = socketAdapterFactory.createAdapter(socket)
    }

    return delegate
  }
}
