/*
 * Plays a bundled guide video for one of two editing flows, then leads the user to the gallery,
 * asking for storage permission first when it is missing. showDescription, read from the
 * KEY_DESCRIPTION extra, picks the title, the description, the video asset and the task name
 * stored before leaving. initViews sets up the permission dialog, the presenter, the ad slot and
 * the ExoPlayer. onResume loads and starts the video and, once permission is granted, closes the
 * dialog and goes on to the gallery. The player is stopped in onStop and released in onBackPressed
 * and onDestroy, and the field is then set to null so later ?. calls do nothing.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.playmedia

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import adconfig.BannerConfig
import app.dialog.BaseActivity
import callback.PermissionDialogListener
import callback.PlayMediaInterstitialCallback
import com.facebook.appevents.AppAds
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import app.ads.AppPreferences
import app.databinding.ActivityPlayMediaBinding
import app.listener.StoragePermissionDialog
import media.PlayMediaPresenter
import media.PlayMediaView
import media.PlayerListener
import util.PermissionChecks
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player

class PlayMediaActivity : BaseActivity<ActivityPlayMediaBinding, PlayMediaPresenter>(), PlayMediaView {

    override fun getLayoutId(): Int = R.layout.activity_play_media
    var player: ExoPlayer? = null
    var showDescription: Boolean = true
    var permissionDialog: StoragePermissionDialog? = null
    private val playerListener = PlayerListener()

    override fun initViews() {

        // Created only when permission is missing at start; navigateToGallery and onResume both
        // treat a null dialog as "nothing to ask".
        if (!PermissionChecks.hasPermission(this)) {
            permissionDialog = StoragePermissionDialog(this)
        }

        // permissionDialog exists only when storage permission was missing at start. Otherwise the
        // ?. makes this a no-op.
        permissionDialog?.adListener = PermissionDialogListener(this, 28)

        val playMediaPresenter = PlayMediaPresenter(this, this)
        // Empty fields are set before binding so the layout reads defined values until the texts
        // are filled in below.
        playMediaPresenter.title = ObservableField("")
        playMediaPresenter.description = ObservableField("")
        presenter = playMediaPresenter
        binding.viewModel = presenter as PlayMediaPresenter

        // Without connectivity or ad consent, the whole ad container is hidden and no request is
        // made.
        if (isOnline() && AdsHelper.getInstance(this).consentInformation.canRequestAds()) {
            binding.backContainer.visibility = View.VISIBLE
            // BannerConfig(2) is then adjusted for each case: the guide native ad takes priority
            // over the plain banner, and when both AppAds flags are off the container is hidden.
            val adConfig = BannerConfig(2)
            if (AppAds.showNativeGuide) {
                adConfig.adUnitId = getString(R.string.ad_native_masttery)
                // AppAds.N is truncated to Int and used for both width and height, so the ad slot is
                // square.
                val value = AppAds.N.toInt()
                adConfig.bannerType = 4
                adConfig.maxHeight = value
                adConfig.minHeight = value
                AdsBannerLoader.getInstance().showBanner(
                    this,
                    findViewById<ViewGroup>(R.id.layout_auto_renew),
                    findViewById<ViewGroup>(R.id.layout_shimmer),
                    adConfig
                )
            } else {
                if (AppAds.showBanner) {
                    adConfig.adUnitId = getString(R.string.ad_native_magic_intro)
                    adConfig.bannerType = 2
                    AdsBannerLoader.getInstance().showBanner(
                        this,
                        findViewById<ViewGroup>(R.id.layout_auto_renew),
                        findViewById<ViewGroup>(R.id.layout_shimmer),
                        adConfig
                    )
                } else {
                    binding.backContainer.visibility = View.GONE
                }
            }
        } else {
            binding.backContainer.visibility =
                View.GONE
        }
        // The guide interstitial is preloaded only when none is already held, so that
        // navigateToGallery can show it later.
        if (AppAds.interGuideAd == null) {
            com.bumptech.glide.AdUtils.preloadGuideInterstitial(
                this
            )
        }
        // The default of true applies only when the intent or its extras are null.
        // Bundle.getBoolean returns false for a missing key, which selects the remove-background
        // texts and video.
        showDescription = intent?.extras?.getBoolean("KEY_DESCRIPTION") ?: true

        val title = if (showDescription) getString(R.string.title_remove_object_way_step2)
        else getString(R.string.title_remove_background_way_step2)

        val desc = if (showDescription) getString(R.string.txt_desc_action4)
        else getString(R.string.txt_desc_action2)

        (presenter as PlayMediaPresenter).title.set(title)
        (presenter as PlayMediaPresenter).description.set(desc)

        // The player is built here, but it only gets its media in onResume.
        player = ExoPlayer.Builder(this).build()

        binding.playerView.setPlayer(player)
    }

    /**
     * While storage permission is missing, this stops at the permission dialog and shows it only
     * if it is not already visible; onResume calls back here once permission is granted. Otherwise
     * it records the next task under String_task_running before moving on.
     */
    fun navigateToGallery() {
        if (!PermissionChecks.hasPermission(this)) {
            permissionDialog?.let {
                if (!it.isShowing) it.showFullScreen()
            }
            return
        }

        if (showDescription) {
            AppPreferences.getInstance()
            AppPreferences.putString("String_task_running", "RemoveActivity")
        } else {
            AppPreferences.getInstance()
            AppPreferences.putString("String_task_running", "RemoveBackgroundActivity")
        }

        // The AppAds.interGuideAd ad is requested only when every condition holds, and handler flag 3 receives
        // the result. Otherwise the gallery opens directly and this screen finishes.
        if (AdsHelper.getInstance(this).consentInformation.canRequestAds() &&
            com.bumptech.glide.AdUtils.isNetworkAvailable(
                this
            ) && com.bumptech.glide.AdUtils.canShowInterstitial()
            && AppAds.showInterGuide
        ) {
            AdsBannerLoader.getInstance()
                .showInterstitial(this, AppAds.interGuideAd, PlayMediaInterstitialCallback(this, 3))
        } else {
            startActivity(Intent(this, GalleryActivity::class.java))
            finish()
        }
    }

    override fun onBackPressed() {
        // Release the player and everything it holds before leaving
        player?.let {
            it.release()
        }
        // Set to null after release, so the release in onDestroy and any later ?. call skip the
        // freed player.
        player = null
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        // Labels are refreshed on each resume to reflect permission changes made in system
        // settings. Once permission is granted, the dialog is cancelled, navigation continues, and
        // the field is cleared so this block does not run again.
        permissionDialog?.let {
            it.updatePermissionLabels()
            it.setupWindow()
            if (PermissionChecks.hasPermission(this)) {
                it.cancel()
                navigateToGallery()
                permissionDialog = null
            }
        }

        val videoUrl =
            if (showDescription) "asset:///video_guide/video_remove_object.mp4"
            else "asset:///video_guide/video_remove_background.mp4"

        try {
            val mediaItem = MediaItem.fromUri(Uri.parse(videoUrl))
            player?.let {
                it.setMediaItem(mediaItem)
            }
            player?.prepare()
            // REPEAT_MODE_ONE loops the single guide video.
            player?.repeatMode = Player.REPEAT_MODE_ONE
            player?.playWhenReady = false

            player?.addListener(playerListener)
            player?.play()

        } catch (e: Exception) {
            // A failed load is only logged, and the rest of the screen stays usable without the
            // video.
            Log.d("vmh", "playVideo: error")
        }
    }

    override fun onStop() {
        super.onStop()
        // Stop playback and clear the current cues
        player?.let {
            it.stop()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the player if onBackPressed has not already done so and set it to null.
        player?.release()
        player = null
    }

}
