/*
 * Lets a deferred adapter recognise Bouncy Castle JSSE sockets and build a
 * BouncyCastleSocketAdapter for them.
 */
package tls.adapters

import javax.net.ssl.SSLSocket
import org.bouncycastle.jsse.BCSSLSocket
import okhttp3.internal.platform.BouncyCastlePlatform
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

/**
 * Creates [BouncyCastleSocketAdapter]s for Bouncy Castle JSSE sockets.
 */
class BouncyCastleAdapterFactory : DeferredSocketAdapter.Factory {
  /**
   * Both checks must hold, so a BCSSLSocket is still rejected when the platform reports Bouncy
   * Castle as unsupported.
   */
  override fun matchesSocket(sslSocket: SSLSocket): Boolean =
    BouncyCastlePlatform.isSupported &&
      sslSocket is BCSSLSocket

  override fun create(sslSocket: SSLSocket): SocketAdapter = BouncyCastleSocketAdapter()
}
