/*
 * Runs one test per unrelated library class, each through its entry call: a TLS socket adapter, a
 * certificate issuer lookup, an HTTP/2 stream source, a comparator, lazy and Result helpers, a
 * stream reader, a barcode factory and an event filter. The tests share no fixtures. The only
 * shared state is DeprecatedEventManager's static fields, which its test resets in finally. cert()
 * parses the certificates used by the issuer test.
 */
package orphans

import app.barcode.BarcodeEncoderBase
import app.coroutine.SuspendBlockLambda
import app.events.DeprecatedEventManager
import app.factory.Factory
import app.security.cert.IssuerChainVerifier
import com.facebook.appevents.AppEvent
import com.google.android.gms.internal.ads.s3_2
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import http2.Http2Connection
import http2.Http2Stream
import http2.StreamSource
import java.io.ByteArrayInputStream
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.EnumMap
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocket
import kotlinx.coroutines.runBlocking
import okhttp3.Protocol
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import okio.Buffer
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.bouncycastle.jsse.BCSSLSocket
import org.bouncycastle.jsse.provider.BouncyCastleJsseProvider
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import runtime.Result
import runtime.createFailure
import runtime.throwOnFailure
import sorting.NaturalOrderComparator
import tls.adapters.BouncyCastleSocketAdapter
import tls.adapters.DelegatingSocketAdapter

/** The library parts of the first commit, each through the call it offers. */
class OrphansTest {
    @Test
    fun bouncyCastleAdapterSetsAlpnProtocolsOnItsSockets() {
        // Bouncy Castle's JSSE provider backs the context, so its factory hands out a BCSSLSocket;
        // the null key managers, trust managers and random take the provider's defaults. The
        // socket is never connected.
        val context = SSLContext.getInstance("TLS", BouncyCastleJsseProvider(BouncyCastleProvider())).apply { init(null, null, null) }
        val socket = context.socketFactory.createSocket() as SSLSocket
        val adapter = DelegatingSocketAdapter(BouncyCastleSocketAdapter.factory)

        assertTrue(adapter.matchesSocket(socket))
        // Protocols map to their ALPN ids in list order: HTTP_2 to h2 and HTTP_1_1 to http/1.1.
        adapter.configureTlsExtensions(socket, "example.test", listOf(Protocol.HTTP_2, Protocol.HTTP_1_1))

        assertArrayEquals(arrayOf("h2", "http/1.1"), (socket as BCSSLSocket).parameters.applicationProtocols)
        // No handshake has run, so no protocol has been negotiated yet.
        assertNull(adapter.getSelectedProtocol(socket))
    }

