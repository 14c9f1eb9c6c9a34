/*
 * Walks the onboarding pager with its Next button and checks where the last page leads, as well as
 * how each page lays out. tapNext resets the click guard, clicks the button and runs 500 ms of
 * timers, so each call moves one page. shownTitle reads the current page through the pager's inner
 * RecyclerView before returning its title. The KEY_OPEN_FIRST_CLICK3 preference decides which
 * screen follows the last page.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.launch

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ads.AppPreferences
import app.databinding.ItemImageTextBinding
import app.dialog.ItemViewModel
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.boarding.OnboardingActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.home.HomeActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.permission.PermissionActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OnboardingTest {
    private val titles = listOf(
        "Remove unwanted objects", "Pick objects automatically", "Remove the background", "Put a new background",
    )

    /** The shown page's title, once its picture, title and whole description are seen to fit the page. */
    private fun OnboardingActivity.shownTitle(): String {
        // A ViewPager2 keeps its pages in a RecyclerView that is its first child.
        val pages = binding.pager.getChildAt(0) as RecyclerView
        val page = (pages.findViewHolderForAdapterPosition(binding.pager.currentItem) as ItemViewModel).binding as ItemImageTextBinding
        assertEquals(View.GONE, binding.rlNative.visibility)
        // The picture must end above the title. The description must wrap to more than one line
        // without being cut off, and it must end inside the page.
        assertTrue(page.imageView.bottom <= page.titleText.top)
        val description = page.subtitleText
        assertTrue(description.lineCount > 1 && description.layout.height <= description.height)
        assertTrue(description.bottom <= page.root.height)
        return page.titleText.text.toString()
    }

    private fun OnboardingActivity.tapNext() {
        waitForNextTap()
        binding.titleText.performClick()
        idle(500)
    }

    @Test
    fun nextWalksThePagesThenOpensThePermissionsOnFirstRun() {
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle(500)
        assertEquals("Next", onboarding.binding.titleText.text.toString())
        val shown = mutableListOf(onboarding.shownTitle())
        // Three taps after the first page give four titles, which must match titles in order.
        repeat(3) {
            onboarding.tapNext()
            shown += onboarding.shownTitle()
        }
        assertEquals(titles, shown)

        // A fourth tap on the last page opens the permissions screen flagged as a first run,
        // stores KEY_OPEN_FIRST_CLICK2 and finishes onboarding.
        onboarding.tapNext()
        val next = shadowOf(onboarding).nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, next.component!!.className)
        assertTrue(next.getBooleanExtra("KEY_OPEN_FIRST_APP", false))
        assertTrue(AppPreferences.getBoolean("KEY_OPEN_FIRST_CLICK2"))
        assertTrue(onboarding.isFinishing)
    }

    @Test
    fun onceThePermissionsAreDoneTheLastPageOpensHome() {
        // With this flag stored first, the same four taps open Home instead: three page moves,
        // then one tap on the last page.
        AppPreferences.putBoolean("KEY_OPEN_FIRST_CLICK3", true)
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle(500)
        repeat(4) { onboarding.tapNext() }
        assertEquals(HomeActivity::class.java.name, shadowOf(onboarding).nextStartedActivity.component!!.className)
    }
}
