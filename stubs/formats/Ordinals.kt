// Stand-in for the R8 switch map over ZXing's BarcodeFormat: each format keeps its ordinal.
package formats

object Ordinals {
    @JvmStatic
    fun of(format: Int): Int = format
}
