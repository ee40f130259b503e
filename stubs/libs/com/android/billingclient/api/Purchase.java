// Stand-in for Play Billing (com.android.billingclient.api; the served 4.0.0 AAR is not used): an owned purchase,
// read from its JSON (keys productId, purchaseToken, orderId, purchaseTime, purchaseState, acknowledged).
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

    private final String originalJson;
    private final String signature;
    private final JSONObject json;

    public Purchase(String jsonPurchaseInfo, String signature) throws JSONException {
        this.originalJson = jsonPurchaseInfo;
        this.signature = signature;
        this.json = new JSONObject(jsonPurchaseInfo);
    }

    public String getSku() { return json.optString("productId"); }
    public ArrayList<String> getSkus() { ArrayList<String> l = new ArrayList<>(); l.add(getSku()); return l; }
    public String getOrderId() { return json.optString("orderId"); }
    public String getPackageName() { return json.optString("packageName"); }
    public long getPurchaseTime() { return json.optLong("purchaseTime"); }
    public String getPurchaseToken() { return json.optString("purchaseToken", json.optString("token")); }
    /** PurchaseState.PURCHASED, or PENDING when the JSON's purchaseState is 4. */
    public int getPurchaseState() { return json.optInt("purchaseState", 1) == 4 ? PurchaseState.PENDING : PurchaseState.PURCHASED; }
    public boolean isAcknowledged() { return json.optBoolean("acknowledged", true); }
    public boolean isAutoRenewing() { return json.optBoolean("autoRenewing"); }
    public String getSignature() { return signature; }
    public String getOriginalJson() { return originalJson; }

    @Override public boolean equals(Object o) {
        return o instanceof Purchase && originalJson.equals(((Purchase) o).originalJson) && String.valueOf(signature).equals(String.valueOf(((Purchase) o).signature));
    }
    @Override public int hashCode() { return originalJson.hashCode(); }
    @Override public String toString() { return "Purchase. Json: " + originalJson; }

    public static final class PurchasesResult {
        private final BillingResult billingResult;
        private final List<Purchase> purchases;
        public PurchasesResult(BillingResult billingResult, List<Purchase> purchases) { this.billingResult = billingResult; this.purchases = purchases; }
        public BillingResult getBillingResult() { return billingResult; }
        public int getResponseCode() { return billingResult.getResponseCode(); }
        public List<Purchase> getPurchasesList() { return purchases; }
    }
}
