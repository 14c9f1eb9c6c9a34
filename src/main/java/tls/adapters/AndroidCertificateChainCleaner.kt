/*
 * Turns a server's certificate chain into the chain that Android's trust manager extensions build
 * and verify for a hostname, and reports any verification failure as SSLPeerUnverifiedException.
 * Two cleaners are equal only when they hold the same trust manager instance, so both equality and
 * hashing go by the identity of that manager.
 */
package tls.adapters

import android.net.http.X509TrustManagerExtensions
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager
import okhttp3.internal.tls.CertificateChainCleaner

/**
 * Cleans certificate chains by deferring to Android's [X509TrustManagerExtensions].
 */
class AndroidCertificateChainCleaner(
  private val trustManager: X509TrustManager,
  private val x509TrustManagerExtensions: X509TrustManagerExtensions
) : CertificateChainCleaner() {

  @Throws(SSLPeerUnverifiedException::class)
  override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
    try {
      // The unchecked cast only holds when every certificate in the chain is an X509Certificate.
      @Suppress("UNCHECKED_CAST")
      val certificates = (chain as List<X509Certificate>).toTypedArray()
      @Suppress("DEPRECATION")
      return x509TrustManagerExtensions.checkServerTrusted(
        certificates, "RSA", hostname
      )
    } catch (e: CertificateException) {
      // Wrapping keeps the original CertificateException as the cause, while callers see the
      // exception type declared by @Throws.
      val exception = SSLPeerUnverifiedException(e.message)
      exception.initCause(e)
      throw exception
    }
  }

  override fun equals(other: Any?): Boolean {
    return other is AndroidCertificateChainCleaner &&
      other.trustManager === trustManager
  }

  /**
   * Hashing by identity matches equals, which compares the trust managers with ===.
   */
  override fun hashCode(): Int = System.identityHashCode(trustManager)
}
