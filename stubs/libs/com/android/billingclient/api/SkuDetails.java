// Stand-in for Play Billing (com.android.billingclient.api; the served 4.0.0 AAR is not used): a product's details,
// read from its JSON (keys productId, type, price, title, description).
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class SkuDetails {
    private final String originalJson;
    private final JSONObject json;

    public SkuDetails(String jsonSkuDetails) throws JSONException {
        this.originalJson = jsonSkuDetails;
        this.json = new JSONObject(jsonSkuDetails);
        if (json.optString("productId").isEmpty()) throw new IllegalArgumentException("SKU cannot be empty.");
    }

    public String getSku() { return json.optString("productId"); }
    public String getType() { return json.optString("type"); }
    public String getPrice() { return json.optString("price"); }
    public long getPriceAmountMicros() { return json.optLong("price_amount_micros"); }
    public String getPriceCurrencyCode() { return json.optString("price_currency_code"); }
    public String getTitle() { return json.optString("title"); }
    public String getDescription() { return json.optString("description"); }
    public String getSubscriptionPeriod() { return json.optString("subscriptionPeriod"); }
    public String getOriginalJson() { return originalJson; }

    @Override public boolean equals(Object o) { return o instanceof SkuDetails && originalJson.equals(((SkuDetails) o).originalJson); }
    @Override public int hashCode() { return originalJson.hashCode(); }
    @Override public String toString() { return "SkuDetails: " + originalJson; }
}
