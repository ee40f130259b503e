// Stand-in for Play Billing (com.android.billingclient.api; the served 4.0.0 AAR is not used): hears the connection state.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);
    void onBillingServiceDisconnected();
}
