package home

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.home.HomeActivity

/**
 * Back on Home from a screen it launched: the native ad row is filled again.
 */
class HomeActivityResultCallback(private val activity: HomeActivity) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        activity.loadNativeAd()
    }
}
