/*
 * Configures and reads ALPN on Android sockets through the platform SSLSockets API, which this
 * adapter treats as supported only on Android at API 29 or higher. configureTlsExtensions turns on
 * session tickets and writes the protocol names into the socket's parameters. getSelectedProtocol
 * later reads back what was negotiated.
 */
package tls.adapters

import android.net.ssl.SSLSockets
import android.os.Build
import okhttp3.Protocol
import java.io.IOException
import javax.net.ssl.SSLSocket
import okhttp3.internal.platform.Platform
import okhttp3.internal.platform.android.SocketAdapter

/**
 * SocketAdapter that works with the Android platform, using the Android-specific APIs to configure
 * the socket.
 */
internal class AndroidSocketAdapter : SocketAdapter {

  override fun matchesSocket(sslSocket: SSLSocket): Boolean =
    SSLSockets.isSupportedSocket(sslSocket)

  override fun isSupported(): Boolean =
    Platform.isAndroid && Build.VERSION.SDK_INT >= 29

  override fun getSelectedProtocol(sslSocket: SSLSocket): String? {
    return sslSocket.applicationProtocol.let {
      // A null or empty protocol both mean nothing was negotiated, so both map to null.
      if (it.isNullOrEmpty()) null else it
    }
  }

  override fun configureTlsExtensions(
    sslSocket: SSLSocket,
    hostname: String?,
    protocols: List<@JvmSuppressWildcards Protocol>
  ) {
    try {
      // Enable session tickets.
      SSLSockets.setUseSessionTickets(sslSocket, true)
      val sslParameters = sslSocket.sslParameters

      sslParameters.applicationProtocols = Platform.alpnProtocolNames(protocols).toTypedArray()
      // The edited parameters only take effect once they are assigned back to the socket.
      sslSocket.sslParameters = sslParameters
    } catch (e: IllegalArgumentException) {
      // Rethrowing as IOException lets callers handle the failure like any other connection error.
      throw IOException("Android internal error", e)
    }
  }
}
