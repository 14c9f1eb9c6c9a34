/*
 * Waits 125 ms, then sets the magnifier card GONE so it leaves the layout.
 */
package app.retouch.draw

import android.view.View
import kotlinx.coroutines.delay

class HideViewContinuation(
    private val owner: RetouchOverlayLayout,
) {

    suspend operator fun invoke() {
        delay(125)
        owner.mBinding.cardView.visibility = View.GONE
    }

}
