// Stand-in for Play Billing (com.android.billingclient.api; the served 4.0.0 AAR is not used): hears acknowledgePurchase.
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(BillingResult billingResult);
}
