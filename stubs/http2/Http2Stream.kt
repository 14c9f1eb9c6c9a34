// Stand-in for OkHttp 4.12's Http2Stream and Http2Connection: the members StreamSource calls
// (read timeout, error state, byte counters, waitForIo, flow control) are internal to okhttp.
package http2

import java.io.IOException
import java.io.InterruptedIOException
import java.net.SocketTimeoutException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Settings
import okio.AsyncTimeout

class Http2Stream(val id: Int, val connection: Http2Connection) {
  var readBytesTotal = 0L
  var readBytesAcknowledged = 0L
  var errorException: IOException? = null
  private var errorCode: ErrorCode? = null
  val readTimeout = StreamTimeout()

  @Synchronized fun errorCode(): ErrorCode? = errorCode

  /**
   * Overwrites any earlier code in this stub, whereas OkHttp keeps only the first error code it
   * receives.
   */
  @Synchronized fun receiveRstStream(code: ErrorCode) {
    errorCode = code
    (this as Object).notifyAll()
  }

  fun waitForIo() {
    try {
      (this as Object).wait()
    } catch (_: InterruptedException) {
      Thread.currentThread().interrupt()
      throw InterruptedIOException()
    }
  }

  fun cancelStreamIfNecessary() {}

  inner class StreamTimeout : AsyncTimeout() {
    override fun timedOut() {
      receiveRstStream(ErrorCode.CANCEL)
    }

    fun exitAndThrowIfTimedOut() {
      if (exit()) throw SocketTimeoutException("timeout")
    }
  }
}

class Http2Connection(val settings: Settings = Settings()) {
  val windowUpdates = mutableListOf<Pair<Int, Long>>()
  var unacknowledgedBytes = 0L

  /**
   * Only records the pair here; OkHttp queues an actual WINDOW_UPDATE frame for sending.
   */
  fun writeWindowUpdateLater(streamId: Int, unacknowledgedBytesRead: Long) {
    windowUpdates += streamId to unacknowledgedBytesRead
  }

  fun updateConnectionFlowControl(read: Long) {
    unacknowledgedBytes += read
  }
}
