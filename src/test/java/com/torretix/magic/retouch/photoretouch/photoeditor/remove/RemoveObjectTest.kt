/*
 * Runs the object-removal screen against a local ImageServer and checks the edited pixels. Two
 * shadows replace the media scanner and the media-store decoder with plain file work, so loading
 * and saving stay in files. Each test draws a small photo with coloured rectangles and opens
 * RemoveActivity on it. It then brushes or taps, presses remove and waits in real time for the
 * result, counting red, green or blue pixels in the shown bitmap. Before each test the three
 * base-url preferences point at a fresh server, and the server is stopped afterwards.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.remove

import android.Manifest
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.BitmapDrawable
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import app.ads.AppPreferences
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.DataPredict
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.viewresult.ViewResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowToast
import server.ImageServer
import java.io.File
import java.time.Duration

/** The system's media scanner: reports each scanned file back with its uri. */
@Implements(MediaScannerConnection::class)
class ScannerShadow {
    /**
     * Calls the callback at once, on the calling thread, with a file uri for each path. The types
     * are ignored, and a null callback means nothing is reported.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, types: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            paths.forEach { callback?.onScanCompleted(it, Uri.fromFile(File(it))) }
        }
    }
}

/** The system's media store: decodes the photo file behind a uri. */
@Implements(MediaStore.Images.Media::class)
class MediaShadow {
    /**
     * Treats the uri's path as a file path, so only file uris decode; a uri with no path fails the
     * !!.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap = decode(File(uri.path!!))
    }
}

private fun decode(file: File): Bitmap = file.inputStream().use { BitmapFactory.decodeStream(it) }

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [ScannerShadow::class, MediaShadow::class])
class RemoveObjectTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * Null until the first Before runs. The failure test stops it early so that requests fail.
     */
    private var server: ImageServer? = null

    @Before
    fun startServer() {
        server = ImageServer.start(0)
        useServer(server!!.baseUrl())
    }

    @After
    fun stopServer() {
        server?.stop()
    }

    private fun useServer(url: String) {
        AppPreferences.init(context)
        // init must come before the writes. All three removal and detection endpoints point at the
        // same server.
        listOf("BASE_REMOVE_MANUAL", "BASE_REMOVE_DETECT", "BASE_AUTO_DETECT").forEach { AppPreferences.putString(it, url) }
    }

