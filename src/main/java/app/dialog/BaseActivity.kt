/*
 * Before onCreate, attachBaseContext wraps the context in the stored language. onCreate then
 * inflates getLayoutId() through data binding and runs the four setup hooks in a fixed order. The
 * loading helpers post to the UI thread, and the ad checks need both a network with internet
 * capability and AdUtils' switch. Native ads replace whatever the given frame held.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowInsets
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.ads.AppPreferences
import app.databinding.FrameBinding
import com.bumptech.glide.AdUtils
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.nlbn.ads.util.AdsBannerLoader
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import java.util.Locale

/**
 * The base of every screen: binds getLayoutId(), keeps the screen's presenter, applies the stored
 * language and offers the loading dialog and the network and ad checks.
 */
abstract class BaseActivity<B : ViewDataBinding, VM : Any> : AppCompatActivity() {
    /**
     * Set in onCreate. Reading it earlier throws. The renamed getter keeps it from clashing with
     * getBinding().
     */
    @get:JvmName("bindingValue")
    lateinit var binding: B
    /**
     * Not assigned here; subclasses or callers must set it, directly or through presenter, before
     * reading.
     */
    lateinit var viewModel: VM
    var dialog: Dialog? = null

    var presenter: VM
        get() = viewModel
        set(value) {
            viewModel = value
        }

    val isReady: Boolean
        get() = isOnline()

    /**
     * Pixels per dp: at 3.0, 10 dp is 30 px.
     */
    val density: Float
        get() = resources.displayMetrics.density

    @LayoutRes
    abstract fun getLayoutId(): Int

    /**
     * initView, setupView, setupViews and initViews run in that order, each after binding is
     * ready.
     */
    open fun initView() {}

    open fun setupView() {}

    open fun setupViews() {}

    open fun initViews() {}

    fun binding(): B = binding

    fun getBinding(): B = binding

    override fun attachBaseContext(newBase: Context) {
        // Preferences are started here because this runs before onCreate, and the language is read
        // from them.
        AppPreferences.init(newBase)
        val language = AppPreferences.getString("language_key", "en")
        // A null or empty stored value falls back to "en".
        val locale = Locale(if (language.isNullOrEmpty()) "en" else language)
        Locale.setDefault(locale)
        // A copy, so the base context's own configuration is left unchanged.
        val configuration = Configuration(newBase.resources.configuration)
        configuration.setLocale(locale)
        super.attachBaseContext(newBase.createConfigurationContext(configuration))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, getLayoutId())
        // Lets LiveData used in the layout update while this screen is active.
        binding.lifecycleOwner = this
        initView()
        setupView()
        setupViews()
        initViews()
    }

    /**
     * runOnUiThread makes both calls usable from background work; DialogTask gets 1 here and 0 in
     * hideLoading.
     */
    fun showLoading() = runOnUiThread(DialogTask(this, 1))

    fun hideLoading() = runOnUiThread(DialogTask(this, 0))

    open fun onSaveCompleted() {
        hideLoading()
    }

    open fun onNetworkStateChanged(isConnected: Boolean) {}

    fun isOnline(): Boolean {
        // No connectivity service, no active network or no capabilities each give false.
        val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // Only the internet capability is checked, not whether the network was validated.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    open fun canShowAds(): Boolean = isOnline() && AdUtils.isAdsEnabled()

    fun isShowAd(): Boolean = canShowAds()

    fun isAdsEnabled(): Boolean = canShowAds()

    fun isAdEnabled(): Boolean = canShowAds()

    open fun setupWindow() {
        // API 30 and up hides the navigation bar through the insets controller; older versions use
        // the sticky immersive flags.
        if (Build.VERSION.SDK_INT >= 30) {
            window.insetsController?.hide(WindowInsets.Type.navigationBars())
        } else {
            window.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        }
    }

    fun showPrimaryNativeAd(container: FrameBinding, nativeAd: NativeAd) = showNativeAd(container, nativeAd)

    fun showSecondaryNativeAd(container: FrameBinding, nativeAd: NativeAd) = showNativeAd(container, nativeAd)

    private fun showNativeAd(container: FrameBinding, nativeAd: NativeAd) {
        // Inflated with a null parent, so the root's XML layout params are not applied.
        val adView = layoutInflater.inflate(R.layout.admob_native_ad_layout, null) as NativeAdView
        AdsBannerLoader.getInstance().populateNativeAd(nativeAd, adView)
        // Cleared first, so a second ad replaces the first instead of stacking.
        container.frameLayout.removeAllViews()
        container.frameLayout.addView(adView)
    }
}
