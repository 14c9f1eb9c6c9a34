/*
 * Drives RemoveBackgroundActivity under Robolectric with native graphics. Before each test a fresh
 * ImageServer is started and its base url is stored under BASE_REMOVE_BG in AppPreferences. Each
 * test writes a PNG to the cache dir and opens the screen on its file uri. It then advances the
 * main looper until the view model's loading flag drops, and clicks, touches and renders views to
 * compare exact ARGB pixels. The two shadows below let saving and picking a photo finish
 * in-process. Background cells are chosen or picked only after next() has moved the screen to step
 * 1.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.removebg

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import app.ads.AppPreferences
import app.databinding.RemoveBackgroundPanelBindingImpl
import app.gallery.ItemBackground
import app.listener.StoragePermissionDialog
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.viewresult.ViewResultActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ImageServer
import java.io.File
import java.time.Duration

/**
 * Casts the activity's binding to the panel binding class to reach btnNext, btnUndo, btnRedo,
 * btnApply and layoutLoading; a binding of any other type throws ClassCastException.
 */
private val RemoveBackgroundActivity.panel get() = binding as RemoveBackgroundPanelBindingImpl

/** Plays the system's media scanner: every scanned file is reported at once with its file uri. */
@Implements(MediaScannerConnection::class)
class InstantScanner {
    companion object {
        @JvmStatic
        @Implementation
        fun scanFile(context: Context, paths: Array<String>, types: Array<String>?, callback: MediaScannerConnection.OnScanCompletedListener?) {
            // Reports only paths[0] and ignores types and the rest of paths. The callback runs
            // synchronously, before scanFile returns, with a file uri for that path. A null
            // callback means nothing is reported, and an empty paths array throws
            // ArrayIndexOutOfBoundsException.
            callback?.onScanCompleted(paths[0], Uri.fromFile(File(paths[0])))
        }
    }
}

/** The system's image store: reads the picture behind a uri (Robolectric's own gives a blank one). */
@Implements(MediaStore.Images.Media::class)
class ImageStore {
    /**
     * Opens the uri through the given resolver and decodes the stream, so a file uri written by
     * photo() yields that PNG's real pixels; a null stream from the resolver throws
     * NullPointerException through !!.
     */
    companion object {
        @JvmStatic
        @Implementation
        fun getBitmap(resolver: ContentResolver, uri: Uri): Bitmap =
            resolver.openInputStream(uri)!!.use { BitmapFactory.decodeStream(it) }
    }
}

