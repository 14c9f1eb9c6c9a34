// Stand-in for an R8-merged ZXing writer class: kind 8 Aztec, any other kind Data Matrix.
package selectors

import barcode.ZxingBarcodeWriter
import com.google.zxing.aztec.AztecWriter
import com.google.zxing.datamatrix.DataMatrixWriter

class SelectorWriter(kind: Int) : ZxingBarcodeWriter(if (kind == 8) AztecWriter() else DataMatrixWriter())
