/*
 * Okio Source for one HTTP/2 stream's incoming data. Received bytes wait in buffer, and read
 * copies them out while holding the stream lock, blocking in waitForIo when the buffer is empty
 * and the stream has neither finished nor failed. Bytes that are read count toward both the
 * stream's flow-control window and the connection's. close discards buffered bytes, still credits
 * them to the connection, and wakes any waiting reader.
 */
package http2

import java.io.IOException
import okhttp3.internal.http2.StreamResetException
import okio.Buffer
import okio.Source
import okio.Timeout

internal class StreamSource(
  val stream: Http2Stream,
  val limit: Long,
  var finished: Boolean,
) : Source {
  val scratch: Buffer = Buffer()

  val buffer: Buffer = Buffer()

  var closed: Boolean = false

  @Throws(IOException::class)
  override fun read(
    sink: Buffer,
    byteCount: Long,
  ): Long {
    require(byteCount >= 0L) { "byteCount < 0: $byteCount" }
    var errorExceptionToThrow: IOException? = null
    var read: Long = -1L
    var tryAgain: Boolean

    do {
      tryAgain = false
      synchronized(stream) {
        stream.readTimeout.enter()

        try {
          // A stream error is reported only while the stream has not finished.
          errorExceptionToThrow = if (stream.errorCode() != null && !finished) {
            stream.errorException ?: StreamResetException(stream.errorCode()!!)
          } else {
            null
          }

          if (closed) throw IOException("stream closed")
          val bufferSize = buffer.size
          if (bufferSize > 0L) {
            read = buffer.read(sink, minOf(byteCount, bufferSize))
            stream.readBytesTotal += read
            val unacknowledgedBytesRead = stream.readBytesTotal - stream.readBytesAcknowledged
            // A stream window update is sent once the unacknowledged bytes reach half the initial
            // window. For example, with a window of 65535, the update goes out at 32767 bytes or
            // more.
            if (errorExceptionToThrow == null && unacknowledgedBytesRead >= stream.connection.settings.initialWindowSize / 2) {
              stream.connection.writeWindowUpdateLater(stream.id, unacknowledgedBytesRead)
              stream.readBytesAcknowledged = stream.readBytesTotal
            }
          } else {
            // Nothing buffered yet: wait for more data unless the stream is done or failed.
            if (!finished && errorExceptionToThrow == null) {
              stream.waitForIo()
              tryAgain = true
            }
            read = -1L
          }
        } finally {
          // The timeout is checked on every pass, so a blocked wait cannot outlast the read
          // deadline.
          stream.readTimeout.exitAndThrowIfTimedOut()
        }
      }
    } while (tryAgain)

    if (read != -1L) {
      // Bytes handed to the caller are returned to the connection's receive window too.
      stream.connection.updateConnectionFlowControl(read)
      return read
    }
    // Buffered data is always delivered before a pending error is thrown.
    errorExceptionToThrow?.let { throw it }
    return -1L
  }

  override fun timeout(): Timeout = stream.readTimeout

  @Throws(IOException::class)
  override fun close() {
    val bytesDiscarded: Long
    synchronized(stream) {
      closed = true
      bytesDiscarded = buffer.size
      buffer.clear()
      (stream as java.lang.Object).notifyAll()
    }

    // Discarded bytes still free connection window, otherwise the peer's send allowance would
    // shrink permanently.
    if (bytesDiscarded > 0L) {
      stream.connection.updateConnectionFlowControl(bytesDiscarded)
    }
    stream.cancelStreamIfNecessary()
  }
}
