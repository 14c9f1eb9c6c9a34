/*
 * A non-cancelable rating dialog that holds the chosen score in an observable starting at 5, then
 * passes it to the rate callback and dismisses on submit.
 */
package ui.dialogs

import androidx.annotation.LayoutRes
import androidx.databinding.ObservableInt
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.databinding.DialogRatingBinding

class RateDialogFragment(
  private val rate: (Int) -> Unit = {}
) : BaseBindingDialogFragment<DialogRatingBinding, Any>() {
  // Created in setupViews, so setPointRate and submit must not run before the view exists.
  lateinit var pointRate: ObservableInt

  @LayoutRes
  override fun getLayoutId(): Int {
    return R.layout.dialog_rating
  }

  override fun setupViews() {
    isCancelable = false
    mBinding.setFragment(this)
    pointRate = ObservableInt(5)

  }

  fun setPointRate(point: Int) {
    pointRate.set(point)
    // This forces a rebind even when point equals the current value.
    pointRate.notifyChange()
  }

  fun submit() {
    rate(pointRate.get())
    dismiss()
  }
}
