package app.guide

import android.content.Context
import android.content.Intent

import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.NativeAdView
import com.google.android.gms.internal.ads.db
import com.nlbn.ads.util.o_2
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.playmedia.PlayMediaActivity

import app.adlayout.NativeAdOrganicBinding
import app.dialog.BindingFragment
import app.databinding.HelpLayoutBinding
import app.ext.visible
import app.help.HelpPresenter
import app.help.HelpView
import app.nativead.NativeAdNetworkBinding
import app.prefs.NetworkPrefs

/**
 * Help screen that creates its own HelpPresenter, shows a fixed rate banner and can host one
 * native ad in frNativeAds.
 */
class GuideFragment : BindingFragment<HelpLayoutBinding, HelpPresenter>(), HelpView {

    override fun getLayoutId(): Int = R.layout.help_layout

    override fun setupViews() {
        // Created here rather than at construction because requireContext() throws until the
        // fragment is attached; it must exist before the binding receives it.
        mPresenter = HelpPresenter(requireContext(), this)
        binding.setPresenter(mPresenter)
        val operation: (Context) -> Unit = { }
        // Runs only while attached to an activity
        if (isAdded && activity != null) {
            operation(requireContext())
        }
        val imvBanner = binding.layoutBanner.imvBanner
        Glide
            .with(imvBanner.context)
            .load(R.drawable.img_rate)
            .into(imvBanner)
        binding.layoutBanner.tvTitle.text = getString(R.string.text_rate)
        binding.layoutBanner.tvDescription.text = getString(R.string.txt_tb_rate)
    }

    override fun onPositionSelected(position: Int) {
    }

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
    var attached = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        attached = true
    }

    /**
     * Any earlier ad view is replaced. Any exception is printed and swallowed, and rlNative then
     * keeps its previous visibility.
     */
    fun showNativeAd(nativeAd: db) {
        try {
            // Installs attributed to an ad network use a different native ad layout
            val isFromAdNetwork = if (!o_2.d) {
                false
            } else {
                // A missing "admob_network" value counts as organic.
                NetworkPrefs.prefs.getString("admob_network", "organic") != "organic"
            }
            val adBinding = if (isFromAdNetwork) {
                NativeAdNetworkBinding.inflate(layoutInflater)
            } else {
                NativeAdOrganicBinding.inflate(layoutInflater)
            }
            // Clearing first keeps only one ad view in the container when this is called
            // repeatedly.
            binding.frNativeAds.removeAllViews()
            binding.frNativeAds.addView(adBinding.root)
            com.nlbn.ads.util.k_2.c().h(
                nativeAd,
                adBinding.root as NativeAdView
            )
            // Shown only after the ad has been bound without throwing.
            binding.rlNative.visible()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
