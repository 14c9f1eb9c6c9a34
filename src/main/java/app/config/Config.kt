package app.config

import android.app.Application
import app.ads.AppPreferences

/**
 * The app's start-up set-up: makes the app's own settings readable before any screen opens.
 */
object Config {
    @JvmStatic
    fun init(application: Application) {
        AppPreferences.init(application)
    }
}
