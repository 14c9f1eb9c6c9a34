package removebackground

import L8.Q_2
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

class LoadBackgroundCoroutine(
    private val activity: RemoveBackgroundActivity
) : suspend (CoroutineScope) -> Unit {
    /**
     * Runs LoadBackgroundBlock in the Q_2.b context and suspends until it finishes.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Q_2.b, LoadBackgroundBlock(activity))
    }
}
