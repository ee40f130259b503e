/*
 * Sets up the header row's carousel when the hosting context is ActivateSubscriptionsActivity. It
 * builds five SubscriptionFragment pages whose typeView runs from 0 to 4. It hands them to a
 * ViewPager through PagerSubscriptionAdapter using the activity's fragment manager, then links the
 * PageControl indicator to that pager. The pages are rebuilt on every bind, and the bound string
 * plays no part in this.
 */
package com.zalletor.datingapps.teendating.Subscriptions

import android.view.View

import androidx.viewpager.widget.ViewPager

import com.androidpagecontrol.PageControl
import com.zalletor.datingapps.adapter.PagerSubscriptionAdapter
import com.zalletor.datingapps.fragments.SubscriptionFragment
import com.zalletor.datingapps.teendating.R
import com.werb.library.MoreViewHolder

class ActivateSubscriptionViewHolderHeader(containerView: View) : MoreViewHolder<String>(containerView) {

    override fun bindData(data: String, payloads: List<Any>) {
        // The check guards the cast below; in any other context the pager gets no adapter.
        if (containerView.context is ActivateSubscriptionsActivity){
            print("Test")
            val activity = containerView.context as ActivateSubscriptionsActivity

            val fragments = ArrayList<SubscriptionFragment>()
            val fr1 = SubscriptionFragment.newInstance("fr1", "fr1")
            val fr2 = SubscriptionFragment.newInstance("fr2", "fr2")
            val fr3 = SubscriptionFragment.newInstance("fr3", "fr3")
            val fr4 = SubscriptionFragment.newInstance("fr4", "fr4")
            val fr5 = SubscriptionFragment.newInstance("fr5", "fr5")
            fr1.typeView = 0
            fr2.typeView = 1
            fr3.typeView = 2
            fr4.typeView = 3
            fr5.typeView = 4
            fragments.add(fr1)
            fragments.add(fr2)
            fragments.add(fr3)
            fragments.add(fr4)
            fragments.add(fr5)
            val vpHeader =  containerView.findViewById<ViewPager>(R.id.pager_subscription)
            if(vpHeader != null) {
                vpHeader.adapter = PagerSubscriptionAdapter(activity.supportFragmentManager, fragments)
            }
            // The indicator is bound to the same pager, looked up again, and then moved to
            // position 1.
            containerView.findViewById<PageControl>(R.id.page_control).setViewPager( containerView.findViewById<ViewPager>(R.id.pager_subscription))
            containerView.findViewById<PageControl>(R.id.page_control).setPosition(1)

        }

        addOnClickListener(itemView)
    }
}
