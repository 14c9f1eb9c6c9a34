/*
 * Tests the gallery screen against a fake MediaStore provider registered under the media
 * authority. The provider answers every query from a shared list of ids, and a latch can hold a
 * query back while a refresh is in flight. Each test fills the list, opens the screen and waits
 * until the shimmer is hidden and the sample list has items. It then checks the photo grid, the
 * count label, paging, refresh, and which editor a tap opens for the stored running task.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.gallerycrop

import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.databinding.DataBindingUtil
import app.ads.AppPreferences
import app.databinding.ImageItemBinding
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop.CropImageActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.removebackground.RemoveBackgroundActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.io.File
import java.time.Duration
import java.util.concurrent.CountDownLatch

/** The device's photos as MediaStore lists them, newest first. */
class FakeMediaStore : ContentProvider() {
    override fun onCreate() = true
    /**
     * Uri, projection, selection and sort are ignored: rows come in list order, each with a
     * made-up DCIM path, so newest first means the order the test inserts.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // A set latch blocks the querying thread until it is counted down; null answers at once.
        held?.await()
        return MatrixCursor(arrayOf(MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA)).apply {
            photoIds.forEach { addRow(arrayOf<Any>(it, "/sdcard/DCIM/$it.jpg")) }
        }
    }
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

    /**
     * Statics shared by every test, which is why setUp resets both before each one.
     */
    companion object {
        val photoIds = ArrayList<Long>()
        var held: CountDownLatch? = null
    }
}

@RunWith(RobolectricTestRunner::class)
class GalleryTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        FakeMediaStore.photoIds.clear()
        FakeMediaStore.held = null
        // Registered under MediaStore.AUTHORITY, so the app's media queries through its content
        // resolver reach this provider.
        Robolectric.setupContentProvider(FakeMediaStore::class.java, MediaStore.AUTHORITY)
        // Initialised here so a test can store the running task before the screen opens.
        AppPreferences.init(app)
    }

    /**
     * Same polling as the crop tests: 50 ms of looper time and a 20 ms real sleep per round, 200
     * rounds at most.
     */
    private fun waitUntil(what: String, done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("timed out waiting for $what")
    }

    /**
     * Depth-first texts of views whose own visibility is VISIBLE; a hidden group drops all of its
     * children with it.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun open(): GalleryActivity {
        val activity = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        // Both must hold: the shimmer is hidden once the photo query is done, and the sample list
        // is filled.
        waitUntil("both lists") { activity.viewModel.isHideShimmer.get() && activity.binding.secondRecyclerView.adapter!!.itemCount > 0 }
        return activity
    }

    private fun tap(list: RecyclerView, position: Int) {
        com.facebook.applinks.LastClick.time = 0L
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun twoPhotosAreListedNewestFirstAndATapOpensTheTasksEditor() {
        // Position 0 holds id 8 and position 1 holds id 5, and the label shows "(2)". A tap with
        // task "RemoveActivity" opens the crop screen, while "RemoveBackgroundActivity" opens its
        // own screen, each with the content uri of the tapped id.
        FakeMediaStore.photoIds.addAll(listOf(8L, 5L))
        AppPreferences.putString("String_task_running", "RemoveActivity")
        val activity = open()
        val grid = activity.binding.recyclerView
        assertEquals(View.VISIBLE, grid.visibility)
        assertEquals(2, grid.adapter!!.itemCount)
        assertTrue(texts(activity.binding.root).contains("(2)"))

        tap(grid, 0)
        val crop = shadowOf(activity).nextStartedActivity
        assertEquals(CropImageActivity::class.java.name, crop.component!!.className)
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 8), crop.data)

        AppPreferences.putString("String_task_running", "RemoveBackgroundActivity")
        tap(grid, 1)
        val background = shadowOf(activity).nextStartedActivity
        assertEquals(RemoveBackgroundActivity::class.java.name, background.component!!.className)
        assertEquals(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 5), background.data)
    }

    @Test
    fun theFirst50PhotosComeAtOnceAndTheRestOnScrollingToTheEnd() {
        // Ids 60 down to 1: the first page holds 50 while the label shows the total of 60, and
        // scrolling to position 49, the last one loaded, brings in the other 10.
        FakeMediaStore.photoIds.addAll((60L downTo 1L).toList())
        val activity = open()
        val grid = activity.binding.recyclerView
        assertEquals(50, grid.adapter!!.itemCount)
        assertTrue(texts(activity.binding.root).contains("(60)"))

        grid.scrollToPosition(49)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(60, grid.adapter!!.itemCount)
    }

    @Test
    fun aPullToRefreshListsEachPhotoOnceNewestFirst() {
        FakeMediaStore.photoIds.addAll(listOf(1003L, 1002L, 1001L))
        val activity = open()
        // Id 1004 goes to the front after the first load, and the query is held so the refresh
        // stays in flight for 300 ms. Once it is released, each of the four ids must appear
        // exactly once, newest first.
        FakeMediaStore.photoIds.add(0, 1004L)
        val query = CountDownLatch(1)
        FakeMediaStore.held = query
        // The listener is read from SwipeRefreshLayout's private mListener field and called
        // directly in place of a pull gesture.
        ReflectionHelpers.getField<SwipeRefreshLayout.OnRefreshListener>(activity.binding.refreshLayout, "mListener").onRefresh()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        query.countDown()
        waitUntil("the new photos") { texts(activity.binding.root).contains("(4)") && activity.binding.recyclerView.adapter!!.itemCount > 0 }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))

        val ids = activity.viewModel.showListGallery.map { ContentUris.parseId(it.uri) }
        assertEquals(listOf(1004L, 1003L, 1002L, 1001L), ids)
        assertEquals(4, activity.binding.recyclerView.adapter!!.itemCount)
    }

    @Test
    fun aSampleOpensTheEditorWithACopyOfItself() {
        AppPreferences.putString("String_task_running", "RemoveActivity")
        val activity = open()
        tap(activity.binding.secondRecyclerView, 0)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CropImageActivity::class.java.name, intent.component!!.className)
        // The tapped sample is copied to cacheDir/temp_asset_file and that file's uri is handed to
        // the crop screen; its bytes must equal the first asset in sample_gallery.
        val copy = File(intent.data!!.path!!)
        assertEquals(File(app.cacheDir, "temp_asset_file"), copy)
        val sample = app.assets.list("sample_gallery")!!.first()
        assertArrayEquals(app.assets.open("sample_gallery/$sample").readBytes(), copy.readBytes())
    }

    @Test
    fun aGalleryCellWithNoPhotoYetBindsEmpty() {
        // Binding item_gallery with no photo set must leave the image view without a drawable.
        val cell = DataBindingUtil.inflate<ImageItemBinding>(LayoutInflater.from(app), R.layout.item_gallery, null, false)
        cell.executePendingBindings()
        assertNull(cell.imageView.drawable)
    }

    @Test
    fun anEmptyMediaStoreShowsTheSamplesAndNoPhoto() {
        // With no ids the photo grid is empty and "(0)" shows, while the sample list holds one
        // item per asset in sample_gallery.
        val activity = open()
        assertEquals(app.assets.list("sample_gallery")!!.size, activity.binding.secondRecyclerView.adapter!!.itemCount)
        assertEquals(0, activity.binding.recyclerView.adapter!!.itemCount)
        assertTrue(texts(activity.binding.root).contains("(0)"))
    }
}
