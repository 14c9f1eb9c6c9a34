/*
 * A confirmation dialog that fills in its title and content only when they are non-empty, and
 * whose onLetGo runs the letGo callback and then dismisses.
 */
package ui.dialogs

import androidx.annotation.LayoutRes
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.databinding.DialogConfirmBinding

class MessageDialogFragment(
  private val title: String = "",
  private val content: String = "",
  private val letGo: () -> Unit = {}
) : BaseBindingDialogFragment<DialogConfirmBinding, Any>() {

  @LayoutRes
  override fun getLayoutId(): Int {
    return R.layout.dialog_confirm
  }

  override fun setupViews() {
    mBinding.setFragment(this)
    // An empty string leaves the text from the layout in place.
    if (title.isNotEmpty()) {
      mBinding.tvTitle.text = title
    }
    if (content.isNotEmpty()) {
      mBinding.tvContent.text = content
    }

  }

  fun onLetGo() {
    letGo()
    dismiss()
  }
}
