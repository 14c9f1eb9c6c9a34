/*
 * Opens the guide-video screen with KEY_DESCRIPTION false, the background-removal guide, and
 * checks its texts and that its player is set up with the bundled video. It also checks what Try
 * it and Back do with and without the photo permission. The click guard is cleared before each
 * test, and the shared helpers idle the main looper and read the activities that were started.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.home

import ads.AdNetworkPreferences
import android.content.Intent
import app.databinding.ActivityPlayMediaBinding2
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.playmedia.PlayMediaActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class GuideVideoTest {
    @Before
    fun setUp() = nextTap()

    private fun backgroundGuide(): PlayMediaActivity {
        val intent = Intent(appContext, PlayMediaActivity::class.java).putExtra("KEY_DESCRIPTION", false)
        return Robolectric.buildActivity(PlayMediaActivity::class.java, intent).setup().get().also { idle() }
    }

    private val PlayMediaActivity.views get() = binding as ActivityPlayMediaBinding2

    @Test
    fun theBackgroundGuidePlaysItsVideoAndTryItOpensTheGallery() {
        grantPhotos()
        val guide = backgroundGuide()
        assertEquals(guide.getString(R.string.title_remove_background_way_step2), guide.views.tvTitle.text.toString())
        assertEquals(guide.getString(R.string.txt_desc_action2), guide.views.tvDescription.text.toString())
        val player = guide.player!!
        assertEquals("asset:///video_guide/video_remove_background.mp4", player.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertTrue(player.playWhenReady)
        assertEquals(player, guide.views.playerView.player)

        guide.views.btnTryIt.performClick()
        idle()
        assertOpens(GalleryActivity::class.java, guide.nextStarted())
        // Try it stores the task name before opening the gallery, then finishes the guide.
        assertEquals("RemoveBackgroundActivity", prefs().getString("String_task_running"))
        assertTrue(guide.isFinishing)
    }

    @Test
    fun tryItWithoutThePermissionShowsTheSheet() {
        // No grantPhotos here, so READ_MEDIA_IMAGES is missing: the tap only shows the permission
        // sheet, starts nothing and does not finish.
        val guide = backgroundGuide()
        guide.views.btnTryIt.performClick()
        idle()
        assertTrue(guide.permissionDialog!!.isShowing)
        assertNull(guide.nextStarted())
        assertFalse(guide.isFinishing)
    }

    @Test
    fun forAnInstallFromAnAdNetworkTheSheetKeepsItsNoAdView() {
        // commit writes at once, so the value is stored before the activity reads it; with "paid"
        // stored, the sheet's container is expected to hold one child.
        AdNetworkPreferences.sharedPreferences.edit().putString("admob_network", "paid").commit()
        assertEquals(1, backgroundGuide().permissionDialog!!.binding.container.childCount)
    }

    @Test
    fun backReleasesThePlayer() {
        grantPhotos()
        val guide = backgroundGuide()
        // Back releases the player, leaving the reference null, and finishes the screen.
        guide.views.btnBack.performClick()
        idle()
        assertNull(guide.player)
        assertTrue(guide.isFinishing)
    }
}
