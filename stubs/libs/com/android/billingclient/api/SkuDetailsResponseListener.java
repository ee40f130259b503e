// Stand-in for Play Billing (com.android.billingclient.api; the served 4.0.0 AAR is not used): hears querySkuDetailsAsync.
package com.android.billingclient.api;

import java.util.List;

public interface SkuDetailsResponseListener {
    void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList);
}
