/*
 * Turns a string into a one-row barcode image. Subclasses supply the bar pattern through
 * encodeBits, and encode scales it into a centered BitMatrix at least 200 pixels wide and exactly
 * 200 high. The companion holds static helpers that are separate from encoding. One group writes
 * pattern runs into a module array. Another group reads a stream into growing chunks that are then
 * joined into one array. The rest build proxies, data specs and singletons, set TextView text only
 * on change, and walk view parents.
 */
package app.barcode

import defaults.LibrarySingleton
import barcode.BarcodeWriter
import android.graphics.Typeface
import android.net.Uri
import android.text.Spanned
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import com.google.android.exoplayer2.upstream.DataSpec
import com.google.android.gms.internal.ads.s3_2
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import java.io.IOException
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy
import java.util.ArrayDeque
import java.util.Collections
import java.util.EnumMap

abstract class BarcodeEncoderBase : BarcodeWriter {

    /**
     * Margin in modules, added to the bit count when sizing; a MARGIN hint passed to encode
     * overrides it.
     */
    open fun getDefaultMargin(): Int = 10

    /**
     * Returns one entry per module, true for a dark bar; the array size is the input width that
     * encode scales.
     */
    abstract fun encodeBits(value: String): BooleanArray

    abstract fun setMargin(value: Int)

    abstract fun setTypeface(value: Typeface, hyphenated: Boolean)

    override fun encode(value: String, format: Int, hints: EnumMap<*, *>): BitMatrix {
        // Empty input is rejected before any sizing, so encode never passes an empty string to
        // encodeBits.
        if (value.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }

        var margin = getDefaultMargin()
        if (hints.containsKey(EncodeHintType.MARGIN)) {
            // The hint is read through toString, so Integer.parseInt throws NumberFormatException
            // when it is not a plain integer.
            margin = Integer.parseInt(hints[EncodeHintType.MARGIN].toString())
        }

        val bits = encodeBits(value)
        val inputWidth = bits.size
        val fullWidth = margin + inputWidth
        // Width is at least 200 pixels. Example: 67 bits with a margin of 10 give fullWidth 77, so outputWidth
        // 200, multiple = 200 / 77 = 2 and leftPadding = (200 - 134) / 2 = 33.
        val outputWidth = 200.coerceAtLeast(fullWidth)
        // This evaluates to 200, so every output is 200 pixels tall and each bar spans the full
        // height.
        val outputHeight = 1.coerceAtLeast(200)
        // Integer division. When the content is wider than 200, e.g. 250 bits with margin 10,
        // outputWidth is 260, multiple is 1 and leftPadding is (260 - 250) / 2 = 5.
        val multiple = outputWidth / fullWidth
        val leftPadding = (outputWidth - inputWidth * multiple) / 2
        val output = BitMatrix(outputWidth, outputHeight)

        var j = 0
        var i = leftPadding
        // Each true bit fills a column multiple pixels wide. Columns start at leftPadding, which centers the
        // bars horizontally.
        while (j < inputWidth) {
            if (bits[j]) {
                output.setRegion(i, 0, multiple, outputHeight)
            }

            j++
            i += multiple
        }

        return output
    }

