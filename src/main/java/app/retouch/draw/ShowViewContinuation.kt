/*
 * Waits 100 ms, then makes the magnifier card visible. It undoes HideViewContinuation.
 */
package app.retouch.draw

import android.view.View
import kotlinx.coroutines.delay

class ShowViewContinuation(
    private val owner: RetouchOverlayLayout,
) {
    suspend operator fun invoke() {
        delay(100)
        owner.mBinding.cardView.visibility = View.VISIBLE
    }
}
