// Stand-in for Play Billing (com.android.billingclient.api; the served 4.0.0 AAR is not used): hears the outcome of a
// purchase flow.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
