// Stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads; the served play-services-ads 19.0.1 never
// loads an ad here: no Play services, no network): an ad request, as built by AdRequest.Builder().build().
package com.google.android.gms.ads;

public final class AdRequest {
    private AdRequest() { }

    public static final class Builder {
        public AdRequest build() { return new AdRequest(); }
    }
}
