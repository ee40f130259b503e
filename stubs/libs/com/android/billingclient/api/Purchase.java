// Stand-in for Play Billing (com.android.billingclient.api; the served 4.0.0 AAR is not used): an owned purchase,
// read from its JSON (keys productId, purchaseState).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public final class Purchase {

    public static final class PurchaseState {
        private PurchaseState() {}
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() { return json.optString("productId"); }
    /**
     * Reads only productId, giving [""] when that key is absent; Play Billing's getSkus also reads
     * a productIds array and gives an empty list when neither key exists.
     */
    public ArrayList<String> getSkus() { ArrayList<String> l = new ArrayList<>(); l.add(getSku()); return l; }
    /** PurchaseState.PURCHASED, or PENDING when the JSON's purchaseState is 4. */
    public int getPurchaseState() { return json.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED; }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;
        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) { this.billingResult = billingResult; this.purchases = purchases; }
        public BillingResult getBillingResult() { return billingResult; }
        public int getResponseCode() { return billingResult.getResponseCode(); }
        public List<Purchase> getPurchasesList() { return purchases; }
    }
}
