/*
 * Drives the settings and help screens under Robolectric and checks where each tap leads. The
 * settings test clicks three rows in turn and reads the intent each one starts, calling nextTap
 * before every later click as setUp does before the first. The rating test goes through the rating
 * dialog, then pauses and resumes the same controller. The help tests tap the pager's right tab
 * and the guide entries.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.home

import android.content.Intent
import android.view.View
import app.databinding.DialogRatingBinding
import app.databinding.PagerBindingImpl
import app.databinding.SettingBinding
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.help.HelpActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.language.LanguageActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.playmedia.PlayMediaActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.setting.SettingActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ui.dialogs.RateDialogFragment

@RunWith(RobolectricTestRunner::class)
class SettingsHelpTest {
    @Before
    fun setUp() = nextTap()

    /**
     * Casts binding to SettingBinding so the rows can be reached by name; any other binding type
     * fails the test with a ClassCastException.
     */
    private val SettingActivity.rows get() = binding as SettingBinding

    @Test
    fun eachSettingsRowStartsItsIntent() {
        val settings = Robolectric.buildActivity(SettingActivity::class.java).setup().get().also { idle() }

        // The rate row opens the language list. The extra's default is false, so the assertion
        // fails when the flag is missing as well as when it is false.
        settings.rows.rateLayout.performClick()
        val language = settings.nextStarted()!!
        assertOpens(LanguageActivity::class.java, language)
        assertTrue(language.getBooleanExtra("IS_FROM_SETTINGS", false))

        nextTap()
        settings.rows.shareLayout.performClick()
        val chooser = settings.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The untyped getParcelableExtra is deprecated on newer API levels. The chooser carries
        // the real send intent under EXTRA_INTENT.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=" + settings.packageName))
        assertTrue(settings.statusOutApp.get())

        nextTap()
        settings.rows.policyLayout.performClick()
        val policy = settings.nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, policy.action)
        assertEquals("https://appmaker.example/policy", policy.dataString)
    }

    @Test
    fun ratingHidesTheRateRowOnTheNextResume() {
        val controller = Robolectric.buildActivity(SettingActivity::class.java).setup()
        idle()
        val settings = controller.get()
        assertEquals(View.VISIBLE, settings.rows.rateUsLayout.visibility)

        settings.rows.rateUsLayout.performClick()
        idle()
        // The cast throws if no fragment has this tag, so a dialog that never opened fails here.
        val dialog = settings.supportFragmentManager.findFragmentByTag("RatingDialog") as RateDialogFragment
        (dialog.mBinding as DialogRatingBinding).stars[2].performClick()
        idle()
        dialog.mBinding.let { (it as DialogRatingBinding).btnRate.performClick() }
        idle()
        assertTrue(prefs().getBoolean("IS_RATED"))

        // The row is expected to stay visible until the activity resumes again and reads the
        // stored IS_RATED flag.
        controller.pause().resume()
        idle()
        assertEquals(View.GONE, settings.rows.rateUsLayout.visibility)
    }

    @Test
    fun helpsToolsTabShowsTheToolList() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get().also { idle() }
        (help.binding as PagerBindingImpl).rightText.performClick()
        idle()
        assertEquals(1, help.binding.pager.currentItem)
        assertEquals(1, help.viewModel.currentPage.get())
        val tools = help.secondFragment.value.binding.rvTools
        assertEquals(7, tools.adapter!!.itemCount)
        // Only the children that are laid out are read, so shown holds the rows on screen in
        // order.
        val shown = (0 until tools.childCount).map { tools.getChildAt(it).findViewById<android.widget.TextView>(R.id.tv_subtitle).text.toString() }
        assertEquals(help.getString(R.string.tool_title_3), shown.first())
    }

    @Test
    fun helpsGuideEntriesOpenTheirVideos() {
        val help = Robolectric.buildActivity(HelpActivity::class.java).setup().get().also { idle() }
        val guide = help.firstFragment.value.binding

        guide.guideRemoveBackground.performClick()
        val background = help.nextStarted()!!
        assertOpens(PlayMediaActivity::class.java, background)
        // Each default is the opposite of the expected value, so a missing extra also fails:
        // remove background gets false and remove object gets true.
        assertFalse(background.getBooleanExtra("KEY_DESCRIPTION", true))

        nextTap()
        guide.guideRemoveObject.performClick()
        assertTrue(help.nextStarted()!!.getBooleanExtra("KEY_DESCRIPTION", false))
    }
}
