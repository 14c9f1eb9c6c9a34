package provider

import app.AppInitializer
import app.gallery.ItemBackground

/** The built-in backgrounds of one tab: the pictures under assets/background/<key>, by name. */
object BackgroundListProvider {
    fun getBackgrounds(key: String): ArrayList<ItemBackground> {
        val names = AppInitializer.getContext().assets.list("background/$key").orEmpty().sorted()
        return names.mapTo(ArrayList()) { ItemBackground(false, "file:///android_asset/background/$key/$it") }
    }
}
