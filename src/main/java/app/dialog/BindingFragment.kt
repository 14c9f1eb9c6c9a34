/*
 * Inflates the layout given by layoutId through data binding in onCreateView, keeps it in mBinding
 * and returns its root. onViewCreated then calls setupViews, so subclasses can use getBinding
 * there. Both lifecycle methods are final, so subclasses customize only through layoutId and
 * setupViews.
 */
package app.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment

abstract class BindingFragment<B: ViewDataBinding, A> : Fragment() {

    lateinit var mBinding: ViewDataBinding

    var extra: Any? = null

    /**
     * The cast result is unused; it only makes attaching to any other activity type throw
     * ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The hosting activity must be a BaseActivity.
        activity as BaseActivity<*, *>
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupViews()
    }

    final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        try {
            mBinding = DataBindingUtil.inflate(inflater, layoutId(), container, false)
        } catch (e: Exception) {
            // The inflation error is passed on, so it is the one reported.
            e.printStackTrace()
            throw e
        }
        return getBinding().root
    }

    /**
     * mBinding is lateinit, so this throws if called before onCreateView.
     */
    fun getBinding(): ViewDataBinding = mBinding

    abstract fun setupViews()

    @LayoutRes
    abstract fun layoutId(): Int
}
