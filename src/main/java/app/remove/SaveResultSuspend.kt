package app.remove

import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SaveResultSuspend(removeActivity: RemoveActivity) {
    // Runs SaveResultTask on the IO dispatcher and suspends the caller until it finishes.
    withContext(Dispatchers.IO) {
        SaveResultTask(removeActivity)
    }
}
