package com.zalletor.datingapps.teendating.billingrepo

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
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

    private var connectionRetries = 0

    private val subsSkuDetailsList = MutableLiveData<List<AugmentedSkuDetails>>()

    val subsSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>>
        get() = subsSkuDetailsList

    fun startDataSourceConnections() {
        Log.d(LOG_TAG, "startDataSourceConnections")
        if (playStoreBillingClient == null) {
            playStoreBillingClient = BillingClient.newBuilder(application.applicationContext)
                .enablePendingPurchases()
                .setListener(this)
                .build()
        }
        connectToPlayBillingService()
    }

    fun endDataSourceConnections() {
        playStoreBillingClient?.endConnection()
        playStoreBillingClient = null
        Log.d(LOG_TAG, "endDataSourceConnections")
    }

    private fun connectToPlayBillingService(): Boolean {
        val client = playStoreBillingClient ?: return false
        if (!client.isReady) {
            client.startConnection(this)
            return true
        }
        return false
    }

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                Log.d(LOG_TAG, "onBillingSetupFinished successfully")
                connectionRetries = 0
                // Purchases first, so that the first list published already knows what is owned.
                queryPurchases()
                querySkuDetailsAsync(BillingClient.SkuType.SUBS, GameSku.SUBS_SKUS)
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                // Some apps may choose to make decisions based on this knowledge.
                Log.d(LOG_TAG, billingResult.debugMessage)
            }
            else -> {
                // do nothing. Someone else will connect it through retry policy.
                // May choose to send to server though
                Log.d(LOG_TAG, billingResult.debugMessage)
            }
        }
    }

    /**
     * The client lost its connection: try again a few times. The next call that needs the client
     * reconnects otherwise.
     */
    override fun onBillingServiceDisconnected() {
        Log.d(LOG_TAG, "onBillingServiceDisconnected")
        if (connectionRetries < MAX_CONNECTION_RETRIES) {
            connectionRetries++
            connectToPlayBillingService()
        }
    }

    /**
     * Reads the purchases the client knows of. Only a PURCHASED purchase counts as owned; one not
     * acknowledged yet is acknowledged.
     */
    fun queryPurchases() {
        val client = playStoreBillingClient ?: return
        if (!client.isReady) {
            connectToPlayBillingService()
            return
        }
        val result = client.queryPurchases(BillingClient.SkuType.SUBS)
        if (result.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.d(LOG_TAG, "queryPurchases: " + result.billingResult.debugMessage)
            return
        }
        val purchases = result.purchasesList ?: emptyList<Purchase>()
        Log.d(LOG_TAG, "queryPurchases SUBS results: " + purchases.size)
        ownedSkus.clear()
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                ownedSkus.addAll(purchase.skus)
                if (!purchase.isAcknowledged) {
                    acknowledgePurchase(purchase)
                }
            }
        }
        publishSkuDetails()
    }

    private fun acknowledgePurchase(purchase: Purchase) {
        val params = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()
        playStoreBillingClient?.acknowledgePurchase(params, object : AcknowledgePurchaseResponseListener {
            override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
                Log.d(LOG_TAG, "acknowledgePurchase: " + billingResult.responseCode)
            }
        })
    }

    private fun querySkuDetailsAsync(skuType: String, skuList: List<String>) {
        val params = SkuDetailsParams.newBuilder().setSkusList(skuList).setType(skuType).build()
        Log.d(LOG_TAG, "querySkuDetailsAsync for $skuType")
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
                } else {
                    Log.e(LOG_TAG, billingResult.debugMessage)
                }
            }
        })
    }

    private fun publishSkuDetails() {
        if (skuDetailsBySku.isEmpty()) return
        val list = skuDetailsBySku.values.map {
            AugmentedSkuDetails(
                canPurchase = !ownedSkus.contains(it.sku),
                sku = it.sku,
                type = it.type,
                price = it.price,
                title = it.title
            )
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            subsSkuDetailsList.value = list
        } else {
            subsSkuDetailsList.postValue(list)
        }
    }

    /**
     * Starts the purchase of a subscription on offer. An owned one is not bought again.
     */
    fun launchBillingFlow(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        if (!augmentedSkuDetails.canPurchase) {
            Log.d(LOG_TAG, "launchBillingFlow: already owned " + augmentedSkuDetails.sku)
            return
        }
        val client = playStoreBillingClient
        val skuDetails = skuDetailsBySku[augmentedSkuDetails.sku]
        if (client == null || skuDetails == null) {
            Log.d(LOG_TAG, "launchBillingFlow: no details for " + augmentedSkuDetails.sku)
            return
        }
        if (!client.isReady) {
            connectToPlayBillingService()
            return
        }
        val purchaseParams = BillingFlowParams.newBuilder().setSkuDetails(skuDetails).build()
        client.launchBillingFlow(activity, purchaseParams)
    }

    /**
     * The result of a purchase flow. Whatever it says, only the purchases the client then reports
     * decide what is owned.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                if (purchases != null && purchases.isNotEmpty()) {
                    queryPurchases()
                }
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d(LOG_TAG, billingResult.debugMessage)
                queryPurchases()
            }
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                connectToPlayBillingService()
            }
            else -> {
                Log.i(LOG_TAG, billingResult.debugMessage)
            }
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

    companion object {
        private const val LOG_TAG = "BillingRepository"
        private const val MAX_CONNECTION_RETRIES = 3
    }
}
