// Stand-in for the Google Mobile Ads SDK's AdListener (see AdRequest.java): the ad event the app hears, empty by
// default.
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdClosed() { }
}