    @Test
    fun issuerChainVerifierPicksTheCaWhoseKeySignedTheCertificate() {
        val ca = cert("MIIBcTCCARegAwIBAgIUOVv4ywKdm/U3SEkhsz5zgmqfGpwwCgYIKoZIzj0EAwIwDTELMAkGA1UEAwwCY2EwIBcNMjYxMjE2MDgzNjIwWhgPMjEyNjExMjIwODM2MjBaMA0xCzAJBgNVBAMMAmNhMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEWBdIa+D+FLtyMSI5WGLKpZb6EKzcW8DaMpV69PwajgfRhkVFsDsZIWo3EYqcltVXGCXog7gKUweFhUgwKbDbUaNTMFEwHQYDVR0OBBYEFEvMnYQwqfpbZREV1ZwrAh/HZWzuMB8GA1UdIwQYMBaAFEvMnYQwqfpbZREV1ZwrAh/HZWzuMA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSAAwRQIhAI4hlPyErYciO/FoM5qQZEDce5Kd/3mMvJjVkQLDmjEIAiADl+d/b8E6Iu6H5YLY0Z0BpXmwldc2b92ifhNhPybZgw==")
        val impostor = cert("MIIBcTCCARegAwIBAgIUKA2UZE8VvcfBTEfMVvkZXRRxiu4wCgYIKoZIzj0EAwIwDTELMAkGA1UEAwwCY2EwIBcNMjYxMjE2MDgzNjIwWhgPMjEyNjExMjIwODM2MjBaMA0xCzAJBgNVBAMMAmNhMFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEaldmTnxgS0xkv6StksYlx428UgXmPIhjmjrc4W5MLW72aBq/TbaQLdt//GwwF2vjvBT4fMXbWJFLStslKSQCCKNTMFEwHQYDVR0OBBYEFAda0DMJr2KB2nZ/NDe9/imoaT/UMB8GA1UdIwQYMBaAFAda0DMJr2KB2nZ/NDe9/imoaT/UMA8GA1UdEwEB/wQFMAMBAf8wCgYIKoZIzj0EAwIDSAAwRQIgDJ81mlSUhfZOnZ7jUrsVPR4yIKl2kedPfX/Y9iNPsCoCIQCWc5hAyqT84/T/3g5QZ95UL1k7NrOmithj6uLfT1iYEA==")
        val leaf = cert("MIIBGDCBvwIURyLqATxQunn52GpPKqzRfBXVaZ4wCgYIKoZIzj0EAwIwDTELMAkGA1UEAwwCY2EwIBcNMjYxMjE2MDgzNjIwWhgPMjEyNjExMjIwODM2MjBaMA8xDTALBgNVBAMMBGxlYWYwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASzCkKuszSd7yZnMSXsyKZ+2QNvCQf/Qqud2jdYx2esHDt+SZQfG5PPCKPBrA+XOuos6U+k4MY4Zi+O7binnw3KMAoGCCqGSM49BAMCA0gAMEUCIQDLSI8hb04SXji5KoHP+9eDIA7ky6KegWy8rh0PZx+Z/wIgQrU3uzzm7z8xKxT6GOk+8whcvp9ORqWFxPRFbYYUJsg=")

        // Of the two candidates only ca is expected back, as the same instance; with impostor
        // alone the lookup gives null.
        assertSame(ca, IssuerChainVerifier(impostor, ca).findByIssuerAndSignature(leaf))
        assertNull(IssuerChainVerifier(impostor).findByIssuerAndSignature(leaf))
    }

    @Test
    fun streamSourceReturnsBufferedBytesThenReportsTheReset() {
        val connection = Http2Connection()
        val stream = Http2Stream(3, connection)
        // Stream 3 with no buffer cap (Long.MAX_VALUE) and not finished; the 40 000 bytes are put
        // straight into its buffer.
        val source = StreamSource(stream, Long.MAX_VALUE, false)
        source.buffer.write(ByteArray(40_000))

        val sink = Buffer()
        // Asking for 50 000 returns only the 40 000 buffered bytes. The read is expected to record
        // one window update of 40 000 for stream 3 and leave 40 000 unacknowledged on the
        // connection.
        assertEquals(40_000L, source.read(sink, 50_000L))
        assertEquals(listOf(3 to 40_000L), connection.windowUpdates)
        assertEquals(40_000L, connection.unacknowledgedBytes)
        // After a CANCEL reset, with the buffer now empty, any further read throws
        // StreamResetException carrying CANCEL; fail() catches a read that returns normally.
        stream.receiveRstStream(ErrorCode.CANCEL)
        try {
            source.read(sink, 1L)
            fail()
        } catch (expected: StreamResetException) {
            assertEquals(ErrorCode.CANCEL, expected.errorCode)
        }
    }

