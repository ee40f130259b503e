/*
 * Fills one subscription row from a SubscriptionData. It sets the product name and price, and a
 * radio button that mirrors the row's selection flag. It also sets a discount label whose
 * visibility and text depend on the SKU type and id, and it wires taps on the row back through the
 * adapter's click handling.
 */
package com.zalletor.datingapps.teendating.Subscriptions

import android.view.View
import android.widget.RadioButton
import android.widget.TextView

import com.android.billingclient.api.BillingClient
import com.zalletor.datingapps.customview.CustomFontTextView
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.teendating.billingrepo.BillingRepository
import com.werb.library.MoreViewHolder

class ActivateSubscriptionViewHolder(containerView: View) : MoreViewHolder<SubscriptionData>(containerView) {
    override fun bindData(data: SubscriptionData, payloads: List<Any>) {
        val skuDetail = data.skuDetail
        // Keeps the title up to its first "(", trailing space included; a title "Vip member 3
        // months (App)" gives "Vip member 3 months ".
        val period = skuDetail.title?.let { it.substring(0, it.indexOf("(")) }
        val tvProductName =   containerView.findViewById<TextView>(R.id.text_view_name)
        tvProductName.text = period
        val tvPriceName =   containerView.findViewById<CustomFontTextView>(R.id.text_view_price)
        tvPriceName.text = skuDetail.price
        val tvName =   containerView.findViewById<TextView>(R.id.text_view_name)
        // Overwrites the text set above on the same view, so the row finally shows the title part
        // without "Vip member ", e.g. "3 months "; a null title leaves it null.
        tvName.text = period?.replace("Vip member ","")
        // The check state is set in both branches because the holder is reused for other rows, so
        // a check left from an earlier row must be cleared.
        if (data.seleted) {
            val rdbSelected =   containerView.findViewById<RadioButton>(R.id.rdbSelected)
            rdbSelected.isChecked = true
        } else {
            val rdbSelected =   containerView.findViewById<RadioButton>(R.id.rdbSelected)
            rdbSelected.isChecked = false
        }
        // One-time products and the one-month subscription hide the discount label; other
        // subscription SKUs show it, and the three named ones get a fixed saving text.
        if (skuDetail.type == BillingClient.SkuType.INAPP ){
            val tvDiscount =   containerView.findViewById<TextView>(R.id.text_view_discount)
            tvDiscount.visibility = View.GONE
        }else{
            if (skuDetail.sku == BillingRepository.GameSku.PURCHASE_SUBS_ONE_MONTH) {
                val tvDiscount =   containerView.findViewById<TextView>(R.id.text_view_discount)
                tvDiscount.visibility = View.GONE
            }else{
                val tvDiscount =   containerView.findViewById<TextView>(R.id.text_view_discount)
                tvDiscount.visibility = View.VISIBLE
                if (skuDetail.sku == BillingRepository.GameSku.PURCHASE_SUBS_TWELVE_MONTHS) {
                    val tvDiscount =   containerView.findViewById<TextView>(R.id.text_view_discount)
                    tvDiscount.text = "Save 58%"
                }else if (skuDetail.sku == BillingRepository.GameSku.PURCHASE_SUBS_SIX_MONTHS) {
                    val tvDiscount =   containerView.findViewById<TextView>(R.id.text_view_discount)
                    tvDiscount.text = "Save 47%"
                }else if (skuDetail.sku == BillingRepository.GameSku.PURCHASE_SUBS_THREE_MONTHS) {
                    val tvDiscount =   containerView.findViewById<TextView>(R.id.text_view_discount)
                    tvDiscount.text = "Save 56%"
                }
            }
        }

        // Registers the row view for clicks, so a tap reaches the listener the activity attached
        // to this layout.
        addOnClickListener(itemView)
    }
}
