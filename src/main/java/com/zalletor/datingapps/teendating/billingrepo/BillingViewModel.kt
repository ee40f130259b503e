package com.zalletor.datingapps.teendating.billingrepo

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import com.zalletor.datingapps.teendating.billingrepo.localdb.AugmentedSkuDetails

/**
 * The VIP subscriptions for a screen: the SKUs on offer (each with whether it can still be bought)
 * and the purchase of one of them. Its BillingRepository is connected while the view model lives.
 */
class BillingViewModel(application: Application) : AndroidViewModel(application) {

    private val repository: BillingRepository = BillingRepository(application)

    val subsSkuDetailsListLiveData: LiveData<List<AugmentedSkuDetails>>

    init {
        repository.startDataSourceConnections()
        subsSkuDetailsListLiveData = repository.subsSkuDetailsListLiveData
    }

    override fun onCleared() {
        super.onCleared()
        repository.endDataSourceConnections()
    }

    fun makePurchase(activity: Activity, augmentedSkuDetails: AugmentedSkuDetails) {
        repository.launchBillingFlow(activity, augmentedSkuDetails)
    }
}
