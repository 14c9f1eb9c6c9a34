/*
 * Builds the permission list the view shows and keeps it in step with user toggles. setup must run
 * first. It fills lstPermission with a notification entry on API 33 and up, plus one media or
 * storage entry, each marked with its current grant state. It then wraps the list in an adapter
 * whose item clicks go through ItemSelectCallback. togglePermission flips one entry and redraws
 * that row, and it sets two first-run preference flags only when every entry reads as granted.
 */
package app.listener

import android.Manifest.permission.POST_NOTIFICATIONS
import android.Manifest.permission.READ_MEDIA_IMAGES
import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.app.Activity
import android.os.Build
import androidx.databinding.ObservableField
import app.ads.AppPreferences
import app.dialog.BaseAdapter
import app.dialog.BaseViewModel
import app.util.ItemSelectCallback
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.torretix.magic.retouch.photoretouch.photoeditor.R

class PermissionPresenter(mContext: Context, mView: PermissionView) :
    BaseViewModel(mContext, mView) {
    lateinit var mAdapter: ObservableField<BaseAdapter>
    /**
     * The list order is fixed. On API 33 and up, index 0 is notifications and index 1 is media
     * images; below that, the only entry is external storage at index 0.
     */
    lateinit var lstPermission: ArrayList<PermissionModel>

    override fun setup() {
        lstPermission = ArrayList()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // context is cast to Activity, so setup throws ClassCastException when the presenter
            // was built with a non-Activity context.
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    context as Activity,
                    POST_NOTIFICATIONS
                )
            ) {
                lstPermission.add(
                    PermissionModel(
                        context!!.getString(R.string.send_notifications_5df379),
                        "SEND_NOTIFICATION",
                        true
                    )
                )
            } else {
                lstPermission.add(
                    PermissionModel(
                        context!!.getString(R.string.send_notifications_5df379),
                        "SEND_NOTIFICATION",
                        false
                    )
                )
            }
        }

        // API 33 and up checks READ_MEDIA_IMAGES. Older versions check WRITE_EXTERNAL_STORAGE but
        // reuse the read_media_images label.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    context as Activity,
                    READ_MEDIA_IMAGES
                )
            ) {
                lstPermission.add(
                    PermissionModel(
                        context!!.getString(R.string.read_media_images),
                        "READ_MEDIA_IMAGES",
                        true
                    )
                )
            } else {
                lstPermission.add(
                    PermissionModel(
                        context!!.getString(R.string.read_media_images),
                        "READ_MEDIA_IMAGES",
                        false
                    )
                )
            }
        } else {
            if (PackageManager.PERMISSION_GRANTED == ContextCompat.checkSelfPermission(
                    context as Activity,
                    WRITE_EXTERNAL_STORAGE
                )
            ) {
                lstPermission.add(
                    PermissionModel(
                        context!!.getString(R.string.read_media_images),
                        "WRITE_EXTERNAL_STORAGE",
                        true
                    )
                )
            } else {
                lstPermission.add(
                    PermissionModel(
                        context!!.getString(R.string.read_media_images),
                        "WRITE_EXTERNAL_STORAGE",
                        false
                    )
                )
            }
        }


        // Adapter for the permission list
        val adapterPermission =
            BaseAdapter(context!!, lstPermission, R.layout.item_permission, 3)
        // The casts of mAdapter.get() to BaseAdapter below rely on it wrapping this adapter.
        mAdapter = ObservableField(adapterPermission)
        (mAdapter.get()!! as BaseAdapter).setOnItemClick(ItemSelectCallback(this, 2))

        // Load the data into the adapter
        (mAdapter.get() as BaseAdapter?)?.setItemList(lstPermission)


    }

    /**
     * position must be a valid index into lstPermission, or the first access throws
     * IndexOutOfBoundsException.
     */
    fun togglePermission(position: Int) {
        lstPermission[position].status = !lstPermission[position].status
        (mAdapter.get() as BaseAdapter?)?.notifyItemChanged(position, lstPermission[position])
        // The return inside the lambda leaves togglePermission itself at the first ungranted
        // entry. For example, with [false, false], toggling 0 gives [true, false], which stops at
        // index 1 and writes no preferences.
        val permissionModelList = lstPermission.map { permission ->
            if (!permission.status) {
                return
            }
        }

        AppPreferences.getInstance().putBoolean("first_open_app", true)
        AppPreferences.getInstance().putBoolean("KEY_OPEN_FIRST_CLICK3", true)
    }
}
