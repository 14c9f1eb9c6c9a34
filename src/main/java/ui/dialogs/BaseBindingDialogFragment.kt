/*
 * A base dialog fragment that inflates a data-binding layout chosen by the subclass, sizes the
 * dialog window to the screen width minus a margin, and keeps the navigation bar hidden both while
 * it is open and after it closes. Subclasses supply getLayoutId and setupViews. onCreateView
 * inflates into mBinding before calling setupViews, so subclasses can use mBinding there.
 * mActivity is set in onAttach and used in onDismiss to hide the navigation bar again on the host
 * window.
 */
package ui.dialogs

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.DialogFragment
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.dialog.BaseActivity
import ui.widget.ThemedDialog
import utils.getDrawableIdByAttr

abstract class BaseBindingDialogFragment<T : ViewDataBinding, P : Any> : DialogFragment() {
  /**
   * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
   */
  lateinit var mBinding: T
  lateinit var mActivity: BaseActivity<*, *>

  @LayoutRes
  abstract fun getLayoutId(): Int

  abstract fun setupViews()

  override fun onAttach(activity: Activity) {
    super.onAttach(activity)
    // The cast throws if the host is not a BaseActivity; onDismiss needs mActivity to restore the
    // navigation bar.
    this.mActivity = activity as BaseActivity<*, *>
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The style must be set here, before onCreateDialog reads theme to build the ThemedDialog.
    setStyle(STYLE_NORMAL, R.style.AppDialogTheme)
    // A dialog the system re-creates has lost the values and callback it was built with, so it
    // closes.
    if (savedInstanceState != null) dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View? {
    mBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false)
    setupViews()
    return mBinding.root
  }

  override fun onStart() {
    // Any exception here, including one from super.onStart, is printed and not rethrown.
    try {
      super.onStart()
      dialog?.let {
        // For example, a 1080-pixel-wide screen with a margin that resolves to 48 pixels gives a
        // 1032-pixel-wide dialog, while the height wraps the content.
        val width =
          requireContext().resources.displayMetrics.widthPixels - resources.getDimensionPixelSize(
            R.dimen.dialog_margin_16
          )
        val height = WindowManager.LayoutParams.WRAP_CONTENT
        it.window?.setLayout(width, height)
        it.window?.setBackgroundDrawable(requireContext().getDrawableIdByAttr(R.drawable.bg_white_radius_16))
        // Keep the navigation bar hidden while the dialog is shown.
        it.window!!.decorView.systemUiVisibility =
          View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
      }
    } catch (e: Exception) {
      e.printStackTrace()
    }
  }

  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    return ThemedDialog(requireActivity(), theme)
  }

  override fun onDismiss(dialog: DialogInterface) {
    super.onDismiss(dialog)
    // API 30 and newer use the insets controller; older versions fall back to the system UI
    // visibility flags.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
      mActivity.window?.insetsController?.hide(WindowInsets.Type.navigationBars())
    }else{
      mActivity.window?.decorView?.systemUiVisibility =
        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
    }
  }
}