/**
 * NATIVE graphics mode makes Canvas drawing and getPixel work on real pixels, which every colour
 * assertion here depends on; Config installs the two shadows above for every test in the class.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = [InstantScanner::class, ImageStore::class])
class RemoveBackgroundTest {
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * Opaque blue, 0xFF0000FF. getPixel results are compared with it as whole ARGB ints, so alpha
     * must be 255 as well.
     */
    private val blue = Color.rgb(0, 0, 255)
    private lateinit var server: ImageServer

    @Before
    fun startServer() {
        server = ImageServer.start(0)
        AppPreferences.init(app)
        AppPreferences.putString("BASE_REMOVE_BG", server.baseUrl())
    }

    @After
    fun stopServer() = server.stop()

    /**
     * Draws width×height ARGB_8888 pixels with the given block and writes them to
     * app.cacheDir/name as PNG, which ignores the quality argument and loses nothing. It returns a
     * file uri; reusing a name overwrites the earlier file.
     */
    private fun photo(name: String, width: Int, height: Int, draw: Canvas.() -> Unit): Uri {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        Canvas(bitmap).draw()
        val file = File(app.cacheDir, name)
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return Uri.fromFile(file)
    }

    /** A blue square in the middle of a white photo. */
    private fun blueShape() = photo("shape.png", 200, 150) {
        // On the 200×150 canvas the rect spans x 60–140 and y 45–105, so the photo's centre pixel
        // (100, 75) is blue and its corner (2, 2) stays white.
        drawColor(Color.WHITE)
        drawRect(60f, 45f, 140f, 105f, Paint().apply { color = blue })
    }

    /**
     * Polls up to 300 times: each round advances the main looper 50 ms of fake time, checks done,
     * then sleeps 20 ms of real time for off-thread work. After 300 misses (15 s of looper time,
     * at least 6 s real) it throws an AssertionError naming what.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Opens the screen on blueShape()'s uri and runs setup(), which creates, starts, resumes and
     * makes the activity visible. It then blocks until viewModel.loading reads false. It returns
     * the controller so a test can recreate the activity.
     */
    private fun start(): ActivityController<RemoveBackgroundActivity> {
        val intent = Intent(app, RemoveBackgroundActivity::class.java).setData(blueShape())
        val controller = Robolectric.buildActivity(RemoveBackgroundActivity::class.java, intent).setup()
        waitUntil("the server's answer") { controller.get().viewModel.loading.get().not() }
        return controller
    }

    private fun open(): RemoveBackgroundActivity = start().get()

    /**
     * Draws the view into a new bitmap of its current laid-out size; a view with zero width or
     * height makes createBitmap throw IllegalArgumentException.
     */
    private fun render(view: View): Bitmap =
        Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also { view.draw(Canvas(it)) }

    /**
     * Sleeps 600 ms of real time before each click, so consecutive clicks are at least that far
     * apart on the wall clock, then gives the main looper 1 s of fake time to run what the click
     * posted.
     */
    private fun click(view: View) {
        Thread.sleep(600)
        view.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000))
    }

    /**
     * Sends one gesture in view-local coordinates: the first point is ACTION_DOWN, the last
     * ACTION_UP and any between ACTION_MOVE. All events share one downTime and are 10 ms apart in
     * event time. With a single point only ACTION_DOWN is sent, because the 0 branch wins.
     */
    private fun touch(view: View, vararg points: Pair<Float, Float>) {
        val start = SystemClock.uptimeMillis()
        points.forEachIndexed { i, (x, y) ->
            val action = when (i) {
                0 -> MotionEvent.ACTION_DOWN
                points.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            view.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 10L, action, x, y, 0))
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /**
     * Drags across the frameTwo surface at half its height through 13 points from 20% to 80% of
     * its width (0.2 + 12 × 0.05 = 0.8), crossing the centre where the blue square sits.
     */
    private fun eraseAcrossTheMiddle(activity: RemoveBackgroundActivity) {
        val surface = activity.removeBgView.binding.frameTwo
        val y = surface.height / 2f
        touch(surface, *(0..12).map { surface.width * (0.2f + it * 0.05f) to y }.toTypedArray())
    }

    /**
     * Presses btnNext and checks that the view model reached step 1; the tests choose or pick
     * backgrounds only after this.
     */
    private fun next(activity: RemoveBackgroundActivity) {
        click(activity.panel.btnNext)
        assertEquals(1, activity.viewModel.step.get())
    }

    /**
     * Clicks the row of the first listBackground item whose uriItem contains name. With no match
     * the index is -1, findViewHolderForAdapterPosition gives null and !! throws; the same happens
     * when the row is not laid out. A non-ItemBackground item before the match throws
     * ClassCastException.
     */
    private fun chooseCell(activity: RemoveBackgroundActivity, name: String) {
        val list = activity.viewModel.listBackground
        val position = list.indexOfFirst { (it as ItemBackground).uriItem.contains(name) }
        activity.binding.rvBackground.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    private fun undo(activity: RemoveBackgroundActivity) =
        click(activity.panel.btnUndo)

    /**
     * Clicks tab 1, then cell 0 of the background list, and expects an ACTION_PICK intent started
     * for result. It answers with RESULT_OK carrying picked as data, then runs the looper 300 ms.
     */
    private fun pickOwnPhoto(activity: RemoveBackgroundActivity, picked: Uri) {
        click(activity.binding.rvTab.findViewHolderForAdapterPosition(1)!!.itemView)
        click(activity.binding.rvBackground.findViewHolderForAdapterPosition(0)!!.itemView)
        val pick = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_PICK, pick.intent.action)
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, Intent().setData(picked))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** The colour the screen shows at the middle of the view. */
    private fun shownAt(activity: RemoveBackgroundActivity, view: View): Int {
        // getLocationInWindow gives the view's top-left in window coordinates, so adding half its
        // width and height picks the pixel at its centre in a render of the whole decor view.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        return render(activity.window.decorView).getPixel(at[0] + view.width / 2, at[1] + view.height / 2)
    }

    /**
     * Sends a lone event of the given action at the view's centre, with downTime equal to
     * eventTime, then runs the looper 100 ms. Holding and releasing are therefore two separate
     * calls.
     */
    private fun press(view: View, action: Int) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, view.width / 2f, view.height / 2f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    @Test
    fun theWhiteAroundTheShapeTurnsTransparentAndTheBlueStays() {
        // Corner (2, 2) of the cut-out must be fully transparent and its centre exactly blue; the
        // tutorial dialog fragment must also have been added on this first open.
        val activity = open()
        val cutout = render(activity.removeBgView.viewSave)
        assertEquals(0, Color.alpha(cutout.getPixel(2, 2)))
        assertEquals(blue, cutout.getPixel(cutout.width / 2, cutout.height / 2))
        assertNotNull(activity.supportFragmentManager.findFragmentByTag("TutorialRemoveCrackDialog"))
    }

    @Test
    fun anEraseStrokeClearsTheBlueAndUndoBringsItBack() {
        val activity = open()
        // The stroke must clear the centre's alpha to 0 and set canUndo; one undo must then bring
        // back the exact blue.
        eraseAcrossTheMiddle(activity)
        val erased = render(activity.removeBgView.viewSave)
        assertEquals(0, Color.alpha(erased.getPixel(erased.width / 2, erased.height / 2)))
        assertTrue(activity.viewModel.canUndo.get())

        undo(activity)
        val restored = render(activity.removeBgView.viewSave)
        assertEquals(blue, restored.getPixel(restored.width / 2, restored.height / 2))
    }

    @Test
    fun holdingCompareShowsTheOriginalPhoto() {
        val activity = open()
        eraseAcrossTheMiddle(activity)
        val editor = activity.binding.flDeleteRestore
        // After the erase the editor's centre is no longer blue; holding the button shows blue
        // there and releasing hides it again.
        assertTrue(shownAt(activity, editor) != blue)

        press(activity.binding.holdButton, MotionEvent.ACTION_DOWN)
        assertEquals(blue, shownAt(activity, editor))
        press(activity.binding.holdButton, MotionEvent.ACTION_UP)
        assertTrue(shownAt(activity, editor) != blue)
    }

    @Test
    fun undoOfAMovePutsTheNewPictureBackWhereItWasPlaced() {
        val activity = open()
        next(activity)
        chooseCell(activity, "red")
        val stickers = activity.removeBgView.binding.stickerView
        // Reads MTRANS_Y, the vertical translation, from the first sticker's matrix; a null
        // stickers[0] throws through !!.
        fun top() = FloatArray(9).also { stickers.stickers[0]!!.matrix.getValues(it) }[Matrix.MTRANS_Y]
        // Runs for a wide 300×200 and then a tall 200×400 green picture, picked in turn, so undo
        // and redo are checked against the position each one was placed at.
        for ((name, width, height) in listOf(Triple("wide.png", 300, 200), Triple("tall.png", 200, 400))) {
            pickOwnPhoto(activity, photo(name, width, height) { drawColor(Color.GREEN) })
            val placed = top()
            // Drags from y 60 to y 20 at x 3, so the sticker should rise by 40; the repeated last
            // point is the ACTION_UP. The 0.5 tolerance absorbs float rounding.
            touch(stickers, 3f to 60f, 3f to 20f, 3f to 20f)
            assertEquals(placed - 40f, top(), 0.5f)

            undo(activity)
            assertEquals(placed, top(), 0.5f)
            click(activity.panel.btnRedo)
            assertEquals(placed - 40f, top(), 0.5f)
        }
    }

    @Test
    fun aFailedRequestTellsTheUserAndLeavesThePhotoEditable() {
        // With the server stopped the screen must still reach loading false, show the
        // remove_failed toast, keep isProcessing true and hide layoutLoading.
        server.stop()
        val activity = open()
        assertEquals(app.getString(R.string.remove_failed), ShadowToast.getTextOfLatestToast())
        assertTrue(activity.viewModel.isProcessing.get())
        assertEquals(View.GONE, activity.panel.layoutLoading.visibility)
    }

    @Test
    fun theRedCellPutsRedAroundTheShapeAndUndoTakesItAway() {
        val activity = open()
        next(activity)
        chooseCell(activity, "red")
        val composed = render(activity.removeBgView.viewSave)
        // With the red cell chosen, the transparent corner shows red while the centre stays blue;
        // undo must return the corner to alpha 0.
        assertEquals(Color.RED, composed.getPixel(2, 2))
        assertEquals(blue, composed.getPixel(composed.width / 2, composed.height / 2))

        undo(activity)
        assertEquals(0, Color.alpha(render(activity.removeBgView.viewSave).getPixel(2, 2)))
    }

    @Test
    fun aPickedPhotoBecomesTheBackgroundAndTheBlurSliderSoftensIt() {
        val green = Color.rgb(0, 170, 0)
        val yellow = Color.rgb(255, 220, 0)
        // The picked photo is green above y 100 and yellow from y 100 to 200, so column x = 2 of
        // the sharp render has a hard green/yellow edge.
        val picked = photo("picked.png", 300, 200) {
            drawColor(green)
            drawRect(0f, 100f, 300f, 200f, Paint().apply { color = yellow })
        }
        val activity = open()
        next(activity)
        pickOwnPhoto(activity, picked)

        val sharp = render(activity.removeBgView.viewSave)
        assertEquals(green, sharp.getPixel(2, 2))
        assertEquals(yellow, sharp.getPixel(2, sharp.height - 3))
        assertEquals(blue, sharp.getPixel(sharp.width / 2, sharp.height / 2))

        val slider = activity.binding.sbAlpha
        // Drags the slider from x 1 to one pixel short of its right edge at mid height; the end
        // point is repeated as the ACTION_UP.
        touch(slider, 1f to slider.height / 2f, slider.width - 1f to slider.height / 2f, slider.width - 1f to slider.height / 2f)
        val soft = render(activity.removeBgView.viewSave)
        // Counts pixels in column 2 that are neither exact green nor exact yellow. Blur spreads
        // the edge, so the soft render must have more than 10 such pixels beyond the sharp one.
        fun mixed(b: Bitmap) = (0 until b.height).count { b.getPixel(2, it) != green && b.getPixel(2, it) != yellow }
        assertTrue("blurred ${mixed(soft)} vs sharp ${mixed(sharp)}", mixed(soft) > mixed(sharp) + 10)
        assertEquals(blue, soft.getPixel(soft.width / 2, soft.height / 2))
    }

    @Test
    fun aPickedPhotoATenthOfTheViewWideStillFillsTheBackground() {
        val activity = open()
        next(activity)
        // side is a tenth of the view's width, for example 108 for a view 1080 wide; corner (2, 2)
        // must still come out green.
        val side = activity.removeBgView.width / 10
        pickOwnPhoto(activity, photo("small.png", side, side) { drawColor(Color.GREEN) })
        assertEquals(Color.GREEN, render(activity.removeBgView.viewSave).getPixel(2, 2))
    }

    @Test
    fun aColourPickerOpenWhenTheScreenIsRebuiltClosesWithoutACrash() {
        val controller = start()
        next(controller.get())
        click(controller.get().binding.rvBackground.findViewHolderForAdapterPosition(0)!!.itemView)
        assertNotNull(controller.get().supportFragmentManager.findFragmentByTag("ChooseColorDialog"))

        // recreate() destroys the activity and builds a new one; the colour picker fragment found
        // before must be gone afterwards.
        controller.recreate()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertNull(controller.get().supportFragmentManager.findFragmentByTag("ChooseColorDialog"))
    }

    @Test
    fun saveWritesTheComposedPictureAndOpensTheResult() {
        // The permission is granted here, while saveWithoutThePermission… leaves it out and
        // expects the permission sheet instead of a new screen.
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        val activity = open()
        next(activity)
        chooseCell(activity, "red")
        click(activity.panel.btnApply)
        var result: Intent? = null
        // Waits for the next started activity, which must be ViewResultActivity. InstantScanner
        // reports a file uri, and the test reads result.data.path as a file on disk.
        waitUntil("the result screen") { shadowOf(activity).nextStartedActivity?.also { result = it } != null }
        assertEquals(ViewResultActivity::class.java.name, result!!.component!!.className)
        val saved = File(result!!.data!!.path!!).inputStream().use { BitmapFactory.decodeStream(it) }
        assertEquals(Color.RED, saved.getPixel(2, 2))
        assertEquals(blue, saved.getPixel(saved.width / 2, saved.height / 2))
    }

    @Test
    fun saveWithoutThePermissionShowsThePermissionSheet() {
        val activity = open()
        click(activity.panel.btnApply)
        val sheet = ShadowDialog.getLatestDialog()
        assertTrue(sheet is StoragePermissionDialog && sheet.isShowing)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
