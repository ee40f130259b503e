// Stand-in for Play Billing (com.android.billingclient.api; the served 4.0.0 AAR is not used): the purchase token to
// consume.
package com.android.billingclient.api;

public final class ConsumeParams {
    private String purchaseToken;
    public String getPurchaseToken() { return purchaseToken; }
    public static Builder newBuilder() { return new Builder(); }
    public static final class Builder {
        private String purchaseToken;
        public Builder setPurchaseToken(String purchaseToken) { this.purchaseToken = purchaseToken; return this; }
        public ConsumeParams build() { ConsumeParams p = new ConsumeParams(); p.purchaseToken = purchaseToken; return p; }
    }
}
