/*
 * Every handler first checks allowClick from BaseViewModel, so a click it rejects does nothing.
 * The two tool handlers share openGallery, which records the chosen tool before handing over to
 * the activity's interstitial-then-gallery flow. Settings and help skip the interstitial and start
 * their activities at once.
 */
package home

import android.content.Context
import android.content.Intent
import app.ads.AppPreferences
import app.dialog.BaseViewModel
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.help.HelpActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.home.HomeActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.setting.SettingActivity

/**
 * Home's clicks: each tool stores the task the gallery opens next and goes to the gallery;
 * settings and help open their screens.
 */
class HomeViewModel(context: Context, holder: HomeActivityHolder) : BaseViewModel(context, holder) {
    override fun setup() {}

    fun onRemoveObject() = openGallery("RemoveActivity")

    fun onRemoveBackground() = openGallery("RemoveBackgroundActivity")

    fun onSetting() {
        if (allowClick()) getActivity().startActivity(Intent(context, SettingActivity::class.java))
    }

    fun onHelp() {
        if (allowClick()) getActivity().startActivity(Intent(context, HelpActivity::class.java))
    }

    /**
     * A rejected click returns before the preference is written, so the task stored by an earlier
     * click stays as it was.
     */
    private fun openGallery(task: String) {
        if (!allowClick()) return
        // The task is stored as the tool activity's class name in a plain string. For example,
        // onRemoveObject stores "RemoveActivity".
        AppPreferences.putString("String_task_running", task)
        (execute as HomeActivity).showInterstitialThenGallery()
    }
}
