// Stand-in for the Google Mobile Ads SDK's InterstitialAd (see AdRequest.java): loadAd loads a local ad at once;
// show() puts it over the Activity as a full-screen "Test Ad" dialog; closing it (a tap or back) reports onAdClosed.
// A shown ad must be loaded again.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public final class InterstitialAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public InterstitialAd(Context context) { this.context = context; }

    public String getAdUnitId() { return adUnitId; }

    public void setAdUnitId(String adUnitId) { this.adUnitId = adUnitId; }

    public AdListener getAdListener() { return adListener; }

    public void setAdListener(AdListener adListener) { this.adListener = adListener; }

    public boolean isLoaded() { return loaded; }

    public void loadAd(AdRequest request) { loaded = true; }

    public void show() {
        if (!loaded) return;
        loaded = false;
        final Dialog ad = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        TextView label = new TextView(context);
        label.setText("Test Ad");
        label.setGravity(Gravity.CENTER);
        label.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { ad.dismiss(); }
        });
        ad.setContentView(label);
        ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface d) { if (adListener != null) adListener.onAdClosed(); }
        });
        ad.show();
    }
}