    /**
     * Each shape is a colour plus left, top, right and bottom in pixels on a 200 by 150 canvas;
     * for example, 80, 55, 120, 95 is a 40 by 40 square near the middle. The name uses nanoTime,
     * so every call writes a new file.
     */
    private fun photo(background: Int, vararg shapes: Pair<Int, IntArray>): Uri {
        val bitmap = Bitmap.createBitmap(200, 150, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.drawColor(background)
        shapes.forEach { (color, r) -> canvas.drawRect(r[0].toFloat(), r[1].toFloat(), r[2].toFloat(), r[3].toFloat(), Paint().apply { this.color = color }) }
        val file = File(context.cacheDir, "photo${System.nanoTime()}.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    private fun open(uri: Uri): RemoveActivity {
        val activity = Robolectric.buildActivity(RemoveActivity::class.java, Intent(context, RemoveActivity::class.java).setData(uri))
            .setup().get()
        frame(activity)
        return activity
    }

    /** Runs the main thread for a while and draws the window once, as a frame does. */
    private fun frame(activity: RemoveActivity) {
        val decor = activity.window.decorView
        // Drawing the whole window once runs each view's draw code, as a real frame would. The
        // window must already have a size, because createBitmap rejects a zero width or height.
        decor.draw(Canvas(Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    private fun waitFor(activity: RemoveActivity, done: () -> Boolean) {
        // Work that runs off the main thread needs real time. Each round sleeps 20 ms, then
        // advances the main looper by 20 ms, and the test fails after 20 s.
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            assertTrue("timed out", System.currentTimeMillis() < end)
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        frame(activity)
    }

    /**
     * The bitmap the screen shows, taken from imageOne's drawable; the cast fails if the drawable
     * is not a BitmapDrawable.
     */
    private fun shown(activity: RemoveActivity) = (activity.removeObjView.binding.imageOne.drawable as BitmapDrawable).bitmap

    private fun count(bitmap: Bitmap, test: (Int) -> Boolean): Int {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        return pixels.count(test)
    }

    /**
     * A colour counts only if its own channel is above 180 and the other two are below 90. Pure
     * red 255,0,0 passes and grey 128,128,128 fails, which leaves room for blended edge pixels.
     */
    private fun red(c: Int) = Color.red(c) > 180 && Color.green(c) < 90 && Color.blue(c) < 90
    private fun blue(c: Int) = Color.blue(c) > 180 && Color.red(c) < 90 && Color.green(c) < 90
    private fun green(c: Int) = Color.green(c) > 180 && Color.red(c) < 90 && Color.blue(c) < 90

    private fun touch(view: View, action: Int, x: Float, y: Float) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0))
    }

    /** Brushes over every red pixel of the photo, with a margin. */
    private fun brushOverRed(activity: RemoveActivity) {
        // Finds the bounding box of the red pixels in bitmapRoot and uses those bitmap coordinates
        // directly as touch coordinates.
        val root = activity.viewModel.bitmapRoot
        var left = root.width; var top = root.height; var right = 0; var bottom = 0
        for (x in 0 until root.width) for (y in 0 until root.height) if (red(root.getPixel(x, y))) {
            left = minOf(left, x); top = minOf(top, y); right = maxOf(right, x); bottom = maxOf(bottom, y)
        }
        val view = activity.removeObjView.drawView
        // One stroke starts at the top-left margin and then sweeps side to side every 5 px down to
        // the bottom margin. For the 80,55,120,95 square, red spans x 80 to 119 and y 55 to 94.
        // That gives rows at y 49, 54 … 99: eleven passes from x 74 to 125.
        touch(view, MotionEvent.ACTION_DOWN, left - 6f, top - 6f)
        var y = top - 6f
        while (y <= bottom + 6f) {
            touch(view, MotionEvent.ACTION_MOVE, left - 6f, y)
            touch(view, MotionEvent.ACTION_MOVE, right + 6f, y)
            y += 5f
        }
        touch(view, MotionEvent.ACTION_UP, right + 6f, bottom + 6f)
        frame(activity)
    }

    private fun removeByHand(activity: RemoveActivity) {
        brushOverRed(activity)
        // The remove button shows only once something is brushed. The wait ends when no red pixel
        // is left in the shown bitmap.
        assertEquals(View.VISIBLE, activity.binding.btnRemove.visibility)
        activity.binding.btnRemove.performClick()
        waitFor(activity) { count(shown(activity), ::red) == 0 }
    }

    /**
     * A getter, so each use draws and saves a new photo.
     */
    private val greyWithRedSquare get() = photo(Color.GRAY, Color.RED to intArrayOf(80, 55, 120, 95))

    @Test
    fun brushAndRemoveThenUndoRedo() {
        val activity = open(greyWithRedSquare)
        assertTrue(count(shown(activity), ::red) > 0)
        assertEquals(View.GONE, activity.binding.btnRemove.visibility)

        removeByHand(activity)
        // The removal is kept in bitmapRoot as well as in the view.
        assertEquals(0, count(activity.viewModel.bitmapRoot, ::red))

        // Undo brings the red back and redo removes it again, each checked after one frame.
        activity.binding.btnUndo.performClick()
        frame(activity)
        assertTrue(count(shown(activity), ::red) > 0)
        activity.binding.btnRedo.performClick()
        frame(activity)
        assertEquals(0, count(shown(activity), ::red))
    }

    @Test
    fun failedRemovalShowsToastAndOffersRemoveAgain() {
        // Stopping the server before the screen opens makes the removal request fail.
        server!!.stop()
        val activity = open(greyWithRedSquare)
        brushOverRed(activity)
        activity.binding.btnRemove.performClick()
        // Waits for any toast and then requires the removal-failed text. The button stays visible
        // for another try, and the red is untouched.
        waitFor(activity) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.remove_failed), ShadowToast.getTextOfLatestToast())
        assertEquals(View.VISIBLE, activity.binding.btnRemove.visibility)
        assertTrue(count(shown(activity), ::red) > 0)
    }

    @Test
    fun pickDetectedObjectRemoveAndUndo() {
        val activity = open(photo(Color.WHITE, Color.RED to intArrayOf(20, 40, 60, 80), Color.BLUE to intArrayOf(120, 50, 170, 100)))
        val vm = activity.viewModel
        activity.binding.tabAuto.performClick()
        // The test treats historyAutoManager reaching position 0 as the end of detection.
        waitFor(activity) { vm.historyAutoManager.position == 0 }
        assertEquals(2, activity.binding.rvLayer.adapter!!.itemCount)
        assertEquals("2", activity.binding.tvCount.text.toString())
        assertEquals(View.GONE, activity.binding.btnRemove.visibility)
        // The blue count before removal lets the test show that removing the red object leaves the
        // blue one untouched.
        val blueBefore = count(shown(activity), ::blue)

        // bbox holds left, top, right, bottom. The box whose centre pixel is red is the red
        // square; for example, 20,40,60,80 has its centre at 40,60.
        val red = vm.boundingBoxes.first { red(vm.bitmapRoot.getPixel(((it.bbox[0] + it.bbox[2]) / 2).toInt(), ((it.bbox[1] + it.bbox[3]) / 2).toInt())) }
        touch(activity.removeObjView.drawView, MotionEvent.ACTION_DOWN, (red.bbox[0] + red.bbox[2]) / 2, (red.bbox[1] + red.bbox[3]) / 2)
        frame(activity)
        assertEquals(View.VISIBLE, activity.binding.btnRemove.visibility)
        activity.binding.btnRemove.performClick()
        waitFor(activity) { count(shown(activity), ::red) == 0 }
        assertEquals(blueBefore, count(shown(activity), ::blue))
        // Removal drops the object from the list and the count, and undo puts it back.
        assertEquals(1, activity.binding.rvLayer.adapter!!.itemCount)
        assertEquals("1", activity.binding.tvCount.text.toString())

        activity.binding.btnUndo.performClick()
        frame(activity)
        assertTrue(count(shown(activity), ::red) > 0)
        assertEquals(2, activity.binding.rvLayer.adapter!!.itemCount)
    }

