// Stand-in for ZXing's Writer in the R8-specialised form the app's writers implement (format as an
// ordinal, the 200 x 200 size folded in); ZxingBarcodeWriter encodes through a real ZXing writer.
package barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.Writer
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

interface BarcodeWriter {
    fun encode(contents: String, format: Int, hints: EnumMap<*, *>): BitMatrix
}

open class ZxingBarcodeWriter(private val writer: Writer) : BarcodeWriter {
    @Suppress("UNCHECKED_CAST")
    override fun encode(contents: String, format: Int, hints: EnumMap<*, *>): BitMatrix =
        writer.encode(contents, BarcodeFormat.values()[format], 200, 200, hints as Map<EncodeHintType, *>)
}
