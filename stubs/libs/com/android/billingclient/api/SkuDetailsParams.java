// Stand-in for Play Billing (com.android.billingclient.api; the served 4.0.0 AAR is not used): which SKUs of which type
// querySkuDetailsAsync asks for.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class SkuDetailsParams {
    private String skuType;
    private List<String> skusList;

    public String getSkuType() { return skuType; }
    public List<String> getSkusList() { return skusList; }

    public static Builder newBuilder() { return new Builder(); }

    public static final class Builder {
        private String skuType;
        private List<String> skusList;
        public Builder setSkusList(List<String> skusList) { this.skusList = new ArrayList<>(skusList); return this; }
        public Builder setType(String type) { this.skuType = type; return this; }
        public SkuDetailsParams build() {
            SkuDetailsParams p = new SkuDetailsParams();
            p.skuType = skuType; p.skusList = skusList;
            return p;
        }
    }
}
