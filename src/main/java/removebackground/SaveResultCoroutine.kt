package removebackground

import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SaveResultCoroutine(
    private val activity: RemoveBackgroundActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs SaveResultBlock on the IO dispatcher and suspends until it finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, SaveResultBlock(activity))
    }
}
