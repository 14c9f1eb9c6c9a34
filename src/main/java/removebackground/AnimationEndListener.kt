/*
 * Completes a screen-step switch in RemoveBackgroundActivity when an animation ends. Mode 0 moves
 * the view model to step 0 with the DeleteRestore task, and any other mode moves it to step 1 with
 * ChangeBackground. In both cases the activity's viewIndicator is put back at startX, and then the
 * second animator passed in is started, so that follow-up animation begins from a fixed position.
 */
package removebackground

import editview.TaskType
import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.view.View
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity

class AnimationEndListener(
    private val activity: RemoveBackgroundActivity,
    private val startX: Float,
    private val animator: ObjectAnimator,
    private val mode: Int
) : AnimatorListenerAdapter() {

    override fun onAnimationEnd(animation: Animator) {
        when (mode) {
            0 -> {
                super.onAnimationEnd(animation)
                val viewModel = activity.viewModel
                viewModel.step.set(0)
                activity.removeBgView.setTask(TaskType.DeleteRestore)
                // When not in delete mode, the restore panel replaces the delete panel. In delete
                // mode the view is only refreshed, and panel visibility is left as it is.
                if (!viewModel.isTypeDelete.get()) {
                    activity.removeBgView.binding.deleteModeView.visibility = View.GONE
                    activity.removeBgView.binding.restoreModeView.visibility = View.VISIBLE
                } else {
                    activity.removeBgView.refreshView()
                }
                activity.getBinding().viewIndicator.x = startX
                animator.start()
            }
            else -> {
                super.onAnimationEnd(animation)
                val viewModel = activity.viewModel
                viewModel.step.set(1)
                activity.removeBgView.setTask(TaskType.ChangeBackground)
                activity.removeBgView.refreshView()
                // Edit tools are hidden only when switching to step 1. The step 0 branch does not
                // show them again.
                activity.getBinding().layoutEditTools.visibility = View.GONE
                activity.getBinding().viewIndicator.x = startX
                animator.start()
            }
        }
    }
}
