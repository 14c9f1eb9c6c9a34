// Stand-in for ZXing's Writer in the R8-specialised form (R8 name d_2): encode with the format as
// an ordinal and the output size folded into the writer.
package F6

import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import java.util.EnumMap

interface d_2 {
    fun p(value: String, retries: Int, optimalViewFlags: EnumMap<EncodeHintType, *>): BitMatrix
}
