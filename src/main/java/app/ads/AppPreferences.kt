/*
 * Keeps the app's settings in one private SharedPreferences file: init must run before any read or
 * write, and each companion getter and setter forwards to the single instance, which works on the
 * shared handle. Writes use apply, so they return before the file is written.
 */
package app.ads

import android.content.Context
import android.content.SharedPreferences

/**
 * The app's own settings, one SharedPreferences file, readable through the instance or the class.
 */
class AppPreferences private constructor() {
    /**
     * SharedPreferences.getString is typed as nullable, so the result is narrowed to String with
     * defaultValue as the fallback.
     */
    fun getString(key: String, defaultValue: String = ""): String =
        mSharedPreferences.getString(key, defaultValue) ?: defaultValue

    fun putString(key: String, value: String?) = mSharedPreferences.edit().putString(key, value).apply()

    fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = mSharedPreferences.getBoolean(key, defaultValue)

    fun putBoolean(key: String, value: Boolean) = mSharedPreferences.edit().putBoolean(key, value).apply()

    fun getInt(key: String, defaultValue: Int = 0): Int = mSharedPreferences.getInt(key, defaultValue)

    fun putInt(key: String, value: Int) = mSharedPreferences.edit().putInt(key, value).apply()

    companion object {
        private const val NAME = "app_preferences"
        private val instance = AppPreferences()
        // Being lateinit, reading it before init throws UninitializedPropertyAccessException.
        // Config.init and RemoteConfigHelper.load both call init, and each call points it at the
        // same named file.
        lateinit var mSharedPreferences: SharedPreferences

        fun init(context: Context) {
            mSharedPreferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE)
        }

        fun getInstance(): AppPreferences = instance

        fun getString(key: String, defaultValue: String = ""): String = instance.getString(key, defaultValue)

        fun putString(key: String, value: String?) = instance.putString(key, value)

        fun getBoolean(key: String, defaultValue: Boolean = false): Boolean = instance.getBoolean(key, defaultValue)

        fun putBoolean(key: String, value: Boolean) = instance.putBoolean(key, value)

        fun getInt(key: String, defaultValue: Int = 0): Int = instance.getInt(key, defaultValue)

        fun putInt(key: String, value: Int) = instance.putInt(key, value)
    }
}
