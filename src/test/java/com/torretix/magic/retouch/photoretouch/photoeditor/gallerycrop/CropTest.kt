/*
 * Drives the crop screen under Robolectric with a generated 200x100 photo. It opens the screen and
 * waits until the picture and the frame are in place. It then presses controls and checks the
 * frame ratio, the rotation angle, the undo and redo flags and the file handed to the remove
 * screen. Each action is followed by a fixed slice of main-looper time, so posted work runs before
 * the assertions read state.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.gallerycrop

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import app.databinding.CropControlsBinding
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop.CropImageActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CropTest {
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Up to 200 rounds of 50 ms looper time plus a 20 ms real sleep, about 14 s in all; the sleep
     * gives work off the main looper real time, which idling the looper does not advance.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /** A 200x100 photo: a red disc on white. */
    private fun photo(): Uri {
        // The width is twice the height, so an untouched frame has ratio 2, which later checks
        // compare against. The disc of radius 40 at (100, 50) spans x 60 to 140 and y 10 to 90,
        // inside the central 100x100 square.
        val bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).apply {
            drawColor(Color.WHITE)
            drawCircle(100f, 50f, 40f, Paint().apply { color = Color.RED })
        }
        val file = File(app.cacheDir, "photo.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun open(uri: Uri): CropImageActivity {
        val intent = Intent(app, CropImageActivity::class.java).setData(uri)
        val activity = Robolectric.buildActivity(CropImageActivity::class.java, intent).setup().get()
        // Both are needed: the drawable shows the photo was decoded, and a non-empty crop rect
        // shows the overlay was laid out over it.
        waitUntil("the photo under the frame") {
            activity.mGestureCropImageView.drawable != null && !activity.mOverlayView.cropViewRect.isEmpty
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        return activity
    }

    private val CropImageActivity.controls get() = binding as CropControlsBinding

    private fun click(view: View) {
        // Clearing the shared last-click time keeps the click guard from dropping taps made in
        // quick succession.
        com.facebook.applinks.LastClick.time = 0L
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }

    private fun chooseFrame(activity: CropImageActivity, label: String) {
        val list = activity.binding.recyclerView
        // The frame is found by its label; scrolling and idling first let the RecyclerView bind
        // that holder, without which findViewHolderForAdapterPosition could return null.
        val position = activity.getCropFrame().listItemFrame.indexOfFirst { it.name == label }
        list.scrollToPosition(position)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        click(list.findViewHolderForAdapterPosition(position)!!.itemView)
    }

    /**
     * Width over height of the overlay's crop rect: 2 for the untouched 200x100 photo, 1 after the
     * 1:1 frame.
     */
    private fun ratio(activity: CropImageActivity) = activity.mOverlayView.cropViewRect.let { it.width() / it.height() }

    @Test
    fun theSquareFrameThenNextGoesOnWithASquareCrop() {
        val activity = open(photo())
        chooseFrame(activity, "1:1")
        assertEquals(1f, ratio(activity), 0.01f)

        click(activity.controls.nextButton)
        waitUntil("the saved crop") { shadowOf(activity).peekNextStartedActivity() != null }
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RemoveActivity::class.java.name, next.component!!.className)
        // A square crop of a 100-pixel-high photo is 100 on a side, and its centre falls in the
        // red disc: red above 200, green below 50.
        val crop = BitmapFactory.decodeFile(next.data!!.path)
        assertEquals(crop.width, crop.height)
        assertEquals(100, crop.height)
        val centre = crop.getPixel(crop.width / 2, crop.height / 2)
        assertTrue(Color.red(centre) > 200 && Color.green(centre) < 50)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun undoAfterAFrameBringsTheFirstStateBack() {
        val activity = open(photo())
        // Undo returns to the state recorded at opening, so the ratio is 2 again, frame entry 0 is
        // selected again and entry 3 is not.
        assertEquals(2f, ratio(activity), 0.02f)
        chooseFrame(activity, "1:1")
        assertTrue(activity.getCropFrame().canUndo.get())

        click(activity.controls.undoButton)
        assertEquals(2f, ratio(activity), 0.02f)
        assertTrue(activity.getCropFrame().listItemFrame[0].status)
        assertFalse(activity.getCropFrame().listItemFrame[3].status)
        assertFalse(activity.getCropFrame().canUndo.get())
        assertTrue(activity.getCropFrame().canRedo.get())
    }

    /**
     * Down, move and up at y=10 share one timestamp; the 294 px leftward drag from x=400 to 106 is
     * expected below to turn the photo by 7 degrees.
     */
    private fun dragWheel(activity: CropImageActivity, fromX: Float, toX: Float) {
        val wheel = activity.binding.rotationWheel
        val time = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to fromX, MotionEvent.ACTION_MOVE to toX, MotionEvent.ACTION_UP to toX)) {
            wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, 10f, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }

    @Test
    fun undoTakesBackATurnAndRedoBringsItBack() {
        val activity = open(photo())
        val photoView = activity.mGestureCropImageView
        // Rotate turns the photo by 90 degrees; undo brings back 0 and ratio 2, and redo reapplies
        // 90. The extra undo resets the angle, so the wheel part starts from an unrotated photo.
        click(activity.controls.rotateButton)
        assertEquals(90f, photoView.currentAngle, 0.5f)

        click(activity.controls.undoButton)
        assertEquals(0f, photoView.currentAngle, 0.5f)
        assertEquals(2f, ratio(activity), 0.02f)
        assertTrue(activity.getCropFrame().canRedo.get())
        click(activity.controls.redoButton)
        assertEquals(90f, photoView.currentAngle, 0.5f)
        click(activity.controls.undoButton)

        dragWheel(activity, 400f, 106f)
        assertEquals(7f, photoView.currentAngle, 0.5f)
        click(activity.controls.undoButton)
        assertEquals(0f, photoView.currentAngle, 0.5f)

        // With the wheel turn undone, the handed-on crop keeps the photo's 2:1 shape within 0.05.
        click(activity.controls.nextButton)
        waitUntil("the photo handed on") { shadowOf(activity).peekNextStartedActivity() != null }
        val crop = BitmapFactory.decodeFile(shadowOf(activity).nextStartedActivity.data!!.path)
        assertEquals(2f, crop.width.toFloat() / crop.height, 0.05f)
    }

    @Test
    fun nextWithNoChangePassesTheOriginalPhoto() {
        // With nothing changed, the screen hands on the same uri and starts the next screen within
        // the click's one-second idle, with no wait for a save.
        val uri = photo()
        val activity = open(uri)
        click(activity.controls.nextButton)

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(RemoveActivity::class.java.name, next.component!!.className)
        assertEquals(uri, next.data)
    }
}
