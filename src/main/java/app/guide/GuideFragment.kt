/*
 * Shows a guide screen. setupViews creates a HelpPresenter with this fragment as its HelpView,
 * hands it to the data-bound layout, and fills the banner with the rate image and texts. Presenter
 * callbacks arrive through the HelpView overrides, and openPlayMedia starts PlayMediaActivity.
 * showNativeAd can be called once the view exists, to put a native ad into frNativeAds.
 */
package app.guide

import android.content.Context
import android.content.Intent

import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.ads.nativead.NativeAd
import com.nlbn.ads.util.AdsConfig
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.playmedia.PlayMediaActivity

import nativead.NativeAdBindings
import app.dialog.BindingFragment
import app.databinding.FragmentDescribeBinding
import util.show
import app.help.HelpPresenter
import app.help.HelpView
import ads.AdNetworkPreferences

class GuideFragment : BindingFragment<FragmentDescribeBinding, HelpPresenter>(), HelpView {

    /**
     * Assigned only in setupViews. Because it is lateinit, reading it before then throws.
     */
    lateinit var mPresenter: HelpPresenter

    /**
     * Casts the base class's binding on every access, so it is usable only while that binding
     * exists.
     */
    val binding: FragmentDescribeBinding get() = getBinding() as FragmentDescribeBinding

    override fun layoutId(): Int = getLayoutId()

    fun getLayoutId(): Int = R.layout.fragment_describe

    override fun setupViews() {
        mPresenter = HelpPresenter(requireContext(), this)
        // Gives the layout's data binding the presenter, so bound views can call into it. This
        // must follow the presenter's creation just above.
        binding.setPresenter(mPresenter)
        val operation: (Context) -> Unit = { }
        // Runs only while attached to an activity
        if (isAdded && activity != null) {
            operation(requireContext())
        }
        val imvBanner = binding.layoutBanner.imvBanner
        // Glide loads the rate drawable into the banner image, tied to that view's context.
        Glide
            .with(imvBanner.context)
            .load(R.drawable.img_rate)
            .into(imvBanner)
        binding.layoutBanner.tvTitle.text = getString(R.string.text_rate)
        binding.layoutBanner.tvDescription.text = getString(R.string.txt_tb_rate)
    }

    override fun onPositionSelected(position: Int) {
    }

    /**
     * Passes showDescription to PlayMediaActivity under the extra key "KEY_DESCRIPTION".
     */
    override fun openPlayMedia(showDescription: Boolean) {
        startActivity(
            Intent(
                context,
                PlayMediaActivity::class.java
            ).putExtra("KEY_DESCRIPTION", showDescription)
        )
    }

    override fun onEmptyCallback() {
        // No-op
    }
    /**
     * Becomes true once the fragment has been attached to a context.
     */
    var attached = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    fun showNativeAd(nativeAd: NativeAd) {
        try {
            // Installs attributed to an ad network use a different native ad layout
            val isFromAdNetwork = if (!AdsConfig.enabled) {
                false
            } else {
                // A missing key falls back to "organic". Any other stored value, for example
                // "facebook", selects the non-organic layout.
                AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic") != "organic"
            }
            val adBinding = if (isFromAdNetwork) {
                NativeAdBindings.inflateNonOrganic(layoutInflater)
            } else {
                NativeAdBindings.inflateDefault(layoutInflater)
            }
            // Clearing first keeps exactly one ad view in the container when this is called
            // repeatedly.
            binding.frNativeAds.removeAllViews()
            binding.frNativeAds.addView(adBinding.root)
            // Fills the inflated layout with the ad's assets. The root must be a NativeAdView, or
            // the cast throws and rlNative is not shown.
            com.nlbn.ads.util.AdsBannerLoader.getInstance().populateNativeAd(
                nativeAd,
                adBinding.root as NativeAdView
            )
            binding.rlNative.show()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
