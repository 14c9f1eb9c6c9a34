package removebackground

import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadBackgroundCoroutine(
    private val activity: RemoveBackgroundActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs LoadBackgroundBlock on the IO dispatcher and suspends until it finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, LoadBackgroundBlock(activity))
    }
}
