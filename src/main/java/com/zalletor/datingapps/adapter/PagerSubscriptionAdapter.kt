/*
 * Pages through the given SubscriptionFragment list, page i showing fragments[i], with the page
 * count following the list size.
 */
package com.zalletor.datingapps.adapter

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.zalletor.datingapps.fragments.SubscriptionFragment

import java.util.ArrayList

class PagerSubscriptionAdapter(
    fragmentManager: FragmentManager,
    var fragments : ArrayList<SubscriptionFragment>
) : FragmentStatePagerAdapter(fragmentManager) {

    override fun getItem(position: Int) = fragments[position]

    override fun getCount() = fragments.size
}
