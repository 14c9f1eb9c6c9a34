package com.torretix.magic.retouch.photoretouch.photoeditor.screen.playmedia

import android.content.Intent
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ObservableField
import adconfig.NativeConfig
import app.dialog.BaseActivity
import callback.PlayMediaNativeAdHandler
import com.facebook.appevents.g_2
import com.nlbn.ads.util.k_2
import com.nlbn.ads.util.t_2
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.gallery.GalleryActivity
import common.PreferenceUtil
import app.databinding.ActivityPlayMediaBinding
import handler.DialogHandler
import app.listener.StoragePermissionDialog
import media.PlayMediaPresenter
import media.PlayMediaView
import media.PlayerListener
import util.AdAction
import java.util.concurrent.CopyOnWriteArrayList
import N2.L_2
import N2.N0_2
import N2.e0_2
import N2.p_2
import N3.e
import O3.I_2
import y5.G_2
import y5.d0

class PlayMediaActivity : BaseActivity<ActivityPlayMediaBinding>(), PlayMediaView {

    override val layoutId: Int = R.layout.activity_play_media
    var player: N0_2? = null
    var showDescription: Boolean = true
    var progressDialog: StoragePermissionDialog? = null

    override fun initViews() {

        if (!AdAction.hasPermission(this)) {
            progressDialog = StoragePermissionDialog(this)
        }

        // progressDialog exists only when storage permission was missing at start. Otherwise the
        // ?. makes this a no-op.
        progressDialog?.adListener = DialogHandler(this, 28)

        val playMediaPresenter = PlayMediaPresenter(this, this)
        playMediaPresenter.title = ObservableField("")
        playMediaPresenter.description = ObservableField("")
        presenter = playMediaPresenter
        binding.viewModel = presenter as PlayMediaPresenter

        if (isOnline() && t_2.e(this).b.canRequestAds()) {
            binding.backContainer.visibility = View.VISIBLE
            val adConfig = NativeConfig(2)
            if (g_2.F) {
                adConfig.adUnitId = getString(R.string.ad_native_masttery)
                // g_2.N is truncated to Int and used for both width and height, so the ad slot is
                // square.
                val value = g_2.N.toInt()
                adConfig.layoutType = 4
                adConfig.width = value
                adConfig.height = value
                k_2.c()
                k_2.e(
                    this,
                    findViewById<ViewGroup>(R.id.layout_auto_renew),
                    findViewById<ViewGroup>(R.id.layout_shimmer),
                    adConfig
                )
            } else {
                if (g_2.x) {
                    adConfig.adUnitId = getString(R.string.ad_native_magic_intro)
                    adConfig.layoutType = 2
                    k_2.c()
                    k_2.e(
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
        if (g_2.e == null) {
            com.bumptech.glide.d_2.t(
                this
            )
        }
        // Missing extras or a missing key default to true, which selects the remove-object guide.
        showDescription = intent?.extras?.getBoolean("KEY_DESCRIPTION") ?: true

        val title = if (showDescription) getString(R.string.title_remove_object_way_step2)
        else getString(R.string.title_remove_background_way_step2)

        val desc = if (showDescription) getString(R.string.txt_desc_action4)
        else getString(R.string.txt_desc_action2)

        (presenter as PlayMediaPresenter).title.set(title)
        (presenter as PlayMediaPresenter).description.set(desc)

        val builder = p_2(this)

        // builder.t is checked to be false and then set, marking the builder as used before the
        // player is made from it.
        O3.a_2.n(!builder.t)
        builder.t = true

        player = N0_2(builder)

        binding.playerView.setPlayer(player)
    }

    fun navigateToGallery() {
        // Without permission, the dialog is shown if not already showing, and navigation stops.
        // onResume calls this again once permission is granted.
        if (!AdAction.hasPermission(this)) {
            progressDialog?.let {
                if (!it.isShowing) it.showDialog()
            }
            return
        }

        // Records which flow is running: "RemoveActivity" for object removal,
        // "RemoveBackgroundActivity" otherwise.
        if (showDescription) {
            PreferenceUtil.Companion.getInstance()
            PreferenceUtil.putString("String_task_running", "RemoveActivity")
        } else {
            PreferenceUtil.Companion.getInstance()
            PreferenceUtil.putString("String_task_running", "RemoveBackgroundActivity")
        }

        // The g_2.e ad is requested only when every condition holds, and handler flag 3 receives
        // the result. Otherwise the gallery opens directly and this screen finishes.
        if (t_2.e(this).b.canRequestAds() &&
            com.bumptech.glide.d_2.m(
                this
            ) && com.bumptech.glide.d_2.d()
            && g_2.I
        ) {
            k_2.c()
                .i(this, g_2.e, PlayMediaNativeAdHandler(this, 3))
        } else {
            startActivity(Intent(this, GalleryActivity::class.java))
            finish()
        }
    }

    override fun onBackPressed() {
        // Release the player and everything it holds before leaving
        player?.let {
            it.j0()
            val playerImpl = it.d
            val builder = StringBuilder("Release ")
                .append(Integer.toHexString(System.identityHashCode(playerImpl))).append(" [ExoPlayerLib/2.19.1] [")
                .append(I_2.e_2).append("] [")
            val registeredModules = synchronized(L_2::class.java) {
                L_2.b
            }
            O3.a_2.B("ExoPlayerImpl", builder.append(registeredModules).append("]").toString())
            playerImpl.D0()
            // Below API 21 the held audio track is released and cleared by hand.
            if (I_2.a < 21) {
                val track = playerImpl.R
                if (track != null) {
                    track.release()
                    playerImpl.R = null
                }
            }
            playerImpl.C.h()
            val audioFocus = playerImpl.D
            audioFocus.c = null
            audioFocus.a()
            if (!playerImpl.n.x()) {
                playerImpl.o.e(10, B3.a_2(23))
            }
            playerImpl.o.d()
            playerImpl.l.a.removeCallbacksAndMessages(null)
            val bandwidthMeter = playerImpl.w
            val analytics = playerImpl.u
            @Suppress("UNCHECKED_CAST")
            val listeners = (bandwidthMeter as N3.t_2).b.c as CopyOnWriteArrayList<e>
            // CopyOnWriteArrayList iterates over a snapshot, so removing entries inside the loop
            // does not throw ConcurrentModificationException. Only listeners tied to this player's
            // analytics collector are dropped.
            for (listener in listeners) {
                if (listener.b == analytics) {
                    listener.c = true
                    listeners.remove(listener)
                }
            }
            val playbackInfo = playerImpl.j0
            if (playbackInfo.o) {
                playerImpl.j0 = playbackInfo.a()
            }
            val idleInfo = playerImpl.j0.f(1)
            playerImpl.j0 = idleInfo
            val loadingInfo = idleInfo.b(idleInfo.b)
            playerImpl.j0 = loadingInfo
            loadingInfo.p = loadingInfo.r
            playerImpl.j0.q = 0L
            // The analytics collector's final task is posted to its own handler. The handler is
            // checked first, so a missing handler fails there rather than later.
            val analyticsCollector = playerImpl.u
            val handler = analyticsCollector.j
            O3.a_2.o(handler)
            handler.c(E7.b_2(analyticsCollector, 6))
            playerImpl.k.a()
            playerImpl.u0()
            // The surface is released only if one was set, and the field is cleared so it is not
            // released twice.
            val surface = playerImpl.T
            if (surface != null) {
                surface.release()
                playerImpl.T = null
            }
            playerImpl.e0 = B3.d_2.c
        }
        // Runs after the player is torn down, so the activity leaves with no playback still
        // running.
        super.onBackPressed()
    }

    override fun onResume() {
        super.onResume()
        progressDialog?.let {
            it.updatePermissionState()
            it.updateButtons()
            if (AdAction.hasPermission(this)) {
                it.cancel()
                navigateToGallery()
                progressDialog = null
            }
        }

        val videoUrl =
            if (showDescription) "asset:///video_guide/video_remove_object.mp4"
            else "asset:///video_guide/video_remove_background.mp4"

        // Any failure while loading is only logged, and the screen stays without video.
        try {
            val mediaItem = e0_2.a(Uri.parse(videoUrl))
            player?.let {
                it.o(G_2.y(mediaItem))
            }
            player?.c()
            player?.F(1)
            player?.w(false)

            player?.v(PlayerListener())
            player?.w(true)

        } catch (e: Exception) {
            Log.d("vmh", "playVideo: error")
        }
    }

    /**
     * Playback stops and cues are cleared, but the player is kept, so onResume can load and play
     * again on the same instance.
     */
    override fun onStop() {
        super.onStop()
        // Stop playback and clear the current cues
        player?.let {
            it.j0()
            val playerImpl = it.d
            playerImpl.D0()
            playerImpl.D.d(1, playerImpl.h())
            playerImpl.y0(null)
            val emptyCues = d0.g
            val positionUs = playerImpl.j0.r
            playerImpl.e0 = B3.d_2(positionUs, emptyCues)
        }
    }

}
