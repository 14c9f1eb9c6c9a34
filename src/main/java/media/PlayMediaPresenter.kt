package media

import android.content.Context
import androidx.databinding.ObservableField
import app.dialog.BaseViewModel
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.playmedia.PlayMediaActivity

/**
 * The guide video's title and description, and its clicks: back leaves, "try it" goes to the
 * gallery for that tool.
 */
class PlayMediaPresenter(context: Context, view: PlayMediaView) : BaseViewModel(context, view) {
    lateinit var title: ObservableField<String>
    lateinit var description: ObservableField<String>

    override fun setup() {}

    fun onBack() {
        (execute as PlayMediaActivity).onBackPressed()
    }

    fun onTryIt() {
        if (allowClick()) (execute as PlayMediaActivity).navigateToGallery()
    }
}
