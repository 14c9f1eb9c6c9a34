package app.config

import app.AppInitializer
import app.ads.AppPreferences

/** The server settings the splash copies from remote config into the app's preferences. */
object RemoteConfigHelper {
    fun load() {
        AppPreferences.init(AppInitializer.getContext())
    }

    fun getString(key: String, defaultValue: String): String = AppPreferences.getString(key, defaultValue)
}
