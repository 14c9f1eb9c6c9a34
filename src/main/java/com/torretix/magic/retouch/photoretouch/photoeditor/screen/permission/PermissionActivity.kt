/*
 * Runs the permission screen by binding a PermissionPresenter, optionally loading a native ad into
 * rlNative, and passing permission results back to the presenter. On first use, initViews may
 * preload the home native ad. It then decides on the permission native ad from the AppAds flag, ad
 * consent, connectivity and the stored ad-network value. onResume rebuilds and rebinds the
 * presenter each time, so state changed outside the screen is read again on return, such as in the
 * app settings opened by openAppSettings.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.permission

import android.content.Intent
import android.net.Uri
import android.view.View
import app.dialog.BaseActivity
import com.facebook.appevents.AppAds
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.nlbn.ads.util.AdsHelper
import com.nlbn.ads.util.AdsManager
import com.nlbn.ads.util.AdsSession
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.ads.ClickHandler
import app.ads.NativeAdHolder
import app.ads.AppPreferences
import app.databinding.TitleBarBinding
import app.listener.PermissionPresenter
import app.listener.PermissionView
import ads.AdNetworkPreferences
import util.PermissionChecks
import util.ViewVisibilityUtil

class PermissionActivity : BaseActivity<TitleBarBinding, PermissionPresenter>(), PermissionView {

    var deniedCount = 0
    var grantedCount = 0
    var pendingRequestCode = DEFAULT_FLAG

    override fun getLayoutId(): Int =
        R.layout.activity_permission

    override fun initViews() {
        AppPreferences.getInstance()
        // AdUtils.preloadHomeNative runs only while KEY_OPEN_FIRST_CLICK3 is unset and AppAds.nativeHomeAd is still null.
        if (!AppPreferences.getBoolean("KEY_OPEN_FIRST_CLICK3") && AppAds.nativeHomeAd == null) {
            com.bumptech.glide.AdUtils.preloadHomeNative(
                this
            )
        }

        presenter = PermissionPresenter(this, this)
        binding.viewModel = presenter as PermissionPresenter

        if (AppAds.showNativePermission) {
            val string = getString(R.string.id_native_permission)
            showNativeAd(string)
        } else {
            ViewVisibilityUtil.gone(binding.rlNative)
        }

        // The title is shown only when the launching intent carries KEY_OPEN_FIRST_APP as true; a
        // missing extra counts as false.
        if (intent.getBooleanExtra("KEY_OPEN_FIRST_APP", false)) {
            binding.titleText.visibility = View.VISIBLE
        }

        binding.titleText.setOnClickListener(ClickHandler(this, 11))
    }

    /**
     * Requests the native ad for the given unit id only for a non-organic install with consent and
     * connectivity. The return after the request keeps the fallback below from hiding the
     * container. Every other case, including a thrown exception, clears backContainer and hides
     * rlNative.
     */
    fun showNativeAd(nativeAds: String?) {
        try {
            if (AdsHelper.getInstance(this).consentInformation.canRequestAds() && isOnline()) {
                AdsBannerLoader.getInstance()
                // Native ads are only shown when the install did not come in organically
                var isNonOrganic = false
                if (AdsConfig.enabled) {
                    AdsConfig.getInstance()
                    AdsSession.getInstance()
                    isNonOrganic =
                        AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic") != "organic"
                }
                if (isNonOrganic) {
                    ViewVisibilityUtil.visible(binding.rlNative)
                    AdsBannerLoader.getInstance().loadNative(this, nativeAds, NativeAdHolder(this, 5))
                    return
                }
            }
            binding.backContainer.removeAllViews()
            ViewVisibilityUtil.gone(binding.rlNative)
        } catch (e: Exception) {
            binding.backContainer.removeAllViews()
            ViewVisibilityUtil.gone(binding.rlNative)
        }
    }

    fun openAppSettings() {
        val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
        // The package: URI built from this app's package name opens this app's own details page in
        // system settings.
        intent.setData(Uri.fromParts("package", packageName, null as String?))
        startActivity(intent)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        try {
            // 0 is PackageManager.PERMISSION_GRANTED, and only the first result is checked. An
            // empty grantResults array throws here, and the catch below handles it.
            if (grantResults[0] == 0) {
                (presenter as PermissionPresenter).togglePermission(requestCode)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onResume() {
        super.onResume()
        AdsManager.getInstance().enableFor(PermissionActivity::class.java)
        // Rebuilt on every resume so the presenter reads the current permission state after the
        // user returns from settings.
        presenter = PermissionPresenter(this, this)
        binding.viewModel = presenter as PermissionPresenter
        // Recomputed on each resume, so the label follows whether permission is currently held.
        binding.titleText.text =
            if (!PermissionChecks.hasPermission(this)) getString(R.string.txt_finish) else getString(
                R.string.title_permission_result
            )
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
