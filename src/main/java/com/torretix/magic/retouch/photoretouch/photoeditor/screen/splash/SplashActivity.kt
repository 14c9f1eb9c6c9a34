package com.torretix.magic.retouch.photoretouch.photoeditor.screen.splash

import G4.u_2

import android.content.Intent
import android.os.Handler

import com.nlbn.ads.util.k_2
import com.nlbn.ads.util.t_2
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.language.LanguageActivity

import app.dialog.BaseActivity

import databinding.SplashBinding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import onboarding.OnboardingCallback

import splash.OnConsent
import splash.SplashStartTask
import splash.SplashView

class SplashActivity : BaseActivity(), SplashView {
    var interstitialCallback: OnboardingCallback? = null
    var retryCount = DEFAULT_VALUE
    var pendingCount = DEFAULT_VALUE

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_splash
    }

    override fun initView() {
        presenter = SplashStartTask(this, this)
        val splashBinding = binding() as SplashBinding
        val splashPresenter = presenter as SplashStartTask
        // Consent setup runs on the main thread after initView returns.
        CoroutineScope(Dispatchers.Main).launch {
            initConsent()
        }
    }


    fun initConsent() {
        this.interstitialCallback = OnboardingCallback(this, 7)

        try {
            val consentHelper = t_2.e(this)
            // Reset is called only when both c() and d() return false.
            if (!consentHelper.c() && !consentHelper.d()) {
                consentHelper.b?.reset()
            }

            consentHelper.f(this, OnConsent(this, 0))
        } catch (e: Exception) {
            startActivity(Intent(this, LanguageActivity::class.java))
            finish()
        }
    }

    override fun onDestroy() {
        // ✅ QUAN TRỌNG: Dismiss dialog nếu còn
        super.onDestroy()
        // The isShowing check avoids dismissing a dialog that is already hidden.
        val adsManager = k_2.c()
        if (adsManager.a != null && adsManager.a?.isShowing == true) {
            adsManager.a?.dismiss()
        }


    }

    override fun onResume() {
        super.onResume()
        val adsManager = k_2.c()
        val callback = interstitialCallback
        if (adsManager.a()) {
            // Runs on the main thread 3000 ms later, and only when a() is true; the callback is
            // the one held at resume time.
            Handler(mainLooper).postDelayed(u_2(22, adsManager, this, callback, false), 3000)
        }
    }

    override fun onStop() {
        // ✅ QUAN TRỌNG: Dismiss dialog khi activity dừng
        super.onStop()
        // Also dismissed on stop, so the dialog does not outlive a paused splash.
        val adsManager = k_2.c()
        if (adsManager.a != null && adsManager.a?.isShowing == true) {
            adsManager.a?.dismiss()
        }
    }
}
