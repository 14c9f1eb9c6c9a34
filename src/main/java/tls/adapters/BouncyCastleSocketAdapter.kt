/*
 * Reads and writes ALPN protocol names on Bouncy Castle JSSE sockets through their
 * BCSSLParameters. configureTlsExtensions does nothing for other socket types. The companion
 * factory lets callers put off creating an adapter until a matching socket appears.
 */
package tls.adapters

import javax.net.ssl.SSLSocket
import okhttp3.Protocol
import org.bouncycastle.jsse.BCSSLParameters
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter

/**
 * Socket adapter for Bouncy Castle JSSE sockets.
 */
class BouncyCastleSocketAdapter : SocketAdapter {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean =
    sslSocket is BCSSLSocket

  override fun isSupported(): Boolean = BouncyCastlePlatform.isSupported

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    // The cast throws ClassCastException for other socket types, so callers need a match first;
    // null or empty maps to null.
    return (sslSocket as BCSSLSocket).applicationProtocol.let {
      if (it.isNullOrEmpty()) null else it
    }
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<@JvmSuppressWildcards Protocol>
  ) {
    if (!matchesSocket(sslSocket)) return

    sslSocket as BCSSLSocket

    // The parameters are edited and then assigned back, so the socket applies the new protocol
    // list.
    sslSocket.parameters.apply {
      applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
    }.let { parameters: BCSSLParameters ->
      sslSocket.parameters = parameters
    }
  }

  companion object {
    val factory = BouncyCastleAdapterFactory()
  }
}