    @Test
    fun aBoxWithFewerThanFourValuesIsSkippedWhenBoxesAreTappedAndRedrawn() {
        val activity = open(photo(Color.WHITE, Color.RED to intArrayOf(20, 40, 60, 80)))
        val vm = activity.viewModel
        activity.binding.tabAuto.performClick()
        waitFor(activity) { vm.historyAutoManager.position == 0 }
        val box = vm.boundingBoxes.single()
        // A box with only two values is put first, so every pass over the boxes meets it before
        // the real one.
        vm.boundingBoxes.add(0, DataPredict(listOf(0f, 0f), "0.5", "part"))

        // The first tap selects the real box and the second deselects it, so status ends false and
        // the button is hidden. The short box must stop neither pass.
        repeat(2) {
            touch(activity.removeObjView.drawView, MotionEvent.ACTION_DOWN, (box.bbox[0] + box.bbox[2]) / 2, (box.bbox[1] + box.bbox[3]) / 2)
            frame(activity)
        }
        assertFalse(box.status)
        assertEquals(View.GONE, activity.binding.btnRemove.visibility)
    }

    @Test
    fun undoOnTheObjectsTabKeepsTheBrushTabsRemoval() {
        val activity = open(photo(Color.GRAY, Color.RED to intArrayOf(80, 55, 120, 95), Color.GREEN to intArrayOf(140, 60, 180, 100)))
        val vm = activity.viewModel
        removeByHand(activity)

        // The red square is brushed away first, so the objects tab finds only the green one.
        activity.binding.tabAuto.performClick()
        waitFor(activity) { vm.historyAutoManager.position == 0 }
        val panel = activity.binding.bottomPanel
        // The panel's top plus its translation must reach its parent's height, which puts it fully
        // out of view.
        assertTrue(panel.top + panel.translationY >= (panel.parent as View).height)
        val box = vm.boundingBoxes.single()
        touch(activity.removeObjView.drawView, MotionEvent.ACTION_DOWN, (box.bbox[0] + box.bbox[2]) / 2, (box.bbox[1] + box.bbox[3]) / 2)
        frame(activity)
        activity.binding.btnRemove.performClick()
        waitFor(activity) { count(shown(activity), ::green) == 0 }
        // Undo on this tab brings back only the green square.
        activity.binding.btnUndo.performClick()
        frame(activity)
        assertTrue(count(shown(activity), ::green) > 0)

        // Back on the brush tab the brush removal stands. Red stays gone, green is back, undo is
        // still possible and bitmapRoot matches the shown bitmap pixel for pixel.
        activity.binding.tabManual.performClick()
        frame(activity)
        assertEquals(0, count(shown(activity), ::red))
        assertTrue(count(shown(activity), ::green) > 0)
        assertTrue(vm.canUndo.get())
        assertTrue(vm.bitmapRoot.sameAs(shown(activity)))
    }

    @Test
    fun plainPhotoListsNoObject() {
        // A single-colour photo gives zero objects and no remove button.
        val activity = open(photo(Color.WHITE))
        activity.binding.tabAuto.performClick()
        waitFor(activity) { activity.viewModel.historyAutoManager.position == 0 }
        assertEquals(0, activity.binding.rvLayer.adapter!!.itemCount)
        assertEquals("0", activity.binding.tvCount.text.toString())
        assertEquals(View.GONE, activity.binding.btnRemove.visibility)
    }

    @Test
    fun saveWritesTheEditedPhotoAndOpensTheResult() {
        // Granting the photo permission lets save go ahead without showing the sheet.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = open(greyWithRedSquare)
        removeByHand(activity)
        activity.binding.btnSave.performClick()
        // peek leaves the intent in place so that the next line can take it.
        waitFor(activity) { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(ViewResultActivity::class.java.name, started.component!!.className)
        // The saved file is read back from the started intent's data path and must match
        // bitmapRoot exactly.
        val saved = decode(File(started.data!!.path!!))
        assertTrue(saved.sameAs(activity.viewModel.bitmapRoot))
    }

    @Test
    fun saveWithoutPermissionShowsTheSheetFirst() {
        // Without the permission, save shows the sheet, starts nothing and writes no picture.
        // listFiles returns null when the folder does not exist, hence isNullOrEmpty.
        val activity = open(greyWithRedSquare)
        activity.binding.btnSave.performClick()
        frame(activity)
        assertTrue(activity.permissionDialog!!.isShowing)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertTrue(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles().isNullOrEmpty())
    }
}
