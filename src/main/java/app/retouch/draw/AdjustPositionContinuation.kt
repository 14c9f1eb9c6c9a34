/*
 * Chooses the other magnifier position and runs MoveCardViewContinuation on the main thread, but
 * only when the touch point falls inside the corner zone the card covers.
 */
package app.retouch.draw

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AdjustPositionContinuation(
    private val owner: RetouchOverlayLayout,
    private val startX: Int,
    private val startY: Int
) {


    suspend operator fun invoke() {
        // currentX is set before the zone check, so a touch outside the zone still changes it.
        if (owner.mBinding.cardView.x == owner.originX) {
            owner.currentX = owner.targetX
            if (startX < owner.minX && startY < owner.minY) {

            } else {
                return
            }
        } else {
            owner.currentX = owner.originX
            if (startX > owner.maxX && startY < owner.maxY) {

            } else {
                return
            }
        }
        withContext(Dispatchers.Main) {
            MoveCardViewContinuation(owner).invoke()
        }
    }

}
