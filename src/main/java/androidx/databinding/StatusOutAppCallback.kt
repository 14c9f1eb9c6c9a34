package androidx.databinding

import com.nlbn.ads.util.AdsManager
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity

/**
 * A screen's statusOutApp flag (kind 1 the background editor, kind 2 settings): while the user is
 * away in another app the app-open ad stays off for that screen, and it is on again on return.
 */
class StatusOutAppCallback(private val target: Any, private val kind: Int) : Observable.OnPropertyChangedCallback() {
    override fun onPropertyChanged(sender: Observable?, propertyId: Int) {
        val screen = if (kind == 1) RemoveBackgroundActivity::class.java else target.javaClass
        if ((sender as ObservableBoolean).get()) {
            AdsManager.getInstance().disableFor(screen)
        } else {
            AdsManager.getInstance().enableFor(screen)
        }
    }
}