    companion object {
        /**
         * Writes alternating runs whose widths come from [pattern], starting with [startColor],
         * and returns the total width written.
         */
        @JvmStatic
        fun appendPattern(target: BooleanArray, pos: Int, pattern: IntArray, startColor: Boolean): Int {
            // target must have room for pos plus the sum of pattern, or an index exception is
            // thrown. Example: pattern [1, 2] with startColor true writes true, false, false and
            // returns 3.
            var index = pos
            var color = startColor
            var added = 0
            for (run in pattern) {
                var j = 0
                while (j < run) {
                    target[index] = color
                    j++
                    index++
                }
                added += run
                color = !color
            }
            return added
        }

        @JvmStatic
        fun createProxy(type: Class<*>, handler: InvocationHandler?): Any? {
            // A null handler yields null instead of a proxy.
            if (handler == null) {
                return null
            }
            // The proxy implements only type, which must be an interface for
            // Proxy.newProxyInstance; cast then returns it typed.
            return type.cast(
                Proxy.newProxyInstance(BarcodeEncoderBase::class.java.classLoader, arrayOf(type), handler)
            )
        }

        /** Joins the queued chunks into a single array holding [totalFilled] bytes. */
        @JvmStatic
        fun concatChunks(chunks: ArrayDeque<ByteArray>, totalFilled: Int): ByteArray {
            if (chunks.isEmpty()) return ByteArray(0)
            val first = chunks.remove()!!
            // When the first chunk already holds exactly totalFilled bytes, that same array is
            // returned without copying.
            if (first.size == totalFilled) return first

            // copyOf pads the first chunk with zeros up to totalFilled, and later chunks overwrite
            // that tail. When totalFilled is below the first chunk's size, copyOf truncates,
            // remaining is negative and the loop is skipped. Example: chunks of 128 and 512 with
            // totalFilled 300 keep 128 bytes, then copy 172 from the second.
            var remaining = totalFilled - first.size
            val result = first.copyOf(totalFilled)
            var pos = totalFilled - remaining
            while (remaining > 0) {
                // The deque must hold enough chunks to cover totalFilled, since ArrayDeque.remove
                // throws on an empty deque.
                val next = chunks.remove()!!
                val n = minOf(remaining, next.size)
                System.arraycopy(next, 0, result, pos, n)
                pos += n
                remaining -= n
            }
            return result
        }

        @JvmStatic
        fun defaultInstance(): LibrarySingleton {
            return LibrarySingleton.getInstance()
        }

        @JvmStatic
        fun incomingRtpDataSpec(port: Int): DataSpec {
            val uri = Uri.parse("rtp://0.0.0.0:$port")
            val headers = Collections.emptyMap<String, String>()
            return DataSpec.Builder().setUri(uri).setHttpRequestHeaders(headers).build()
        }

        @JvmStatic
        fun scanParentsForHint(connection: InputConnection?, info: EditorInfo, view: View) {
            // The climb happens only with a non-null connection and no hint text. It stops at the
            // first parent that is not a View.
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        /** Calls setText only when [value] differs from the text already shown. */
        @JvmStatic
        fun setTextIfChanged(view: TextView, value: String?) {
            val text = view.text
            // An identical reference, or a null value against empty text, counts as unchanged and
            // skips setText.
            if (value !== text && (value != null || text.length != 0)) {
                if ((value as Any?) is Spanned) {
                    if (value == text) {
                        return
                    }
                } else {
                    // Plain text is compared character by character when the lengths match. For
                    // example, shown abc against value abd breaks at index 2 and falls through to
                    // setText.
                    var i = 0
                    // A null value against non-null text skips the comparison and goes straight to
                    // setText.
                    if ((value == null) == (text == null)) {
                        if (value == null) {
                            return
                        }
                        val length = value.length
                        if (length == text.length) {
                            while (true) {
                                if (i >= length) {
                                    return
                                }
                                if (value[i] != text[i]) {
                                    break
                                }
                                i++
                            }
                        }
                    }
                }
                view.text = value
            }
        }

        /** Reads the whole stream, using chunks that grow as more data arrives. */
        @JvmStatic
        @Throws(IOException::class)
        fun readAllBytes(stream: s3_2): ByteArray {
            val chunks = ArrayDeque<ByteArray>(20)
            // highestOneBit(0) is 0, so the first chunk is 128 bytes. Growth then goes 512, 2048,
            // 8192 and doubles from there.
            var bufferSize = minOf(8192, maxOf(128, Integer.highestOneBit(0) * 2))
            var total = 0
            // 2147483639 caps the total length just below Int.MAX_VALUE, and each chunk size is
            // trimmed so the total never passes it.
            while (total < 2147483639) {
                val chunkSize = minOf(bufferSize, 2147483639 - total)
                val chunk = ByteArray(chunkSize)
                chunks.add(chunk)
                var offset = 0
                while (offset < chunkSize) {
                    val read = stream.read(chunk, offset, chunkSize - offset)
                    // At end of stream only total bytes are kept, so concatChunks trims a partly
                    // filled last chunk.
                    if (read == -1) {
                        return concatChunks(chunks, total)
                    }
                    offset += read
                    total += read
                }
                // Growth is computed as a Long so the multiplication cannot overflow before it is
                // clamped to Int.MAX_VALUE.
                val grown = bufferSize.toLong() * (if (bufferSize < 4096) 4 else 2)
                if (grown > 2147483647L) {
                    bufferSize = Int.MAX_VALUE
                } else {
                    if (grown < -2147483648L) {
                        bufferSize = Int.MIN_VALUE
                        continue
                    }
                    bufferSize = grown.toInt()
                }
            }
            // At the cap, one more single-byte read tells a stream of exactly that size from a
            // larger one; a larger stream raises OutOfMemoryError.
            if (stream.read() != -1) {
                throw OutOfMemoryError("input is too large to fit in a byte array")
            }
            return concatChunks(chunks, 2147483639)
        }
    }
}
