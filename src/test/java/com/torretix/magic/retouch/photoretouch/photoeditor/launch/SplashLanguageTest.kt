/*
 * Follows the first launch from the splash through the language list into onboarding, and also the
 * language list opened from settings. Timers run through idle, so the splash is checked after 1 s
 * and again after 4 s in total. The picked language is stored under language_key and read back by
 * onboarding, and its Next text shows that the language was applied.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.launch

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.ads.AppPreferences
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.boarding.OnboardingActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.language.LanguageActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SplashLanguageTest {
    /**
     * The expected names in on-screen order; all other texts are filtered out before comparing.
     */
    private val languages = listOf("Français", "English", "Español", "Português", "हिन्दी")

    @Test
    fun splashFillsItsBarThenOpensTheLanguageList() {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // After 1 s the progress bar has grown but no next screen has started yet.
        idle(1000)
        assertTrue(splash.binding.rightContainer.layoutParams.width > 0)
        assertEquals(null, shadowOf(splash).nextStartedActivity)

        idle(3000)
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(LanguageActivity::class.java.name, next.component!!.className)
        assertTrue(splash.isFinishing)

        val language = Robolectric.buildActivity(LanguageActivity::class.java, next).setup().get()
        idle(500)
        assertEquals(languages, language.shownTexts().filter { it in languages })
    }

    @Test
    fun pickedLanguageIsStoredAndOnboardingShowsInIt() {
        val language = Robolectric.buildActivity(LanguageActivity::class.java).setup().get()
        idle(500)
        // The confirm button appears only after a language is picked.
        assertFalse(language.binding.ivConfirm.isShown)
        // Position 2 is the row the test expects to store es.
        recycler(language).findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        idle(500)
        assertTrue(language.binding.ivConfirm.isShown)

        waitForNextTap()
        language.binding.ivConfirm.performClick()
        idle(500)
        assertEquals("es", AppPreferences.getString("language_key"))
        val next = shadowOf(language).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, next.component!!.className)

        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        // Onboarding's resources use the stored locale, so its button text is translated.
        assertEquals("es", onboarding.resources.configuration.locales[0].language)
        assertEquals("Siguiente", onboarding.binding.titleText.text.toString())
    }

    @Test
    fun fromSettingsTheStoredLanguageIsMarkedAndBackCloses() {
        // A stored code must be the only one marked when the list opens from settings, where the
        // back button shows.
        AppPreferences.putString("language_key", "pt")
        val intent = Intent(RuntimeEnvironment.getApplication(), LanguageActivity::class.java)
            .putExtra("IS_FROM_SETTINGS", true)
        val language = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        // Runs every queued main-looper task at once, instead of in 500 ms steps.
        shadowOf(Looper.getMainLooper()).idle()
        val marked = language.presenter.lstLanguage.filter { it.status }.map { it.keyLanguage }
        assertEquals(listOf("pt"), marked)
        assertTrue(language.binding.ivBack.isShown)

        language.binding.ivBack.performClick()
        assertTrue(language.isFinishing)
    }

    /**
     * Returns the first direct child of the root that is a RecyclerView; first throws if there is
     * none.
     */
    private fun recycler(activity: LanguageActivity): RecyclerView {
        val root = activity.binding.root as ViewGroup
        return (0 until root.childCount).map { root.getChildAt(it) }.first { it is RecyclerView } as RecyclerView
    }
}
