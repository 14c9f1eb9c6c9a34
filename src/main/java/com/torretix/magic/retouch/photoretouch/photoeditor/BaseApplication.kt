/*
 * Application subclass that, at startup, stores one percent of the display width in pixels, keeps
 * a weak reference to itself, and then registers an activity lifecycle tracker, initializes Config
 * and configures the AdsManager singleton.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor

import android.annotation.SuppressLint
import app.ads.AdsCallbacks
import app.config.Config
import app.lifecycle.ActivityLifecycleTracker
import com.nlbn.ads.util.AdsApplication
import com.nlbn.ads.util.AdsManager
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.splash.SplashActivity
import java.lang.ref.WeakReference

class BaseApplication : AdsApplication() {
    companion object {
        @SuppressLint("StaticFieldLeak")
        var instance: WeakReference<BaseApplication>? = null
            private set

        var widthPercent: Float = 0f
        private set

        val screenUnit: Float get() = widthPercent
    }

    override fun onCreate() {
        super.onCreate()
        // Example: a 1080-pixel-wide display gives widthPercent 10.8, which screenUnit also
        // returns; both read 0 until onCreate has run.
        widthPercent = resources.displayMetrics.widthPixels / 100f
        synchronized(this) {
            instance = WeakReference(this)
        }
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        Config.init(this)
        AdsManager.getInstance().disableFor(SplashActivity::class.java)
        AdsManager.getInstance().setCallback(AdsCallbacks(6))
    }
}
