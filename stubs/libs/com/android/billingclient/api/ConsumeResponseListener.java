// Stand-in for Play Billing (com.android.billingclient.api; the served 4.0.0 AAR is not used): hears consumeAsync.
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}
