package tls.adapters

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import tls.ConscryptSupport

/**
 * Creates [ConscryptSocketAdapter]s for Conscrypt sockets.
 */
internal class ConscryptAdapterFactory : SocketAdapterFactory {
  /**
   * Support is checked first so isConscrypt runs only when Conscrypt is usable.
   */
  override fun matchesSocket(sslSocket: SSLSocket): Boolean =
    ConscryptSupport.isSupported &&
      Conscrypt.isConscrypt(sslSocket)

  override fun createAdapter(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
}
