/*
 * A dialog that shows an optional bitmap next to a color picker and a panel previewing the chosen
 * color. Each color selected in the picker goes to the listen callback.
 */
package ui.dialogs

import android.graphics.Bitmap
import android.graphics.Color
import androidx.annotation.LayoutRes
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.databinding.DialogChooseColorBinding
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.choosecolor.ColorPanelView
import com.torretix.magic.retouch.photoretouch.photoeditor.widget.choosecolor.ColorPickerView

class ColorPickerDialogFragment(
  private val initialColor: Int = Color.WHITE,
  private val bitmap: Bitmap? = null,
  private val listen: (Int) -> Unit = {}
) : BaseBindingDialogFragment<DialogChooseColorBinding, Any>() {
  lateinit var colorPickerView: ColorPickerView
  lateinit var newColorPanelView: ColorPanelView

  @LayoutRes
  override fun getLayoutId(): Int {
    return R.layout.dialog_choose_color
  }

  override fun setupViews() {
    mBinding.setFragment(this)
    colorPickerView = mBinding.cpvColorPickerView
    newColorPanelView = mBinding.cpvColorPanelNew
    mBinding.ivBitmap.setImageBitmap(bitmap)

    // White counts as "no initial color", so passing Color.WHITE leaves both views at their own
    // defaults.
    if (initialColor != Color.WHITE) {
      colorPickerView.setColor(initialColor)
      newColorPanelView.setColor(initialColor)
    }

    colorPickerView.setOnColorChangedListener(object : ColorPickerView.OnColorChangedListener {
      override fun onColorChanged(newColor: Int) {
      }

      // Each selection updates the preview and calls listen, but the dialog stays open, so listen
      // may run several times.
      override fun onColorSelect(color: Int) {
        newColorPanelView.setColor(color)
        listen(color)
      }
    })
  }
}
