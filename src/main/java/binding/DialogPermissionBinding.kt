/*
 * Inflates the permission sheet's layout and finds its six views once, at construction. The
 * private constructor leaves inflate as the only way to build one.
 */
package binding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.customview.CustomSwitch

/**
 * View binding of dialog_permission, the permission sheet.
 */
class DialogPermissionBinding private constructor(private val rootView: View) : ViewBinding {
    /**
     * Each id must exist in dialog_permission, or construction fails on the null view.
     */
    @JvmField
    val container: FrameLayout = rootView.findViewById(R.id.container)

    @JvmField
    val switchNotify: CustomSwitch = rootView.findViewById(R.id.switchNotify)

    @JvmField
    val tvLabel: TextView = rootView.findViewById(R.id.tvLabel)

    @JvmField
    val tvStorage: TextView = rootView.findViewById(R.id.tvStorage)

    @JvmField
    val tvNotify: TextView = rootView.findViewById(R.id.tvNotify)

    @JvmField
    val ivExit: ImageView = rootView.findViewById(R.id.ivExit)

    /**
     * The same FrameLayout as container under a second name, not another view.
     */
    val adContainer: FrameLayout get() = container

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Returns the root unattached, so the caller adds it.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater) = DialogPermissionBinding(inflater.inflate(R.layout.dialog_permission, null, false))
    }
}
