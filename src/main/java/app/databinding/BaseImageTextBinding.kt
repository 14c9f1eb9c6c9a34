/*
 * Holds the onboarding page's views and its OnBoardingModel item. titleView and subtitleView are
 * the same view objects as titleText and subtitleText, and the constructor takes the subtitle
 * before the title, so callers must keep that order.
 */
package app.databinding

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.databinding.ViewDataBinding
import onboarding.OnBoardingModel

/**
 * Binding of item_onboarding: a page's picture, title and text.
 */
abstract class BaseImageTextBinding(
    bindingComponent: Any?,
    root: View,
    @JvmField val imageView: AppCompatImageView,
    @JvmField val subtitleText: AppCompatTextView,
    @JvmField val titleText: AppCompatTextView,
) : ViewDataBinding(bindingComponent, root, 0) {
    @JvmField
    val titleView: AppCompatTextView = titleText

    @JvmField
    val subtitleView: AppCompatTextView = subtitleText

    @JvmField
    var item: OnBoardingModel? = null
}
