/*
 * Runs the home screen. It gates navigation on storage permission, gathers ad consent, shows a
 * home native ad and an optional interstitial before the gallery, and decides when to show a
 * rating prompt. setupViews creates the permission dialog when permission is missing, preloads the
 * home native ad once consent gathering finishes, and posts showAdRunnable after 100 ms on the
 * main-thread handler; onDestroy removes that runnable. Navigation goes from
 * showInterstitialThenGallery to launchActivity, which refuses to start anything while permission
 * is missing. Each onResume refreshes or drops the permission dialog, fetches remote config and
 * checks the save-count rule for the rate dialog.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.home

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import androidx.fragment.app.ScreenBackCallback
import androidx.activity.result.contract.ActivityResultContracts
import ads.AdNetworkPreferences
import app.dialog.BaseActivity
import callback.PermissionDialogListener
import com.facebook.appevents.AppAds
import com.nlbn.ads.util.AdsManager
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.nlbn.ads.util.AdsSession
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.ads.AppPreferences
import app.ads.NativeAdHolder
import app.ads.ResultCallback
import config.RemoteConfigCompleteListener
import app.databinding.CompareSliderBinding
import app.listener.StoragePermissionDialog
import app.integrations.FeatureHandler
import home.HomeActivityHolder
import home.HomeActivityResultCallback
import home.HomeInterstitialCallback
import home.HomeViewModel
import ui.dialogs.RateDialogFragment
import util.PermissionChecks
import util.hide
import util.show

class HomeActivity : BaseActivity<CompareSliderBinding, HomeViewModel>(), HomeActivityHolder {

    var adCounter = 0

    var rateDialog: RateDialogFragment? = null

    /**
     * Set to true whenever onResume shows the rate dialog.
     */
    var savePromptShown: Boolean = false

    /**
     * Non-null only while storage permission is missing. onResume cancels it and sets it to null
     * once permission is granted.
     */
    var permissionDialog: StoragePermissionDialog? = null

    val handler = Handler(Looper.getMainLooper())

    var isFirstResume = true

    /**
     * Posted 100 ms after setupViews on the main looper, and removed in onDestroy.
     */
    val showAdRunnable = androidx.viewpager2.adapter.NativeAdRunnable(this, 15)

    /**
     * Registered as a field initializer because activity result launchers must be registered
     * before the activity reaches STARTED. Results are delivered to HomeActivityResultCallback.
     */
    val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), HomeActivityResultCallback(this))

    override fun getLayoutId(): Int {
        return R.layout.activity_home
    }

    override fun setupViews() {
        if (!PermissionChecks.hasPermission(this)) {
            permissionDialog = StoragePermissionDialog(this)
        }
        // The safe call attaches the listener only when the dialog was created just above.
        permissionDialog?.adListener = PermissionDialogListener(this, 26)

        val adsHelper = AdsHelper.getInstance(this)

        // When ads cannot be requested and no privacy options are required, stored consent is
        // reset so that gatherConsent below asks again.
        if (!adsHelper.canRequestAds() && !adsHelper.isPrivacyOptionsRequired()) {
            adsHelper.consentInformation.reset()
        }

        // The preload runs in the completion lambda, so it starts only after the consent flow
        // ends.
        adsHelper.gatherConsent(this) { com.bumptech.glide.AdUtils.preloadHomeNative(this) }

        viewModel = HomeViewModel(this, this)
        binding.viewModel = viewModel

        rateDialog = RateDialogFragment(ResultCallback(this, 7))
        handler.postDelayed(showAdRunnable, 100L)

        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 3))
    }

    /**
     * Same layout choice as the gallery screen, but the ad view goes into rightContainer, which is
     * cleared first.
     */
    fun showNativeAd(ad: NativeAd) {
        val inflater = LayoutInflater.from(this)
        AdsBannerLoader.getInstance()
        // Ads SDK stores the mediation network; anything but "organic" uses the AppLovin layout
        val isNonOrganic = if (!AdsConfig.enabled) {
            false
        } else {
            AdsConfig.getInstance()
            AdsSession.getInstance()
            !AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic").equals("organic")
        }
        val adView = inflater.inflate(if (isNonOrganic) R.layout.applovin_native_ad_1_layout else R.layout.admob_native_ad_layout, null) as NativeAdView
        binding.rightContainer.removeAllViews()
        binding.rightContainer.addView(adView)

        AdsBannerLoader.getInstance().populateNativeAd(ad, adView)
    }

    /**
     * All five conditions must hold for the interstitial to show. If the device is offline or
     * interHomeAd is null, for example, the gallery opens directly.
     */
    fun showInterstitialThenGallery() {
        if (com.bumptech.glide.AdUtils.isNetworkAvailable(this) &&
            AppAds.interHomeAd != null &&
            AppAds.showInterHome &&
            com.bumptech.glide.AdUtils.canShowInterstitial() && com.bumptech.glide.AdUtils.isAdsEnabled()
        ) {
            AdsBannerLoader.getInstance().showInterstitial(this, AppAds.interHomeAd, HomeInterstitialCallback(this))
        } else {
            launchActivity(GalleryActivity::class.java)
        }
    }

    /**
     * Without permission, the dialog is shown full screen unless it is already showing, and
     * nothing is launched. With permission, the target starts through activityLauncher, so its
     * result reaches HomeActivityResultCallback.
     */
    fun launchActivity(activityClass: Class<*>) {
        if (!PermissionChecks.hasPermission(this)) {
            permissionDialog?.let {
                if (!it.isShowing) {
                    it.showFullScreen()
                }
            }
            return
        }

        val intent = Intent(this, activityClass)
        activityLauncher.launch(intent)
    }

    /**
     * Unlike the gallery screen, this check does not test consent, and every case with no ad hides
     * rlNative as well as clearing rightContainer. A cached nativeHomeAd is drawn at once;
     * otherwise a native_home load is started with NativeAdHolder.
     */
    fun loadNativeAd() {
        if (!AppAds.showNativeHome) {
            binding.rlNative.hide()
            return
        }

        try {

            if (isShowAd()) {
                AdsBannerLoader.getInstance()
                val isNonOrganic = if (!AdsConfig.enabled) {
                    false
                } else {
                    AdsConfig.getInstance()
                    AdsSession.getInstance()
                    !AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic").equals("organic")
                }
                if (isNonOrganic) {
                    binding.rlNative.show()
                    val nativeAd = AppAds.nativeHomeAd
                    if (nativeAd != null) {
                        showNativeAd(nativeAd)
                        return
                    }
                    AdsBannerLoader.getInstance().loadNative(this, getString(R.string.native_home), NativeAdHolder(this, 4))
                    return
                }
            }
            binding.rightContainer.removeAllViews()
            binding.rlNative.hide()
            return

        } catch (e: Exception) {
            binding.rightContainer.removeAllViews()
            binding.rlNative.hide()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Remove the callback to avoid memory leaks
        handler.removeCallbacks(showAdRunnable)
    }

    override fun onResume() {
        super.onResume()
        // Copying the property into a local lets the null check smart-cast the mutable var.
        val permissionDialog = permissionDialog
        if (permissionDialog != null) {
            permissionDialog.updatePermissionLabels()
            permissionDialog.setupWindow()
            // Once permission is granted, the dialog is dismissed and dropped. Later resumes then
            // skip this block, and launchActivity goes straight to launching.
            if (PermissionChecks.hasPermission(this)) {
                permissionDialog.cancel()
                this.permissionDialog = null
            }
        }

        val remoteConfig = FirebaseRemoteConfig.getInstance()
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(3600L)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)
        remoteConfig.fetchAndActivate()
            .addOnCompleteListener(this, RemoteConfigCompleteListener(remoteConfig, 15, this))
            .addOnFailureListener(FeatureHandler(10))

        val adsManager = AdsManager.getInstance()
        adsManager.enableFor(HomeActivity::class.java)

        // The rate dialog appears only if the app has not been rated, BOOLEAN_COUNT_SAVE_PHOTO is
        // true and the save count is 2, 4, 6 or 8. For example, a count of 4 with the flag set
        // shows the dialog and clears the flag, so it does not show again until the flag is set
        // again. Counts of 3 or 10 never trigger it.
        if (!AppPreferences.getInstance().getBoolean("IS_RATED")) {
            AppPreferences.getInstance()
            val count: Int = AppPreferences.mSharedPreferences.getInt("INT_COUNT_SAVE_PHOTO", 0)
            if (AppPreferences.getInstance().getBoolean("BOOLEAN_COUNT_SAVE_PHOTO") &&
                (count == 2 || count == 4 || count == 6 || count == 8)
            ) {
                savePromptShown = true
                rateDialog?.show(supportFragmentManager, "SaveVoiceActivity")
                AppPreferences.getInstance().putBoolean("BOOLEAN_COUNT_SAVE_PHOTO", false)
            }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
