/*
 * Tests the home screen with the photo permission granted and the click guard cleared before each
 * test. Each tool button stores its task name and opens the gallery, and settings and help open
 * their screens. A rate prompt, found under the fragment tag "SaveVoiceActivity", shows or not
 * depending on the stored save count and flag, and rating stores IS_RATED and opens the store
 * page.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.home

import android.content.Intent
import app.databinding.DialogRatingBinding
import app.databinding.HomeBindingImpl
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.help.HelpActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.home.HomeActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import ui.dialogs.RateDialogFragment

@RunWith(RobolectricTestRunner::class)
class HomeTest {
    @Before
    fun setUp() {
        grantPhotos()
        nextTap()
    }

    private fun home(): ActivityController<HomeActivity> =
        Robolectric.buildActivity(HomeActivity::class.java).setup().also { idle() }

    private val HomeActivity.views get() = binding as HomeBindingImpl

    /**
     * A null result means the prompt is not showing.
     */
    private fun HomeActivity.ratePrompt() =
        supportFragmentManager.findFragmentByTag("SaveVoiceActivity") as RateDialogFragment?

    @Test
    fun eachToolOpensTheGalleryWithItsTask() {
        val home = home().get()

        home.views.btnRemoveObject.performClick()
        idle()
        assertOpens(GalleryActivity::class.java, home.nextStarted())
        assertEquals("RemoveActivity", prefs().getString("String_task_running"))

        // The first tap just set the last-click time, so the guard is cleared again or this second
        // tap would come too soon and be dropped.
        nextTap()
        home.views.btnRemoveBackground.performClick()
        idle()
        assertOpens(GalleryActivity::class.java, home.nextStarted())
        assertEquals("RemoveBackgroundActivity", prefs().getString("String_task_running"))
    }

    @Test
    fun settingsAndHelpOpenTheirScreens() {
        val home = home().get()
        // No idle is needed here: these screens are started within the click itself.
        home.views.btnSetting.performClick()
        assertOpens(SettingActivity::class.java, home.nextStarted())
        nextTap()
        home.views.btnHelp.performClick()
        assertOpens(HelpActivity::class.java, home.nextStarted())
    }

    @Test
    fun theRatePromptShowsOnceAtTheSecondSave() {
        // A count of 2 with the flag set shows the prompt on opening; after it is dismissed, a
        // pause and resume must not bring it back, so it shows only once.
        prefs().putInt("INT_COUNT_SAVE_PHOTO", 2)
        prefs().putBoolean("BOOLEAN_COUNT_SAVE_PHOTO", true)
        val controller = home()
        val prompt = controller.get().ratePrompt()
        assertNotNull(prompt)
        assertTrue(prompt!!.dialog!!.isShowing)

        prompt.dismiss()
        idle()
        controller.pause().resume()
        idle()
        assertNull(controller.get().ratePrompt())
    }

    @Test
    fun theRatePromptDoesNotShowAtTheThirdSave() {
        // The same flag with a count of 3 shows no prompt.
        prefs().putInt("INT_COUNT_SAVE_PHOTO", 3)
        prefs().putBoolean("BOOLEAN_COUNT_SAVE_PHOTO", true)
        assertNull(home().get().ratePrompt())
    }

    @Test
    fun ratingStoresItAndOpensTheStorePage() {
        prefs().putInt("INT_COUNT_SAVE_PHOTO", 2)
        prefs().putBoolean("BOOLEAN_COUNT_SAVE_PHOTO", true)
        val home = home().get()
        assertFalse(prefs().getBoolean("IS_RATED"))

        (home.ratePrompt()!!.mBinding as DialogRatingBinding).btnRate.performClick()
        idle()
        // Rate sets IS_RATED, starts an ACTION_VIEW whose data ends in id=<package name> and
        // removes the prompt.
        assertTrue(prefs().getBoolean("IS_RATED"))
        val store = home.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertTrue(store.dataString!!.endsWith("id=" + home.packageName))
        assertNull(home.ratePrompt())
    }
}
