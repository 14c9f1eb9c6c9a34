// Stand-ins for R8-merged classes of this package: ZXing's PDF417 (IndexedHandler) and QR code
// (KeyedHandler) writers, and two Firebase component interfaces with no member called
// (ComponentSource, RegistrarProcessor).
package components

import barcode.ZxingBarcodeWriter
import com.google.zxing.pdf417.PDF417Writer
import com.google.zxing.qrcode.QRCodeWriter

class IndexedHandler(kind: Int) : ZxingBarcodeWriter(PDF417Writer())

class KeyedHandler(kind: Int) : ZxingBarcodeWriter(QRCodeWriter())

interface ComponentSource

interface RegistrarProcessor
