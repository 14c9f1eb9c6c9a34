/*
 * Moves the owner's card view horizontally to the owner's currentX.
 */
package app.retouch.draw

class MoveCardViewContinuation(
    private val owner: RetouchOverlayLayout,
) {
    operator fun invoke() {
        owner.mBinding.cardView.x = owner.currentX
    }
}
