/*
 * Drives the splash screen through consent and a delayed interstitial ad. initView creates the
 * SplashViewModel and schedules initConsent on the main thread. initConsent stores the
 * OnboardingCallback, may reset stored consent, then passes control to gatherConsent with an
 * OnConsent callback. If any of that throws, it opens LanguageActivity and finishes. onResume
 * posts the splash interstitial through handler using the callback held at that moment, and onStop
 * cancels it. Both onStop and onDestroy dismiss the ad loader's loading dialog if it is showing.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.splash

import app.sessions.DelegatingCollector

import android.content.Intent
import android.os.Handler
import android.os.Looper

import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.language.LanguageActivity

import app.dialog.BaseActivity

import app.databinding.ActivitySplashBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import onboarding.OnboardingCallback

import splash.OnConsent
import splash.SplashView
import splash.SplashViewModel

class SplashActivity : BaseActivity<ActivitySplashBinding, SplashViewModel>(), SplashView {
    var interstitialCallback: OnboardingCallback? = null
    var progressWidth = DEFAULT_VALUE
    var progressMaxWidth = DEFAULT_VALUE
    /**
     * Bound to the main looper, so posted ad checks run on the UI thread. onStop clears every
     * message queued on it.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {
        presenter = SplashViewModel(this, this)
        // Dispatchers.Main queues the block on the main looper, so initConsent runs after initView
        // has returned rather than inside it.
        CoroutineScope(Dispatchers.Main).launch {
            initConsent()
        }
    }


    fun initConsent() {
        this.interstitialCallback = OnboardingCallback(this, 7)

        try {
            val consentHelper = AdsHelper.getInstance(this)
            // Reset is called only when both canRequestAds() and isPrivacyOptionsRequired() return false.
            if (!consentHelper.canRequestAds() && !consentHelper.isPrivacyOptionsRequired()) {
                consentHelper.consentInformation.reset()
            }

            consentHelper.gatherConsent(this, OnConsent(this, 0))
        } catch (e: Exception) {
            // Any exception from the consent helper skips consent and goes straight to
            // LanguageActivity. finish drops the splash so back does not return to it.
            startActivity(Intent(this, LanguageActivity::class.java))
            finish()
        }
    }

    /**
     * Each call wraps this activity in a new DelegatingCollector and emits width through it. It
     * suspends, so it must be called from a coroutine.
     */
    suspend fun start(width: Int) = DelegatingCollector(this, 3).emit(width)

    override fun onDestroy() {
        // ✅ QUAN TRỌNG: Dismiss dialog nếu còn
        super.onDestroy()
        val adsManager = AdsBannerLoader.getInstance()
        if (adsManager.loadingDialog != null && adsManager.loadingDialog?.isShowing == true) {
            adsManager.loadingDialog?.dismiss()
        }


    }

    override fun onResume() {
        super.onResume()
        val adsManager = AdsBannerLoader.getInstance()
        val callback = interstitialCallback
        if (adsManager.isInterstitialReady()) {
            // Runs on the main thread 3000 ms later, and only when isInterstitialReady() is true; the callback is
            // the one held at resume time.
            handler.postDelayed({ adsManager.showSplashInterstitialIfReady(this, callback) }, 3000)
        }
    }

    override fun onStop() {
        // ✅ QUAN TRỌNG: Dismiss dialog khi activity dừng
        super.onStop()
        // The pending ad check is dropped too; onResume posts it again.
        handler.removeCallbacksAndMessages(null)
        val adsManager = AdsBannerLoader.getInstance()
        if (adsManager.loadingDialog != null && adsManager.loadingDialog?.isShowing == true) {
            adsManager.loadingDialog?.dismiss()
        }
    }
}
