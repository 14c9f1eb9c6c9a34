/*
 * Builds a ConscryptSocketAdapter for a socket only after confirming that the Conscrypt provider
 * is supported and that the socket is a Conscrypt socket.
 */
package tls.adapters

import javax.net.ssl.SSLSocket
import org.conscrypt.Conscrypt
import okhttp3.internal.platform.ConscryptPlatform
import okhttp3.internal.platform.android.ConscryptSocketAdapter
import okhttp3.internal.platform.android.DeferredSocketAdapter
import okhttp3.internal.platform.android.SocketAdapter

/**
 * Creates [ConscryptSocketAdapter]s for Conscrypt sockets.
 */
internal class ConscryptAdapterFactory : DeferredSocketAdapter.Factory {
  override fun matchesSocket(sslSocket: SSLSocket): Boolean =
    ConscryptPlatform.isSupported &&
      Conscrypt.isConscrypt(sslSocket)

  /**
   * The socket argument is ignored, and each call returns a new adapter.
   */
  override fun create(sslSocket: SSLSocket): SocketAdapter = ConscryptSocketAdapter()
}
