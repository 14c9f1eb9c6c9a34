// Stand-ins for R8-merged ZXing one-dimensional writers: Codabar (LinearWriter); ITF, Code 128,
// Code 39, Code 93 (ModeWriter 0..3); EAN-13, EAN-8, UPC-E (VariantWriter 0..2).
package linear

import barcode.ZxingBarcodeWriter
import com.google.zxing.oned.CodaBarWriter
import com.google.zxing.oned.Code128Writer
import com.google.zxing.oned.Code39Writer
import com.google.zxing.oned.Code93Writer
import com.google.zxing.oned.EAN13Writer
import com.google.zxing.oned.EAN8Writer
import com.google.zxing.oned.ITFWriter
import com.google.zxing.oned.UPCEWriter

class LinearWriter : ZxingBarcodeWriter(CodaBarWriter())

class ModeWriter(mode: Int) : ZxingBarcodeWriter(
    when (mode) {
        0 -> ITFWriter()
        1 -> Code128Writer()
        2 -> Code39Writer()
        else -> Code93Writer()
    }
)

class VariantWriter(variant: Int) : ZxingBarcodeWriter(
    when (variant) {
        0 -> EAN13Writer()
        1 -> EAN8Writer()
        else -> UPCEWriter()
    }
)
