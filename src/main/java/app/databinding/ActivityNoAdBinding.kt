package app.databinding

import android.view.LayoutInflater
import android.view.View
import androidx.viewbinding.ViewBinding
import com.torretix.magic.retouch.photoretouch.photoeditor.R

/**
 * View binding of activity_no_ad, the plain box shown where no ad is placed.
 */
class ActivityNoAdBinding private constructor(private val rootView: View) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        @JvmStatic
        fun bind(view: View) = ActivityNoAdBinding(view)

        @JvmStatic
        fun inflate(inflater: LayoutInflater) = bind(inflater.inflate(R.layout.activity_no_ad, null, false))
    }
}
