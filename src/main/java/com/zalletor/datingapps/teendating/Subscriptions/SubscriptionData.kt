/*
 * Pairs one SKU's billing details with whether its row is currently selected.
 */
package com.zalletor.datingapps.teendating.Subscriptions

import com.zalletor.datingapps.teendating.billingrepo.localdb.AugmentedSkuDetails

data class SubscriptionData(val skuDetail: AugmentedSkuDetails, var seleted: Boolean = false)
