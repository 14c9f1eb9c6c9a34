package com.facebook.appevents

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.databinding.ObservableBoolean
import com.torretix.magic.retouch.photoretouch.photoeditor.R

/**
 * Sharing a saved picture straight to one app.
 */
object ShareUtils {
    /**
     * Sends the picture to the app of packageName; when that app is not installed its store page
     * opens instead. statusOutApp is set while the user is away in the other app.
     */
    @JvmStatic
    fun shareToApp(context: Context, packageName: String, uri: Uri, statusOutApp: ObservableBoolean) {
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .setPackage(packageName)
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
            statusOutApp.set(true)
        } catch (e: ActivityNotFoundException) {
            try {
                context.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName"))
                )
                statusOutApp.set(true)
            } catch (e2: ActivityNotFoundException) {
                Toast.makeText(context, R.string.no_app_to_share, Toast.LENGTH_SHORT).show()
                statusOutApp.set(false)
            }
        }
    }
}
