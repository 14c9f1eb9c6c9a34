/*
 * Runs a help screen built on a two-page pager, with GuideFragment on page 0 and ToolListFragment
 * on page 1. Swiping is turned off, so pages change only through setCurrentPage. setupViews shows
 * an adaptive banner only when isShowAd, ad consent and AppAds.showBanner all allow it, and
 * otherwise hides the banner container. dismissDialog sends a back press through the dispatcher,
 * so the back callback registered in setupViews decides what happens.
 */
package com.torretix.magic.retouch.photoretouch.photoeditor.screen.help

import adbanner.BannerViewFactory
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.ScreenBackCallback
import app.dialog.BaseActivity
import com.facebook.appevents.AppAds
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsHelper
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import app.databinding.PagerBinding
import app.guide.GuideFragment
import app.guide.ToolListFragment
import help.HelpHolder
import help.HelpPagerAdapter
import app.pager.PagerViewModel

class HelpActivity : BaseActivity<PagerBinding, PagerViewModel>(), HelpHolder {

    /**
     * Lazy, so each fragment is built once on first access and the same instance is reused
     * afterwards.
     */
    val firstFragment = lazy { GuideFragment() }
    val secondFragment = lazy { ToolListFragment() }

    override fun getLayoutId() = R.layout.activity_help

    override fun setupViews() {
        viewModel = PagerViewModel(this, this)
        binding.viewModel = viewModel

        // Show / hide ad banner based on remote config flag and consent
        if (isShowAd() && AdsHelper.getInstance(this).consentInformation.canRequestAds() && AppAds.showBanner) {
            binding.container.visibility = View.VISIBLE
            val adId = getString(R.string.banner_all)
            AdsBannerLoader.getInstance()
            val startContainer = findViewById<ViewGroup>(R.id.startContainer)
            val bottomContainer = findViewById<ViewGroup>(R.id.bottomContainer)
            // The 3000 and 180 passed here are the refresh rate and fetch interval printed by the
            // log line below. bottomContainer is handed to the factory, while the banner itself is
            // added to startContainer.
            val bannerView = BannerViewFactory.create(this, adId, 2, 3000, 180, bottomContainer)
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            startContainer.addView(bannerView, ViewGroup.LayoutParams(-1, -2))
            Log.d(
                "BannerPlugin",
                "\n adUnitId = " + adId +
                    "\n bannerType = Adaptive\n refreshRateSec = 3000\n cbFetchIntervalSec = 180"
            )
            bannerView.load()
        } else {
            binding.container.visibility = View.GONE
        }

        com.bumptech.glide.AdUtils.preloadHomeInterstitial(this)

        val pagerAdapter = HelpPagerAdapter(supportFragmentManager, lifecycle)
        // The list is replaced and then filled in order, so the positions passed to setCurrentPage
        // map 0 to the guide and 1 to the tool list.
        pagerAdapter.fragments = arrayListOf()
        pagerAdapter.fragments.add(firstFragment.value)
        pagerAdapter.fragments.add(secondFragment.value)

        binding.pager.run {
            adapter = pagerAdapter
            isUserInputEnabled = false
        }

        onBackPressedDispatcher.addCallback(this, ScreenBackCallback(this, 2))
    }

    override fun setCurrentPage(position: Int) {
        binding.pager.setCurrentItem(position)
    }

    /**
     * Connectivity changes cause no reaction on this screen.
     */
    override fun onNetworkStateChanged(isConnected: Boolean) {
    }

    /**
     * Goes through the back dispatcher rather than calling finish, so the enabled
     * ScreenBackCallback handles it.
     */
    override fun dismissDialog() {
        onBackPressedDispatcher.onBackPressed()
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
