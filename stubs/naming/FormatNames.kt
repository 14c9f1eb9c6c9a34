// Stand-in for ZXing's BarcodeFormat names, by ordinal.
package naming

import com.google.zxing.BarcodeFormat

object FormatNames {
    @JvmStatic
    fun nameOf(format: Int): String = BarcodeFormat.values().getOrNull(format)?.name ?: format.toString()
}