    @Test
    fun comparatorsOrderNaturallyAndReversed() {
        // The unchecked casts let NaturalOrderComparator and its reversed() sort Strings: b, c, a
        // becomes a, b, c and then c, b, a.
        @Suppress("UNCHECKED_CAST")
        val natural = NaturalOrderComparator as Comparator<String>
        assertEquals(listOf("a", "b", "c"), listOf("b", "c", "a").sortedWith(natural))
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf("c", "b", "a"), listOf("b", "c", "a").sortedWith(NaturalOrderComparator.reversed() as Comparator<String>))
    }

    @Test
    fun lazyRunsItsInitializerOnceAndResultCarriesTheFailure() {
        var calls = 0
        // The initializer runs only on first access of value: isInitialized is false before it,
        // both reads give 1, and calls stays 1.
        val value = runtime.lazy { ++calls }
        assertFalse(value.isInitialized())
        assertEquals(1, value.value)
        assertEquals(1, value.value)
        assertEquals(1, calls)

        val error = IllegalStateException("boom")
        // createFailure wraps the exception so exceptionOrNull returns that same instance. A plain
        // value such as "ok" gives null and passes throwOnFailure, while a failure makes
        // throwOnFailure rethrow the original exception.
        assertSame(error, Result.exceptionOrNull(createFailure(error)))
        assertNull(Result.exceptionOrNull("ok"))
        throwOnFailure("ok")
        try {
            throwOnFailure(createFailure(error))
            fail()
        } catch (thrown: IllegalStateException) {
            assertSame(error, thrown)
        }
        // The block runs with 21 as its receiver, so invoking it yields 21 × 2 = 42.
        assertEquals(42, runBlocking { SuspendBlockLambda(21) { this * 2 }() })
    }

    @Test
    fun readAllBytesCopiesAWholeStream() {
        // Index values wrap to bytes and repeat every 256, so 256 becomes 0 and 200 becomes -56.
        // All 10 000 bytes must come back in order.
        val data = ByteArray(10_000) { it.toByte() }
        val input = ByteArrayInputStream(data)
        // The anonymous s3_2 forwards both read overloads to the ByteArrayInputStream, so
        // readAllBytes sees its end of stream as -1.
        val stream = object : s3_2() {
            override fun read(): Int = input.read()
            override fun read(b: ByteArray, off: Int, len: Int): Int = input.read(b, off, len)
        }
        assertArrayEquals(data, BarcodeEncoderBase.readAllBytes(stream))
    }

    @Test
    fun factoryEncodesEachSupportedFormatAndRejectsTheOthers() {
        val hints = EnumMap<EncodeHintType, Any>(EncodeHintType::class.java)
        // Seven digits are given for EAN-8 with an empty hints map; the encoded matrix is expected
        // to be 200 wide.
        val matrix = Factory(0).encode("1234567", BarcodeFormat.EAN_8.ordinal, hints)
        assertEquals(200, matrix.width)
        try {
            // An unsupported format such as MAXICODE throws IllegalArgumentException whose message
            // names the format.
            Factory(0).encode("1234567", BarcodeFormat.MAXICODE.ordinal, hints)
            fail()
        } catch (expected: IllegalArgumentException) {
            assertEquals("No encoder available for format MAXICODE", expected.message)
        }
    }

    @Test
    fun deprecatedEventsAreFilteredOnceEnabled() {
        val events = arrayListOf(AppEvent("fb_old"), AppEvent("fb_new"))
        // fb_old is marked deprecated. While enabled is false, filtering leaves both events; once
        // enabled, it removes fb_old in place from the same list.
        DeprecatedEventManager.deprecatedEvents.add("fb_old")
        try {
            DeprecatedEventManager.filterDeprecatedEvents(events)
            assertEquals(2, events.size)
            DeprecatedEventManager.enabled = true
            DeprecatedEventManager.filterDeprecatedEvents(events)
            assertEquals(listOf("fb_new"), events.map { it.name })
        } finally {
            // Resets the shared static state even when an assertion fails, so other tests start
            // with filtering off and no deprecated names.
            DeprecatedEventManager.enabled = false
            DeprecatedEventManager.deprecatedEvents.clear()
        }
    }

    /**
     * Decodes the base64 text to DER bytes and parses them with the X.509 CertificateFactory;
     * malformed input throws.
     */
    private fun cert(base64: String) = CertificateFactory.getInstance("X.509")
        .generateCertificate(ByteArrayInputStream(Base64.getDecoder().decode(base64))) as X509Certificate
}
