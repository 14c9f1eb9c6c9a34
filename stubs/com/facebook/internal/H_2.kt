// Stand-in for the Facebook SDK's Utility (R8 name H_2) and Validate.
package com.facebook.internal

import android.content.Context
import org.json.JSONArray

object H_2 {
    /** The strings of a JSON array, in order. */
    @JvmStatic
    fun g(array: JSONArray): List<String> = List(array.length()) { array.getString(it) }

    /** Whether data processing is restricted: it is not. */
    @JvmStatic
    fun B(): Boolean = false
}

object Validate {
    @JvmStatic
    fun i(value: Any?) {
        requireNotNull(value)
    }

    /** The app settings saved on this device: none are. */
    @JvmStatic
    fun b(context: Context): FetchedAppSettings? = null
}
