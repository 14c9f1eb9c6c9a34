// Stand-in for the Facebook SDK's FacebookSdk (R8 name t_2); the app ships no Facebook SDK.
package com.facebook

import android.content.Context
import java.util.concurrent.Executor

object t_2 {
    /** The application context. */
    @JvmStatic
    fun a(): Context = app.AppInitializer.getContext()

    /** The Facebook application id: none is set. */
    @JvmStatic
    fun b(): String = ""

    /** The SDK's executor. */
    @JvmStatic
    fun c(): Executor = Executor { it.run() }

    /** Whether event and data usage is limited. */
    @JvmStatic
    fun f(context: Context): Boolean = false
}
