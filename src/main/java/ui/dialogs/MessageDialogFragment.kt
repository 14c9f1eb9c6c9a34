package ui.dialogs

import androidx.annotation.LayoutRes
import app.R
import app.databinding.MessageDialogBinding

class MessageDialogFragment(
  private val title: String,
  private val content: String,
  private val letGo: () -> Unit
) : BaseBindingDialogFragment<MessageDialogBinding, Any>() {

  @LayoutRes
  override fun getLayoutId(): Int {
    return R.layout.message_dialog
  }

  override fun setupViews() {
    mBinding.setFragment(this)
    // An empty title or content keeps the text set in the layout.
    if (title.isNotEmpty()) {
      mBinding.tvTitle.text = title
    }
    if (content.isNotEmpty()) {
      mBinding.tvContent.text = content
    }

  }
}
