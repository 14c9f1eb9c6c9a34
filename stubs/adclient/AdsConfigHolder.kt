// Stand-in for Google Mobile Ads' flag store: every flag reads false.
package adclient

class AdsConfigHolder {
    val settings = Settings()

    class Settings {
        fun get(key: Any): Any = false
    }

    companion object {
        @JvmField
        val instance = AdsConfigHolder()
    }
}
