package com.zalletor.datingapps.teendating.billingrepo

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.android.billingclient.api.SkuDetailsResponseListener
import com.zalletor.datingapps.teendating.billingrepo.localdb.AugmentedSkuDetails

/**
 * Talks to Play Billing for the VIP subscriptions: reads the details of the four subscription SKUs
 * and the purchases the client reports, and publishes them as a list of AugmentedSkuDetails in
 * which a SKU is not purchasable only when the client reports it as purchased. Purchases are
 * started with launchBillingFlow; a completed purchase makes the repository ask the client for its
 * purchases again.
 */
class BillingRepository(private val application: Application) :
    PurchasesUpdatedListener, BillingClientStateListener {

    private var playStoreBillingClient: BillingClient? = null

    // The SKU details the client returned, by SKU, in the order of GameSku.SUBS_SKUS.
    private val skuDetailsBySku = LinkedHashMap<String, SkuDetails>()

    // SKUs the client reports as purchased.
    private val ownedSkus = HashSet<String>()

    private val subsSkuDetailsList = MutableLiveData<List<AugmentedSkuDetails>>()

    val subsSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>>
        get() = subsSkuDetailsList

    fun startDataSourceConnections() {
        playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        playStoreBillingClient!!.startConnection(this)
    }

    fun endDataSourceConnections() {
        playStoreBillingClient?.endConnection()
        playStoreBillingClient = null
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Purchases first, so that the first list published already knows what is owned.
            queryPurchases()
            querySkuDetailsAsync(BillingClient.SkuType.SUBS, GameSku.SUBS_SKUS)
        }
    }

    override fun onBillingServiceDisconnected() {
    }

    /** Reads the purchases the client knows of. Only a PURCHASED purchase counts as owned. */
    fun queryPurchases() {
        val result = playStoreBillingClient?.queryPurchases(BillingClient.SkuType.SUBS) ?: return
        if (result.responseCode != BillingClient.BillingResponseCode.OK) return
        ownedSkus.clear()
        for (purchase in result.purchasesList ?: emptyList<Purchase>()) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                ownedSkus.addAll(purchase.skus)
            }
        }
        publishSkuDetails()
    }

    private fun querySkuDetailsAsync(skuType: String, skuList: List<String>) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build()
        playStoreBillingClient?.querySkuDetailsAsync(params, object : SkuDetailsResponseListener {
            override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: List<SkuDetails>?) {
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    val bySku = HashMap<String, SkuDetails>()
                    skuDetailsList?.forEach { bySku[it.sku] = it }
                    skuDetailsBySku.clear()
                    for (sku in skuList) {
                        bySku[sku]?.let { skuDetailsBySku[sku] = it }
                    }
                    publishSkuDetails()
                }
            }
        })
    }

    private fun publishSkuDetails() {
        if (skuDetailsBySku.isEmpty()) return
        subsSkuDetailsList.postValue(skuDetailsBySku.values.map {
            AugmentedSkuDetails(
                canPurchase = !ownedSkus.contains(it.sku),
                sku = it.sku,
                type = it.type,
                price = it.price,
                title = it.title
            )
        })
    }

    /** Starts the purchase of a subscription on offer. */
    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        val purchaseParams = BillingFlowParams.newBuilder()
            .setSkuDetails(skuDetailsBySku[augmentedSkuDetails.sku]!!).build()
        playStoreBillingClient?.launchBillingFlow(activity, purchaseParams)
    }

    /** The result of a purchase flow: after a purchase, the purchases the client reports decide what is owned. */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && !purchases.isNullOrEmpty()) {
            queryPurchases()
        }
    }

    object GameSku {
        const val PURCHASE_SUBS_ONE_MONTH = "vip_1_month"
        const val PURCHASE_SUBS_THREE_MONTHS = "vip_3_months"
        const val PURCHASE_SUBS_SIX_MONTHS = "vip_6_months"
        const val PURCHASE_SUBS_TWELVE_MONTHS = "vip_12_months"

        val SUBS_SKUS = listOf(
            PURCHASE_SUBS_ONE_MONTH,
            PURCHASE_SUBS_THREE_MONTHS,
            PURCHASE_SUBS_SIX_MONTHS,
            PURCHASE_SUBS_TWELVE_MONTHS
        )
    }
}
