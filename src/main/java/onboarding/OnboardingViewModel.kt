/*
 * Builds the four onboarding pages and wires them into the pager of the host activity's binding.
 * setup fills listItemBoarding from string, color and drawable resources, wraps the list in a
 * BaseAdapter, and then sets paging options and a page-change callback on the pager. position and
 * the list exist only after setup has run.
 */
package onboarding

import android.content.Context
import androidx.databinding.ObservableInt
import app.databinding.OnboardingBinding
import app.dialog.BaseAdapter
import app.dialog.BaseViewModel
import com.nlbn.ads.util.AdsBannerLoader
import com.nlbn.ads.util.AdsConfig
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import com.torretix.magic.retouch.photoretouch.photoeditor.screen.boarding.OnboardingActivity
import androidx.core.content.ContextCompat
import pager.PageChangeCallback
import ads.AdNetworkPreferences

/**
 * context and activity come from BaseViewModel; setup needs the activity to be an
 * OnboardingActivity, or the cast throws.
 */
class OnboardingViewModel(context: Context, data: Any) : BaseViewModel(context, data) {
    /**
     * Set to 1 in setup; reading it before setup throws because it is lateinit.
     */
    private lateinit var position: ObservableInt
    lateinit var listItemBoarding: ArrayList<OnBoardingModel>

    override fun setup() {

        position = ObservableInt(1)

        listItemBoarding = ArrayList()
        val context = this.context as Context
        // The outer apply receives the title string, labelled title, and the inner apply receives
        // the content, so this@title and this pass title and content after the color and
        // drawables, in the public constructor's order.
        context.getString(R.string.onboarding_title_1).apply title@{
            context.getString(R.string.onboarding_content_1).apply {

                listItemBoarding.add(
                    OnBoardingModel(
                        ContextCompat.getColor(
                            context,
                            R.color.buttonColor
                        ),
                        R.drawable.onb_1_icon,
                        R.drawable.onb_1_ic_bg,
                        this@title,
                        this
                    )
                )
            }

        }

        context.getString(R.string.onboarding_title_2).apply title@{
            context.getString(R.string.onboarding_content_2).apply {
                listItemBoarding.add(
                    OnBoardingModel(
                        ContextCompat.getColor(
                            context,
                            R.color.buttonColor
                        ),
                        R.drawable.onb_2_icon,
                        R.drawable.onb_2_ic_bg,
                        this@title,
                        this
                    )
                )
            }
        }

        context.getString(R.string.onboarding_title_3).apply title@{
            context.getString(R.string.onboarding_content_3).apply {
                listItemBoarding.add(
                    OnBoardingModel(
                        ContextCompat.getColor(
                            context,
                            R.color.buttonColor
                        ),
                        R.drawable.onb_3_icon,
                        R.drawable.onb_3_ic_bg,
                        this@title,
                        this
                    )
                )
            }
        }

        context.getString(R.string.onboarding_title_4).apply title@{
            context.getString(R.string.onboarding_content_4).apply {
                listItemBoarding.add(
                    OnBoardingModel(
                        ContextCompat.getColor(
                            context,
                            R.color.buttonColor
                        ),
                        R.drawable.onb_4_icon,
                        R.drawable.onb_4_ic_bg,
                        this@title,
                        this
                    )
                )
            }
        }


        // The adapter wraps the filled list, so pages appear in the order they were added, 1 to 4;
        // the offscreenPageLimit of 4 below covers all four pages.
        val adapter = BaseAdapter(
            context,
            listItemBoarding,
            R.layout.item_onboarding
        )
        (this.activity as OnboardingActivity).apply {
            (boardingBinding as OnboardingBinding).pager.adapter = adapter
            (boardingBinding as OnboardingBinding).pager.offscreenPageLimit = 4
            // Swipe paging is turned off when the stored admob network is not "organic"
            // When AdsConfig.enabled is false, the preference is never read and swiping stays enabled.
            val fromAdNetwork = if (!AdsConfig.enabled) {
                false
            } else {
                // A missing preference counts as organic, so when nothing is stored swiping stays
                // enabled; any other stored value disables it.
                AdNetworkPreferences.sharedPreferences.getString("admob_network", "organic") != "organic"
            }
            (boardingBinding as OnboardingBinding).pager.isUserInputEnabled = !fromAdNetwork
            (boardingBinding as OnboardingBinding).pager.registerOnPageChangeCallback(PageChangeCallback(this, 2))
        }
    }

    /**
     * Returns the same ObservableInt instance, so observers see later changes; valid only after
     * setup.
     */
    fun getPosition(): ObservableInt = position

}
