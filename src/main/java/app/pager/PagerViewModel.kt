package app.pager

import android.content.Context
import androidx.databinding.ObservableInt
import app.dialog.BaseViewModel
import help.HelpHolder

/**
 * The help screen's state: the selected tab, 0 the guide and 1 the tools.
 */
class PagerViewModel(context: Context, holder: HelpHolder) : BaseViewModel(context, holder) {
    @JvmField
    val currentPage = ObservableInt(0)

    override fun setup() {}
}
