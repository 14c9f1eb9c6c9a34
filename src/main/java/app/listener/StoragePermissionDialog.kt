/*
 * Builds a bottom sheet that shows whether the storage and notification permissions are granted,
 * and may host a native ad beneath them. The init block inflates the layout, picks the storage
 * permission for the SDK level, records the notification grant once, locks the sheet in its
 * expanded state, fills the ad area and wires the clicks. updatePermissionLabels restyles the two
 * buttons from that state and can be called again later through its aliases. Switch results are
 * passed on to adListener, and showFullScreen shows the sheet before it changes the window flags.
 */
package app.listener

import android.Manifest
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import app.ads.NativeAdHolder
import binding.DialogPermissionBinding
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.BaseApplication
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.customview.CustomSwitch
import androidx.core.content.ContextCompat
import app.databinding.ActivityNoAdBinding
import databinding.ShimmerNativeAdBinding
import listener.PermissionSheetListener
import ads.AdNetworkPreferences
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import util.PermissionChecks
import util.ViewVisibilityUtil

/**
 * Bottom sheet showing the storage and notification permission states next to a native ad slot.
 */
class StoragePermissionDialog(private val context: Context) :
    BottomSheetDialog(
        context,
        R.style.TransparentDialog
    ) {
    val binding: DialogPermissionBinding
    /**
     * Computed once in init and never refreshed, so later calls to updatePermissionLabels reuse
     * the grant state from construction time.
     */
    val notificationsGranted: Boolean
    /**
     * Holds exactly one permission, chosen by SDK level in init; updatePermissionLabels checks it
     * again on every call.
     */
    val permissions: Array<String>
    val mContext: Context get() = context

    /**
     * Assigned after construction; while it is null, the switch results forwarded below are
     * dropped.
     */
    var adListener: PermissionSheetListener? = null

    init {
        binding = DialogPermissionBinding.inflate(LayoutInflater.from(context))

        // On API 33 and above the storage check uses READ_MEDIA_IMAGES; below it uses
        // WRITE_EXTERNAL_STORAGE.
        permissions =
            if (Build.VERSION.SDK_INT >= 33) arrayOf(Manifest.permission.READ_MEDIA_IMAGES)
            else arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // Below API 33 this is always true, which matches hiding tvNotify further down.
        notificationsGranted =
            if (Build.VERSION.SDK_INT >= 33) PermissionChecks.hasPermissions(
                context, arrayOf(Manifest.permission.POST_NOTIFICATIONS)
            ) else true

        setContentView(binding.root)
        setCancelable(true)

        // Width is screenUnit times 100; for example, a screenUnit of 10.8 gives a 1080-pixel-wide
        // sheet.
        binding.root.layoutParams.width = (BaseApplication.screenUnit * 100.0f).toInt()
        // Opening expanded with skipCollapsed set and a peek height of 0 means a downward drag
        // dismisses the sheet rather than leaving it half open.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.skipCollapsed = true
        behavior.peekHeight = 0

        // Users who came from a paid ad network get the no-ad layout instead of the shimmer placeholder
        val adsLoader = AdsBannerLoader.getInstance()
        // When ads are disabled this is false; otherwise a missing "admob_network" key falls back
        // to "organic" and also gives false.
        val isNetworkAds = if (!AdsConfig.enabled) {
            false
        } else {
            AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic") != "organic"
        }

        // If neither branch applies, the container stays empty and no ad is requested.
        if (isNetworkAds) {
            val bannerStatus = ActivityNoAdBinding.inflate(LayoutInflater.from(context))
            binding.container.addView(bannerStatus.root)
        } else if (com.facebook.appevents.AppAds.showNativePermission) {
            val bindingStatus = ShimmerNativeAdBinding.inflate(LayoutInflater.from(context))
            binding.container.addView(bindingStatus.root)
            // The shimmer view is added first, so it stays visible while loadNative runs, and
            // loadAd clears it when it cannot load.
            loadAd()
        }

        binding.switchNotify.checked = true
        updatePermissionLabels()

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            ViewVisibilityUtil.gone(binding.tvNotify)
        }

        // Both buttons use the same handler type; only the index differs, 0 for storage and 1 for
        // notifications.
        ViewVisibilityUtil.setOnClick(
            binding.tvStorage,
            View.OnClickListener { PermissionClickHandler(this, 0).invoke(it) })

        ViewVisibilityUtil.setOnClick(
            binding.tvNotify,
            View.OnClickListener { PermissionClickHandler(this, 1).invoke(it) })

        // Each switch outcome is forwarded one to one to adListener.
        binding.switchNotify.setOnResult(object : CustomSwitch.OnResult {
            override fun done() {
                adListener?.done()
            }

            override fun back() {
                adListener?.back()
            }

            override fun skip() {
                adListener?.skip()
            }
        })

        ViewVisibilityUtil.setOnClick(
            binding.ivExit,
            View.OnClickListener {
                dismiss()
            })
    }

    /** Updates the label and the storage/notify button styles in place. */
    fun updatePermissionLabels() {
        // The label depends on notificationsGranted first and only then on whether overlays are
        // allowed.
        binding.tvLabel.text = if (!notificationsGranted)
            "${context.getString(R.string.notifications)} ${context.getString(R.string.enable)}"
        else if (!Settings.canDrawOverlays(context))
            "${context.getString(R.string.notifications)} ${context.getString(R.string.allow)}"
        else
            "${context.getString(R.string.notifications)} ${context.getString(R.string.allow)}"

        val isStorageGranted = PermissionChecks.hasPermissions(
            context, permissions
        )

        binding.tvStorage.apply {
            if (!isStorageGranted) {
                // An ungranted permission gets a gray gradient with a corner radius of 8.4 ×
                // screenUnit and black text; a granted one gets the active drawable and white
                // text.
                ViewVisibilityUtil.setGradientBackground(
                    this, intArrayOf(ContextCompat.getColor(context, R.color.gray_8)), 8.4f * BaseApplication.screenUnit
                )
                setTextColor(Color.BLACK)
            } else {
                setBackgroundResource(R.drawable.bg_button_active)
                setTextColor(Color.WHITE)
            }
        }

        binding.tvNotify.apply {
            if (!notificationsGranted) {
                ViewVisibilityUtil.setGradientBackground(
                    this, intArrayOf(ContextCompat.getColor(context, R.color.gray_8)), 8.4f * BaseApplication.screenUnit
                )
                setTextColor(Color.BLACK)
            } else {
                setBackgroundResource(R.drawable.bg_button_active)
                setTextColor(Color.WHITE)
            }
        }

    }

    fun updatePermissionState() = updatePermissionLabels()

    fun updateButtons() = updatePermissionLabels()

    fun showDialog() = showFullScreen()

    /**
     * Applies the same window settings as showFullScreen, but without calling show().
     */
    fun setupWindow() {
        window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            it.navigationBarColor = Color.WHITE
            it.statusBarColor = Color.TRANSPARENT
            @Suppress("DEPRECATION") it.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    fun showFullScreen() {
        // show() is called before the window flags are set, so the settings apply to the window
        // that is now showing.
        show()
        window?.let {
            it.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            it.navigationBarColor = Color.WHITE
            it.statusBarColor = Color.TRANSPARENT
            @Suppress("DEPRECATION") it.decorView.systemUiVisibility =
                (View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION)
        }
    }

    fun loadAd() {
        binding.apply {
            try {
                // All four checks must pass before a native ad is requested; if any fails, the
                // container is emptied and the placeholder is removed.
                if (com.bumptech.glide.AdUtils.isNetworkAvailable(context) && com.facebook.appevents.AppAds.showNativePermissionSheet && AdsHelper.getInstance(context).consentInformation.canRequestAds() && com.bumptech.glide.AdUtils.isAdsEnabled()) {
                    AdsBannerLoader.getInstance().loadNative(
                        context, context.getString(R.string.id_show_native_permission),
                        NativeAdHolder(this@StoragePermissionDialog, 6)
                    )
                } else {
                    container.removeAllViews()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                container.removeAllViews()
            }
        }
    }
}
