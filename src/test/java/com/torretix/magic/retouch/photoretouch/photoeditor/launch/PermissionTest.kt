/*
 * Checks the permission list shown on first run and the permission sheet on Home. askForPhotos
 * plays the system dialog's part: it taps row 1 and reads the request that Robolectric recorded.
 * On a grant it also grants the permission in the shadow app, so later permission checks agree. It
 * then passes the answer to onRequestPermissionsResult itself. On Home the request goes through
 * DexterActivity, which the test builds from the started intent and answers the same way.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.launch

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.widget.Switch
import org.robolectric.RuntimeEnvironment
import app.databinding.HomeBindingImpl
import app.databinding.RowBinding
import app.databinding.ScrollListBindingImpl
import app.dialog.ItemViewModel
import com.karumi.dexter.DexterActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.home.HomeActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.permission.PermissionActivity
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PermissionTest {
    private fun firstRun(): PermissionActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), PermissionActivity::class.java)
            .putExtra("KEY_OPEN_FIRST_APP", true)
        return Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().get().also { idle(500) }
    }

    /**
     * Rows are found by adapter position, so the row must be laid out. Otherwise the view holder
     * is null and the cast fails.
     */
    private fun PermissionActivity.row(position: Int): RowBinding {
        val list = (binding as ScrollListBindingImpl).rvList
        return (list.findViewHolderForAdapterPosition(position) as ItemViewModel).binding as RowBinding
    }

    /** Taps the photos row and answers the system's question. */
    private fun PermissionActivity.askForPhotos(result: Int) {
        waitForNextTap()
        row(1).primaryView.performClick()
        val request = shadowOf(this).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions)
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        }
        // Robolectric records the request but never answers it, so the result is delivered here
        // with the recorded request code.
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(result))
        idle(500)
    }

    @Test
    fun grantingPhotosTurnsItsRowOnAndTheButtonOpensHome() {
        val permission = firstRun()
        // There are two entries in this order: row 0 is notifications and row 1 is photos.
        assertEquals(listOf("Send notifications", "Access your photos"), permission.presenter.lstPermission.map { it.namePermission })
        assertFalse((permission.row(1).state as Switch).isChecked)

        permission.askForPhotos(PackageManager.PERMISSION_GRANTED)
        assertTrue((permission.row(1).state as Switch).isChecked)

        // After a grant the button is shown and opens Home.
        assertTrue(permission.binding.titleText.isShown)
        permission.binding.titleText.performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(permission).nextStartedActivity.component!!.className)
    }

    @Test
    fun aDenialLeavesThePhotosRowOffAndTheNextTapOpensTheAppSettings() {
        val permission = firstRun()
        permission.askForPhotos(PackageManager.PERMISSION_DENIED)
        assertFalse((permission.row(1).state as Switch).isChecked)
        assertFalse(permission.presenter.lstPermission[1].status)

        // After a denial, tapping the same row again opens the app's details page in system
        // settings.
        waitForNextTap()
        permission.row(1).primaryView.performClick()
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", shadowOf(permission).nextStartedActivity.action)
    }

    @Test
    fun theSheetOnHomeAsksForPhotosThenHomeGoesOnToTheGallery() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup().also { idle(500) }
        val home = controller.get()
        val removeObject = (home.binding as HomeBindingImpl).btnRemoveObject
        waitForNextTap()
        removeObject.performClick()
        idle(500)
        // Without the photo permission, the first tap shows the sheet and starts no activity.
        val sheet = home.permissionDialog!!
        assertTrue(sheet.isShowing)
        assertEquals(null, shadowOf(home).nextStartedActivity)

        sheet.binding.tvStorage.performClick()
        val ask = shadowOf(home).nextStartedActivity
        assertEquals(DexterActivity::class.java.name, ask.component!!.className)
        // Building the started intent into an activity makes Dexter issue the permission request
        // that the test then answers.
        val dexter = Robolectric.buildActivity(DexterActivity::class.java, ask).setup().get()
        val request = shadowOf(dexter).lastRequestedPermission
        assertArrayEquals(arrayOf(Manifest.permission.READ_MEDIA_IMAGES), request.requestedPermissions)
        shadowOf(home.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Pausing and resuming lets Home see the granted permission and close the sheet. The next
        // tap then goes straight to the gallery.
        controller.pause().resume()
        idle(500)
        assertFalse(sheet.isShowing)

        waitForNextTap()
        removeObject.performClick()
        idle(500)
        assertEquals(GalleryActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }
}
