// Stand-in for an R8-merged class that here is ZXing's UPC-A writer.
package handlers

import barcode.ZxingBarcodeWriter
import com.google.zxing.oned.UPCAWriter

class TypedHandler(kind: Int) : ZxingBarcodeWriter(UPCAWriter())
