package app

import android.content.Context
import com.torretix.magic.retouch.photoretouch.photoeditor.BaseApplication

/**
 * The application context, for code that has no context of its own.
 */
object AppInitializer {
    @JvmStatic
    fun getContext(): Context = BaseApplication.instance!!.get()!!
}
