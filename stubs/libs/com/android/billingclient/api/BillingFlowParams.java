// Stand-in for Play Billing (com.android.billingclient.api; the served 4.0.0 AAR is not used): what launchBillingFlow buys.
package com.android.billingclient.api;

public final class BillingFlowParams {
    private SkuDetails skuDetails;

    public SkuDetails getSkuDetails() { return skuDetails; }
    public String getSku() { return skuDetails == null ? null : skuDetails.getSku(); }
    public String getSkuType() { return skuDetails == null ? null : skuDetails.getType(); }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private SkuDetails skuDetails;
        public Builder setSkuDetails(SkuDetails skuDetails) { this.skuDetails = skuDetails; return this; }
        /**
         * With no SkuDetails set, this still builds and both getters give null; Play Billing's
         * build throws IllegalArgumentException instead.
         */
        public BillingFlowParams build() { BillingFlowParams p = new BillingFlowParams(); p.skuDetails = skuDetails; return p; }
    }
}
