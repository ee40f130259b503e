/*
 * Backs a two-page tabbed pager, drawing pages from the fragments list and naming tabs by
 * position.
 */
package com.zalletor.datingapps.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import java.util.ArrayList

class TabAdapter(
    fragmentManager: FragmentManager,
    var fragments : ArrayList<Fragment>
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int) = fragments[position]

    /**
     * Fixed at 2, so only fragments[0] and fragments[1] are shown and the list needs at least two
     * entries.
     */
    override fun getCount() = 2

    override fun getPageTitle(position: Int) : String {
        return when (position) {
            0 -> "Popular"
            1 -> "Nearby"
            else -> "Global"
        }
    }

}
