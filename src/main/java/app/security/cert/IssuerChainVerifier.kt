/*
 * Indexes the given CA certificates by subject for OkHttp's TrustRootIndex lookup. For a
 * certificate, it returns the first CA whose subject matches the certificate's issuer and whose
 * public key verifies the signature.
 */
package app.security.cert

import java.security.cert.X509Certificate
import javax.security.auth.x500.X500Principal
import okhttp3.internal.tls.TrustRootIndex

class IssuerChainVerifier(vararg caCerts: X509Certificate) :
    TrustRootIndex {
    val certificatesByIssuer = mutableMapOf<X500Principal, MutableSet<X509Certificate>>()

    init {
        caCerts.forEach { cert ->
            certificatesByIssuer.getOrPut(cert.subjectX500Principal) { mutableSetOf() } += cert
        }
    }

    override fun findByIssuerAndSignature(cert: X509Certificate): X509Certificate? {
        // An unknown issuer yields null; a candidate whose key fails verification is skipped by
        // catching the exception.
        return certificatesByIssuer[cert.issuerX500Principal]?.firstNotNullOfOrNull { signer ->
            try {
                cert.verify(signer.publicKey)
                signer
            } catch (ex: Exception) {
                null
            }
        }
    }

    override fun equals(other: Any?): Boolean = other === this || (
            other is IssuerChainVerifier &&
                    other.certificatesByIssuer == certificatesByIssuer
            )

    override fun hashCode(): Int = certificatesByIssuer.hashCode()
}
