/*
 * Handles item taps for several list screens from one ItemCallback, with the integer kind choosing
 * the branch: 0 crop frames, 1 languages, 2 permission rows, and any other value object boxes on
 * the remove screen. Each branch casts owner, and owner's host, to the types that screen uses, so
 * kind must match the actual owner or the casts throw. The frame branch sets an aspect ratio and
 * hands off to CropFrameViewModel.selectFrame. The language and permission branches update
 * selection or request permissions, then decide whether to show a native ad from consent, the ad
 * flags and the stored ad network. The last branch toggles a detection box and redraws it.
 */
package app.util

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.ads.AppPreferences
import app.callback.ItemCallback
import app.dialog.BaseViewModel
import util.hide
import util.show
import app.gallery.FrameType
import app.gallery.ItemFrameImage
import app.listener.PermissionModel
import app.listener.PermissionPresenter
import app.remove.RemoveObjectViewModel
import ads.AdNetworkPreferences
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.nlbn.ads.util.AdsHelper
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsSession
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.data.remote.model.DataPredict
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.crop.CropImageActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.language.LanguageActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.permission.PermissionActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.remove.RemoveActivity
import language.LanguageListScreen
import language.LanguageModel
import language.LanguageNativeAdHandler

class ItemSelectCallback(
    val owner: BaseViewModel,
    val kind: Int
) : ItemCallback() {
    /**
     * position is the tapped row's adapter index; selected is that row's item, cast per branch to
     * the item type of its screen.
     */
    override fun onItemSelected(position: Int, selected: Any?) {
        when (kind) {
            0 -> {
                val item = selected as ItemFrameImage
                // A tap on the frame that is already selected does nothing, so neither the ratio
                // nor selectFrame is touched.
                if (!item.status) {
                    with(owner as CropFrameViewModel) {
                        selectedIndex = position
                        // Ratios are passed as width over height floats. For example, Type43 gives
                        // 4f / 3 ≈ 1.333 and Type916 gives 9f / 16 = 0.5625. Custom and Original
                        // both pass 0f, and any other FrameType leaves the ratio unchanged but
                        // still reaches selectFrame.
                        when (item.type) {
                            FrameType.Custom -> {
                                (host as CropImageActivity).setAspectRatio(0f)
                            }
                            FrameType.Original -> {
                                (host as CropImageActivity).setAspectRatio(0f)
                            }
                            FrameType.TikTok -> {
                                (host as CropImageActivity).setAspectRatio(9f / 16)
                            }
                            FrameType.Type11 -> {
                                (host as CropImageActivity).setAspectRatio(1f)
                            }
                            FrameType.Type23 -> {
                                (host as CropImageActivity).setAspectRatio(2f / 3)
                            }
                            FrameType.Type34 -> {
                                (host as CropImageActivity).setAspectRatio(3f / 4)
                            }
                            FrameType.Type32 -> {
                                (host as CropImageActivity).setAspectRatio(3f / 2)
                            }
                            FrameType.Type43 -> {
                                (host as CropImageActivity).setAspectRatio(4f / 3)
                            }
                            FrameType.Type45 -> {
                                (host as CropImageActivity).setAspectRatio(4f / 5)
                            }
                            FrameType.Type54 -> {
                                (host as CropImageActivity).setAspectRatio(5f / 4)
                            }
                            FrameType.Type916 -> {
                                (host as CropImageActivity).setAspectRatio(9f / 16)
                            }
                            FrameType.Type169 -> {
                                (host as CropImageActivity).setAspectRatio(16f / 9)
                            }
                            else -> {}
                        }
                        // Runs after the ratio is set; passing false means the Custom early return
                        // in selectFrame never applies to taps.
                        selectFrame(position, false)
                    }
                }

            }
            1 -> {
                val item = selected as LanguageModel
                val fragment = owner as LanguageListScreen
                with(fragment.host as LanguageActivity) {
                    // The ad logic runs only on the first tap, while the check image is still
                    // hidden; later taps skip straight to updating the list.
                    if (!binding.imgSelected.isVisible) {
                        binding.imgSelected.show()
                        try {
                            // All three must hold: the native-language flag, the activity's
                            // canShowAds(), and consent allowing ad requests. Otherwise the ad
                            // container is emptied and hidden.
                            if (
                                com.facebook.appevents.AppAds.showNativeLanguage2 &&
                                this.canShowAds() &&
                                AdsHelper.getInstance(this).consentInformation.canRequestAds()
                            ) {
                                AdsBannerLoader.getInstance()
                                // Native ads are only used when the stored ad network is not "organic"
                                val isFromAdNetwork =
                                    if (!AdsConfig.enabled) {
                                        false
                                    } else {
                                        AdsConfig.getInstance()
                                        AdsSession.getInstance()
                                        val adNetwork =
                                            AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic")
                                        adNetwork != "organic"
                                    }
                                if (
                                    isFromAdNetwork
                                ) {
                                    // A preloaded ad is shown at once; otherwise one is requested
                                    // with the language_native unit and LanguageNativeAdHandler
                                    // handles the result.
                                    val nativeAd = com.facebook.appevents.AppAds.nativeLanguage2Ad
                                    if (nativeAd != null) {
                                        showNativeAd(nativeAd)
                                    } else {
                                        val loader = AdsBannerLoader.getInstance()
                                        loader.loadNative(
                                            this,
                                            this.getString(R.string.language_native),
                                            LanguageNativeAdHandler(this, 2)
                                        )
                                    }
                                } else {
                                    // The same empty-and-hide step runs in every outcome that
                                    // shows no ad, including the exception path below.
                                    binding.frameLayout.removeAllViews()
                                    binding.navtiveLanguage.hide()
                                }
                            } else {
                                binding.frameLayout.removeAllViews()
                                binding.navtiveLanguage.hide()

                            }
                        } catch (e: Exception) {
                            // Any exception from the ad checks or loading ends here, so the
                            // container is emptied and hidden instead of the tap failing.
                            binding.frameLayout.removeAllViews()
                            binding.navtiveLanguage.hide()
                        }

                    }

                }
                with(fragment) {
                    // map is used only for its side effect. Example: position 2 sets status true
                    // on the third language and false on every other one.
                    lstLanguage.map { language ->
                        language.status =
                            lstLanguage.indexOf(language) == position
                    }
                    // The whole list is handed back to the adapter, so every row rebinds with its
                    // new status.
                    mAdapter.get()?.let {
                        it.setData(lstLanguage)
                    }
                    // Records the chosen language's key on the fragment.
                    selectedKey = item.keyLanguage
                }

            }
            2 -> {
                val item = selected as PermissionModel
                with(owner as PermissionPresenter) {
                    // Nothing happens unless allowClick() returns true and the tapped permission
                    // is not yet granted.
                    if (BaseViewModel.allowClick() && !item.granted) {
                        AdsManager.getInstance().disableFor(PermissionActivity::class.java)
                        with(host as PermissionActivity) {
                            val permission = item.permission
                            // The request code passed to requestPermissions is the row index. For
                            // example, tapping row 1 requests with code 1.
                            pendingRequestCode = position
                            when (permission) {
                                "READ_MEDIA_IMAGES" -> {
                                    // grantedCount is shared with the WRITE_EXTERNAL_STORAGE
                                    // branch. The first two counted taps can request the
                                    // permission, and the third opens the app settings instead.
                                    grantedCount += 1
                                    if (grantedCount > 2) {
                                        openAppSettings()
                                    } else {
                                        // Once the flag below has been stored, every later tap
                                        // goes to the settings screen rather than the system
                                        // dialog.
                                        if (AppPreferences.getBoolean("first_open_app_per_check")) {
                                            openAppSettings()
                                        } else {
                                            run {
                                                // The dialog is requested only while the permission
                                                // is still denied, but the flag after this block is
                                                // stored either way.
                                                if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                                                        this,
                                                        Manifest.permission.READ_MEDIA_IMAGES
                                                    )
                                                ) {
                                                    ActivityCompat.requestPermissions(
                                                        this,
                                                        arrayOf(Manifest.permission.READ_MEDIA_IMAGES),
                                                        pendingRequestCode
                                                    )
                                                }
                                            }
                                            AppPreferences.putBoolean("first_open_app_per_check", true)
                                        }
                                    }
                                    // The ad decision runs after the permission step on every tap
                                    // of this row, whatever path was taken above.
                                    if (
                                        AdsHelper.getInstance(this).consentInformation.canRequestAds() &&
                                        this.canShowAds()
                                    ) {
                                        val loader = AdsBannerLoader.getInstance()
                                        val isFromAdNetwork =
                                            if (!AdsConfig.enabled) {
                                                false
                                            } else {
                                                val adNetwork =
                                                    AdNetworkPreferences.sharedPreferences.getString(
                                                        "admob_network",
                                                        "organic"
                                                    )
                                                // Without the flag check this is the same organic
                                                // test as in the language branch, with a missing key
                                                // reading as "organic".
                                                adNetwork != "organic"
                                            }

                                        // The media and storage rows use showNativePermissionMedia with language_native6,
                                        // while the notification row uses showNativePermissionNotification with language_native5.
                                        // Every other outcome hides rlNative.
                                        if (
                                            isFromAdNetwork &&
                                            com.facebook.appevents.AppAds.showNativePermissionMedia
                                        ) {
                                            showNativeAd(getString(R.string.language_native6))
                                        } else {
                                            binding.rlNative.hide()
                                        }
                                    } else {
                                        binding.rlNative.hide()
                                    }
                                }
                                "SEND_NOTIFICATION" -> {
                                    // deniedCount is a separate counter for the notification row.
                                    // Example: taps 1 and 2 request the permission, and tap 3
                                    // opens the notification settings.
                                    deniedCount += 1
                                    if (deniedCount > 2) {
                                        // The settings intent carries the package under the
                                        // app_package and app_uid extras and under the
                                        // android.provider.extra.APP_PACKAGE key.
                                        // FLAG_ACTIVITY_NEW_TASK lets it start as a new task.
                                        val intent: Intent = Intent()
                                        intent.setAction("android.settings.APP_NOTIFICATION_SETTINGS")
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        intent.putExtra("app_package", getPackageName())
                                        intent.putExtra("app_uid", getApplicationInfo().uid)
                                        intent.putExtra(
                                            "android.provider.extra.APP_PACKAGE",
                                            getPackageName()
                                        )
                                        startActivity(intent)
                                    } else {
                                        run {
                                            // Unlike the media rows, this branch stores no
                                            // first-open flag, so only the counter decides when to
                                            // go to settings.
                                            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                                                    this,
                                                    Manifest.permission.POST_NOTIFICATIONS
                                                )
                                            ) {
                                                ActivityCompat.requestPermissions(
                                                    this,
                                                    arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                                                    pendingRequestCode
                                                )
                                            }
                                        }
                                    }
                                    if (
                                        AdsHelper.getInstance(this).consentInformation.canRequestAds() &&
                                        this.canShowAds()
                                    ) {
                                        val loader = AdsBannerLoader.getInstance()
                                        val isFromAdNetwork =
                                            if (!AdsConfig.enabled) {
                                                false
                                            } else {
                                                val adNetwork =
                                                    AdNetworkPreferences.sharedPreferences.getString(
                                                        "admob_network",
                                                        "organic"
                                                    )
                                                adNetwork != "organic"
                                            }

                                        if (
                                            isFromAdNetwork &&
                                            com.facebook.appevents.AppAds.showNativePermissionNotification
                                        ) {
                                            showNativeAd(getString(R.string.language_native5))
                                        } else {
                                            binding.rlNative.hide()
                                        }
                                    } else {
                                        binding.rlNative.hide()
                                    }
                                }

                                "WRITE_EXTERNAL_STORAGE" -> {
                                    grantedCount += 1
                                    // For an Int, >= 3 is the same as > 2 above: the third counted
                                    // tap opens settings.
                                    if (grantedCount >= 3) {
                                        openAppSettings()
                                    } else {
                                        if (AppPreferences.getBoolean("first_open_app_per_check")) {
                                            openAppSettings()
                                        } else {
                                            if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(
                                                    this,
                                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                )
                                            ) {
                                                // Only WRITE_EXTERNAL_STORAGE is checked, but the
                                                // request asks for both read and write storage in
                                                // one dialog, under the same row-index request code.
                                                ActivityCompat.requestPermissions(
                                                    this,
                                                    listOf<String>(
                                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                                                    ).toTypedArray(),
                                                    pendingRequestCode
                                                )
                                            }
                                            // Shares the preference key with the READ_MEDIA_IMAGES
                                            // branch, so a request on either row sends later taps
                                            // on both rows to settings.
                                            AppPreferences.putBoolean("first_open_app_per_check", true)
                                        }
                                    }
                                    if (
                                        AdsHelper.getInstance(this).consentInformation.canRequestAds() &&
                                        this.canShowAds()
                                    ) {
                                        val loader = AdsBannerLoader.getInstance()
                                        val isFromAdNetwork =
                                            if (!AdsConfig.enabled) {
                                                false
                                            } else {
                                                val adNetwork =
                                                    AdNetworkPreferences.sharedPreferences.getString(
                                                        "admob_network",
                                                        "organic"
                                                    )
                                                adNetwork != "organic"
                                            }
                                        // Uses the same media flag and ad unit as the
                                        // READ_MEDIA_IMAGES row; the notification row uses its
                                        // own.
                                        if (
                                            isFromAdNetwork &&
                                            com.facebook.appevents.AppAds.showNativePermissionMedia
                                        ) {
                                            showNativeAd(getString(R.string.language_native6))
                                        } else {
                                            binding.rlNative.hide()
                                        }
                                    } else {
                                        binding.rlNative.hide()
                                    }
                                }
                            }
                        }
                    }
                }

            }
            else -> {
                // Any kind other than 0, 1 or 2 lands here, so an owner that is not a
                // RemoveObjectViewModel fails at the cast.
                val item = selected as DataPredict
                with(owner as RemoveObjectViewModel) {
                    // Flips the box's on/off state in the owner's list at the tapped position.
                    boundingBoxes[position].status = (
                        !boundingBoxes[position].status
                    )
                    // Reads item.status after the flip. When item is the same object as
                    // boundingBoxes[position], this is the new value, so switching a box on draws
                    // it and switching it off clears the drawing.
                    if (!item.status) {
                        (host as RemoveActivity).removeObjView.drawObject.clear()
                    } else {
                        (host as RemoveActivity).removeObjView
                            .drawObject.draw(item)
                    }
                    // Passes the updated box as the payload, so only that row is rebound.
                    adapterLayer.get()?.let {
                        it.notifyItemChanged(position, boundingBoxes[position])
                    }
                    // Called last, after the flag, the drawing and the row have all been updated
                    // for this tap.
                    updateRemoveState()
                }

            }
        }
    }


}
