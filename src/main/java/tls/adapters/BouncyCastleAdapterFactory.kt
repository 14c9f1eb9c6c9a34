package tls.adapters

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import tls.BouncyCastleSupport

/**
 * Creates [BouncyCastleSocketAdapter]s for Bouncy Castle JSSE sockets.
 */
class BouncyCastleAdapterFactory : SocketAdapterFactory {
  /**
   * Both the provider check and the socket type must hold.
   */
  override fun matchesSocket(sslSocket: SSLSocket): Boolean =
    BouncyCastleSupport.isSupported &&
      sslSocket is BCSSLSocket

  override fun createAdapter(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
}
