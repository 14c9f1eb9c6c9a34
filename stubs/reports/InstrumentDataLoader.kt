// Stand-in for the Facebook SDK's InstrumentData.Builder.load: no report file is ever valid here.
package reports

import java.io.File

object InstrumentDataLoader {
    @JvmStatic
    fun load(file: File): InstrumentData = InstrumentData(file.name)
}

class InstrumentData(private val name: String) {
    fun isValid(): Boolean = false

    override fun toString(): String = name
}
