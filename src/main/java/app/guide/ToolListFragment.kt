/*
 * Fills a RecyclerView with a fixed list of editor tools. setupViews creates a HelpPresenter,
 * attaches the lazily built ToolAdapter, and builds ToolItems whose text comes from the
 * presenter's context and whose icons come from AppInitializer.getContext(). It then replaces the
 * adapter's items with that list. The HelpView callbacks are empty overrides, so presenter
 * requests to open media or select a position have no effect on this screen.
 */
package app.guide

import android.content.Context

import app.AppInitializer
import com.torretix.magic.retouch.photoretouch.photoeditor.R
import androidx.core.content.ContextCompat
import app.databinding.FragmentEditingToolBinding
import app.dialog.BindingFragment
import app.help.HelpPresenter
import app.help.HelpView
import app.help.ToolAdapter
import app.help.ToolItem

/**
 * Lists the editor tools in rvTools. The entries are fixed and depend only on the AppAds.showNativeToolList flag.
 */
class ToolListFragment : BindingFragment<FragmentEditingToolBinding, HelpPresenter>(), HelpView {

    /**
     * Built in setupViews with this fragment as its view. Here it is only used for its context,
     * which resolves the tool strings.
     */
    lateinit var mPresenter: HelpPresenter

    /**
     * Casts the base class's binding on each access, so it is valid only while the view binding
     * exists.
     */
    val binding: FragmentEditingToolBinding get() = getBinding() as FragmentEditingToolBinding

    override fun layoutId(): Int = getLayoutId()

    fun getLayoutId(): Int = R.layout.fragment_editing_tool

    override fun setupViews() {
        mPresenter = HelpPresenter(requireContext(), this)
        // Reading value creates the adapter on first use. The same instance is fetched again
        // below, so items added there reach the adapter that is already attached.
        binding.rvTools.adapter = toolAdapter.value
        // When the flag is true the list has eight entries: tools 3, 7, 6, 1, 1, 5, 2, 4, where
        // the second tool 1 carries 1 as its last argument instead of 0. When the flag is false it
        // has seven: tools 3, 7, 6, 1, 5, 2, 4.
        val list = if (com.facebook.appevents.AppAds.showNativeToolList) {
            // The presenter's context must actually be a Context, or this cast throws before any
            // item is built.
            val presenterContext = mPresenter.context as Context
            // Title and description numbers differ, for example tool_title_3 with tool_desc_7 and
            // tool_title_5 with tool_desc_4. Keep each pair together when reordering or adding
            // tools.
            arrayListOf(
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_3
                    ),
                    presenterContext.getString(R.string.tool_title_3),
                    presenterContext.getString(R.string.tool_desc_7),
                    0
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_7
                    ),
                    presenterContext.getString(R.string.tool_title_7),
                    presenterContext.getString(R.string.tool_desc_6),
                    0
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_6
                    ),
                    presenterContext.getString(R.string.tool_title_6),
                    presenterContext.getString(R.string.tool_desc_5),
                    0
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_1
                    ),
                    presenterContext.getString(R.string.tool_title_1),
                    presenterContext.getString(R.string.tool_desc_1),
                    0
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_1
                    ),
                    presenterContext.getString(R.string.tool_title_1),
                    presenterContext.getString(R.string.tool_desc_1),
                    1
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_5
                    ),
                    presenterContext.getString(R.string.tool_title_5),
                    presenterContext.getString(R.string.tool_desc_4),
                    0
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_2
                    ),
                    presenterContext.getString(R.string.tool_title_2),
                    presenterContext.getString(R.string.tool_desc_2),
                    0
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_4
                    ),
                    presenterContext.getString(R.string.tool_title_4),
                    presenterContext.getString(R.string.tool_desc_3),
                    0
                )
            )
        } else {
            // Same text source as the other branch. Only the entry list differs.
            val presenterContext = mPresenter.context as Context
            // Same order and pairs as the flag-true list, without the extra tool 1 entry whose
            // last argument is 1.
            arrayListOf(
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_3
                    ),
                    presenterContext.getString(R.string.tool_title_3),
                    presenterContext.getString(R.string.tool_desc_7),
                    0
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_7
                    ),
                    presenterContext.getString(R.string.tool_title_7),
                    presenterContext.getString(R.string.tool_desc_6),
                    0
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_6
                    ),
                    presenterContext.getString(R.string.tool_title_6),
                    presenterContext.getString(R.string.tool_desc_5),
                    0
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_1
                    ),
                    presenterContext.getString(R.string.tool_title_1),
                    presenterContext.getString(R.string.tool_desc_1),
                    0
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_5
                    ),
                    presenterContext.getString(R.string.tool_title_5),
                    presenterContext.getString(R.string.tool_desc_4),
                    0
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_2
                    ),
                    presenterContext.getString(R.string.tool_title_2),
                    presenterContext.getString(R.string.tool_desc_2),
                    0
                ),
                ToolItem(
                    ContextCompat.getDrawable(
                        AppInitializer.getContext(),
                        R.drawable.ic_tool_4
                    ),
                    presenterContext.getString(R.string.tool_title_4),
                    presenterContext.getString(R.string.tool_desc_3),
                    0
                )
            )
        }
        val adapter = toolAdapter.value
        // Clearing before adding replaces the entries, so running setupViews again, for example
        // after the view is recreated, does not duplicate tools.
        adapter.items.clear()
        adapter.items.addAll(list)
        // A full refresh is used because the entire content was swapped at once.
        adapter.notifyDataSetChanged()
    }



    /**
     * The presenter's play-media request is ignored on this screen.
     */
    override fun openPlayMedia(showDescription: Boolean) {

    }

    /**
     * No reaction is needed here.
     */
    override fun onEmptyCallback() {

    }
    /**
     * Selecting a position triggers nothing in this fragment.
     */
    override fun onPositionSelected(position: Int) {

    }

    /**
     * Created on the first read of value, which happens in setupViews. The instance is then kept
     * for the fragment object's lifetime, so a recreated view gets the same adapter, which is why
     * its items are cleared before refilling.
     */
    val toolAdapter = lazy {
        ToolAdapter()
    }
}
