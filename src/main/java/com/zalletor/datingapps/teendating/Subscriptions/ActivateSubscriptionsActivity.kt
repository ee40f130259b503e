/*
 * Drives the subscription purchase screen: a list whose first item is the "Header" string,
 * followed by one SubscriptionData row per subscription SKU from BillingViewModel. Tapping a row
 * makes it the only selected one and stores its index in indexSelected. The buy and terms buttons
 * both take the last flagged row, or else the item at indexSelected. Because the header is loaded
 * before the observer adds rows, every loop over SKU rows starts at index 1. A SKU that can no
 * longer be bought stops the list filling and shows a dialog that closes the screen.
 */
package com.zalletor.datingapps.teendating.Subscriptions

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.PopupWindow

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.zalletor.datingapps.fragments.SubscriptionFragment
import com.zalletor.datingapps.teendating.R
import com.zalletor.datingapps.teendating.billingrepo.BillingRepository
import com.zalletor.datingapps.teendating.billingrepo.BillingViewModel
import com.zalletor.datingapps.teendating.billingrepo.localdb.AugmentedSkuDetails
import com.werb.library.MoreAdapter
import com.werb.library.action.MoreClickListener
import com.werb.library.link.RegisterItem

import rx.Subscription

class ActivateSubscriptionsActivity : AppCompatActivity(), SubscriptionFragment.OnFragmentInteractionListener  ,PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult?, purchases: MutableList<Purchase>?) {

    }

    private lateinit var billingViewModel : BillingViewModel

    private  val adapter = MoreAdapter()

    /**
     * Fallback position used when no row carries the selected flag; with the header at 0, the
     * default 3 is the third SKU row, and each tap replaces it.
     */
    private var indexSelected = 3
    private  var billingClient :BillingClient? = null
    private var products: List<SkuDetails>? = null
    private var filterPopup: PopupWindow? = null
    private var subscription: Subscription? = null
    private var dialog: Dialog? = null

    /**
     * Selection handler registered only for SKU rows; the header layout gets no listener.
     */
    private val oneClick = object : MoreClickListener {
        override fun onItemClick(view: View, position: Int) {
            // A row is rewritten only when its flag changes. Tapping row 2 while row 3 is selected
            // sets row 2, clears row 3 and sets indexSelected to 2.
            for (i in 1..adapter.list.size - 1) {
                var data = adapter.getData(i) as SubscriptionData
                if (i == position) {
                    data.seleted = true
                    adapter.replaceData(i, data)
                    indexSelected = i
                } else {
                    if ( data.seleted) {
                        data.seleted = false
                        adapter.replaceData(i, data)
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_activate_subscriptions)
        val recyclerView =  findViewById<RecyclerView>(R.id.recycler_view_subscription)
        recyclerView.layoutManager = LinearLayoutManager(this)
        this.billingViewModel = ViewModelProviders.of(this).get(BillingViewModel::class.java)
        adapter.userSoleRegister()
        adapter.register(RegisterItem(R.layout.item_view_activate_subscription_header, ActivateSubscriptionViewHolderHeader::class.java))
        //register normal data
        adapter.register(RegisterItem(R.layout.item_view_activate_subscription, ActivateSubscriptionViewHolder::class.java,oneClick))
        adapter.renderWithAnimation()
        //attach to RecyclerView
        val recyclerViewSubcription = findViewById<RecyclerView>(R.id.recycler_view_subscription)
        adapter.attachTo(recyclerViewSubcription)
        // Loaded first so the header sits at index 0 and SKU rows start at 1.
        adapter.loadData("Header")
        billingViewModel.subsSkuDetailsListLiveData
                .observe(this, Observer<List<AugmentedSkuDetails>> { skuDetailsList ->
                    skuDetailsList?.let {
                        // Rows are added only while the list holds just the header, so later
                        // emissions of the LiveData do not append duplicates; the three-month SKU
                        // starts preselected.
                        if (adapter.list.size <= 1) {
                        for (skuDetails in skuDetailsList) {
                            if (skuDetails.sku == BillingRepository.GameSku.PURCHASE_SUBS_THREE_MONTHS) {
                                adapter.loadData(SubscriptionData(skuDetails, true))
                            } else {
                                adapter.loadData(SubscriptionData(skuDetails, false))
                            }
                            // an item that can no longer be purchased means the user is already subscribed
                            if (!skuDetails.canPurchase) {
                                showAlertVip()
                                // SKUs after the first unpurchasable one are never added as rows.
                                break
                            }
                        }
                    }
                    }
                })

    }
    /**
     * The OK button finishes the activity, so the user leaves the purchase screen.
     */
    public fun showAlertVip() {

        MaterialDialog.Builder(this)
                .title("Premium")
                .content("Your are become a Premium member")
                .positiveText(android.R.string.ok)
                .onPositive(object : MaterialDialog.SingleButtonCallback {
                    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
                        finish()
                    }
                })
                .show()
    }
    fun btnTermConditionsClicked(view: View) {
        var data: SubscriptionData? = null
        // When several rows are flagged, the last one wins; with none flagged, the item at
        // indexSelected is used.
        for (i in 1..adapter.list.size - 1) {
             var dataTemp = adapter.getData(i) as SubscriptionData
            if (dataTemp.seleted) {
                data = dataTemp
            }
        }
        if (data == null) {
            data = adapter.getData(indexSelected) as SubscriptionData
        }
        if (data != null) {
            val intent = Intent(this, TermAndPrivacyActivity::class.java)
            // Only the chosen SKU's price string is passed on, under the "price" extra.
            intent.putExtra("price", data.skuDetail.price)
            this.startActivity(intent)
        }
    }
    fun btnBuyClicked(view: View) {

        var data: SubscriptionData? = null
        // Same selection rule as the terms button, so both act on the same row.
        for (i in 1..adapter.list.size - 1) {
            var dataTemp = adapter.getData(i) as SubscriptionData
            if (dataTemp.seleted) {
                data = dataTemp
            }
        }
        if (data == null) {
            data = adapter.getData(indexSelected) as SubscriptionData
        }
        if (data != null) {
            // The activity is passed so the billing flow can be launched from it.
            billingViewModel.makePurchase(this, data.skuDetail)
        }
    }
    override fun onDestroy() {
        super.onDestroy()
    }

    private fun onPurchase(view: View, skuDetails: AugmentedSkuDetails) {
        billingViewModel.makePurchase(this, skuDetails)
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        super.onActivityResult(requestCode, resultCode, data)
    }
    private fun displayPurchaseDialog(title: String, content: String) {
        MaterialDialog.Builder(this)
                .title(title)
                .content(content)
                .positiveText(android.R.string.ok)
                .show()
    }
    override fun onFragmentInteraction(uri: Uri) {
    }

    /**
     * Maps a billing response code to a readable reason, e.g. USER_CANCELED gives "Reason =
     * BILLING_RESPONSE_RESULT_USER_CANCELED". -1 maps to UNKNOWN, and any code not listed, OK
     * included, throws IllegalStateException.
     */
    fun getMessage(responseCode: Int): String {
        return "Reason = " + when (responseCode) {
            BillingClient.BillingResponseCode.USER_CANCELED -> "BILLING_RESPONSE_RESULT_USER_CANCELED"
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> "BILLING_RESPONSE_RESULT_SERVICE_UNAVAILABLE"
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> "BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE"
            BillingClient.BillingResponseCode.ITEM_UNAVAILABLE -> "BILLING_RESPONSE_RESULT_ITEM_UNAVAILABLE"
            BillingClient.BillingResponseCode.DEVELOPER_ERROR -> "BILLING_RESPONSE_RESULT_DEVELOPER_ERROR"
            BillingClient.BillingResponseCode.ERROR -> "BILLING_RESPONSE_RESULT_ERROR"
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> "BILLING_RESPONSE_RESULT_ITEM_ALREADY_OWNED"
            BillingClient.BillingResponseCode.ITEM_NOT_OWNED -> "BILLING_RESPONSE_RESULT_ITEM_NOT_OWNED"
            -1 -> "UNKNOWN"
            else -> throw IllegalStateException(String.format("Unknown response code: %d", responseCode))
        }
    }
}
