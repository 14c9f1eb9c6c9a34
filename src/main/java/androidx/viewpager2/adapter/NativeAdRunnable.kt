package androidx.viewpager2.adapter

import com.torretix.magic.retouch.photoretouch.photoeditor.screen.home.HomeActivity

/**
 * Home's delayed start of its native ad row (kind 15).
 */
class NativeAdRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        (target as HomeActivity).loadNativeAd()
    }
}
