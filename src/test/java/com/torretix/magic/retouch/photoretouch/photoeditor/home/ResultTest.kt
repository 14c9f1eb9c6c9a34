/*
 * Tests the result screen with an 80x40 PNG written to cacheDir and passed as the intent data. It
 * checks that the picture is shown in its 2:1 shape and that sharing wraps an ACTION_SEND with the
 * picture in a chooser. It also checks that the home control raises the save count, sets the save
 * flag, opens home and finishes the screen.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import app.databinding.ViewResultBinding
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.home.HomeActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.viewresult.ViewResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class ResultTest {
    private lateinit var picture: Uri

    @Before
    fun setUp() {
        nextTap()
        val file = File(appContext.cacheDir, "saved.png")
        // 80x40 gives the 2:1 shape that the first test checks on the shown bitmap.
        ImageIO.write(BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "png", file)
        picture = Uri.fromFile(file)
    }

    private fun result(): ViewResultActivity {
        val intent = Intent(appContext, ViewResultActivity::class.java).setData(picture)
        return Robolectric.buildActivity(ViewResultActivity::class.java, intent).setup().get()
    }

    private val ViewResultActivity.views get() = binding as ViewResultBinding

    @Test
    fun theResultShowsTheSavedPicture() {
        val result = result()
        var shown: Bitmap? = null
        // Up to 50 rounds of 100 ms looper time and a 20 ms real sleep, since the picture loads
        // off the main looper; the loop stops as soon as the view holds a bitmap.
        for (i in 1..50) {
            idle(100)
            Thread.sleep(20)
            shown = (result.views.imageView1.drawable as? BitmapDrawable)?.bitmap
            if (shown != null) break
        }
        assertEquals(picture, result.presenter.imageUri().get())
        // The shown bitmap must keep the file's 2:1 shape, whatever size the loader chose.
        assertEquals(2 * shown!!.height, shown.width)
    }

    @Test
    fun sharingToTheChooserCarriesThePicture() {
        val sharer = ComponentName("com.example.sharer", "com.example.sharer.Share")
        shadowOf(appContext.packageManager).addActivityIfNotPresent(sharer)
        shadowOf(appContext.packageManager).addIntentFilterForActivity(
            sharer, IntentFilter(Intent.ACTION_SEND).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataType("image/*")
            }
        )
        val result = result()
        result.views.imageView5.performClick()
        val chooser = result.nextStarted()!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // EXTRA_INTENT holds the wrapped share; the typed getParcelableExtra is deprecated from
        // API 33, hence the suppressions.
        @Suppress("DEPRECATION")
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, share.action)
        @Suppress("DEPRECATION")
        assertEquals(picture, share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM))
    }

    @Test
    fun homeCountsTheSaveAndOpensHome() {
        // The count goes from 1 to 2 and the flag is set, the pair that HomeTest uses to show the
        // rate prompt.
        prefs().putInt("INT_COUNT_SAVE_PHOTO", 1)
        val result = result()
        result.views.adsAllBanner.performClick()
        assertEquals(2, prefs().getInt("INT_COUNT_SAVE_PHOTO"))
        assertTrue(prefs().getBoolean("BOOLEAN_COUNT_SAVE_PHOTO"))
        assertOpens(HomeActivity::class.java, result.nextStarted())
        assertTrue(result.isFinishing)
    }
}
