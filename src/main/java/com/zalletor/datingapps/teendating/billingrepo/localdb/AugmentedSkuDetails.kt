package com.zalletor.datingapps.teendating.billingrepo.localdb

/**
 * A subscription on offer as the purchase screens show it: the store's SKU details plus whether it
 * can still be bought. canPurchase is false only for a SKU the billing client reports as owned.
 */
data class AugmentedSkuDetails(
    val canPurchase: Boolean,
    val sku: String,
    val type: String?,
    val price: String?,
    val title: String?
)
