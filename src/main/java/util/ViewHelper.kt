package util

import android.view.View

object ViewHelper {
    /** Drops the binding tag of an included view once its binding has been read. */
    @JvmStatic
    fun clearTag(view: View) {
        view.tag = null
    }
}
