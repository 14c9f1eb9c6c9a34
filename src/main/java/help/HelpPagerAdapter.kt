/*
 * Serves help pages from a list the caller fills, so page count and order follow fragments.
 */
package help

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * The help screen's pages, in the order they were added.
 */
class HelpPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    var fragments: ArrayList<Fragment> = arrayListOf()

    override fun getItemCount(): Int = fragments.size

    /**
     * Returns the stored fragment itself, not a new one per call.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]
}
