// Stand-ins for ExoPlayer's Loader types under their R8 names, in the R8-merged form the shared
// callback implements: Loadable (LoadableRequest), Callback (LoadCallback), LoadErrorAction and the
// RETRY / DONT_RETRY actions (LoadTaskRunner).
package upstream

import java.io.IOException

interface LoadableRequest

class LoadErrorAction(@JvmField val type: Int)

object LoadTaskRunner {
    @JvmField val RETRY = LoadErrorAction(0)
    @JvmField val DONT_RETRY = LoadErrorAction(2)
}

interface LoadCallback {
    fun onLoadCompleted(loadable: LoadableRequest, elapsedRealtimeMs: Long, loadDurationMs: Long)
    fun onLoadError(loadable: LoadableRequest, error: IOException, errorCount: Int): LoadErrorAction
    fun onLoadCanceled(loadable: LoadableRequest, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)
}
