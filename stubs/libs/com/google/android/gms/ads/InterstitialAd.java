// Stand-in for the Google Mobile Ads SDK's InterstitialAd (see AdRequest.java): loadAd (once an ad unit id is set)
// loads a local ad at once and reports onAdLoaded; show() puts it over the Activity as a full-screen "Test Ad"
// dialog and reports onAdOpened; closing it (a tap or back) reports onAdClosed. A shown ad must be loaded again.
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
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

    public boolean isLoading() { return false; }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty())
            throw new IllegalStateException("The ad unit ID must be set on InterstitialAd before loadAd is called.");
        loaded = true;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { if (adListener != null) adListener.onAdLoaded(); }
        });
    }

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
        if (adListener != null) adListener.onAdOpened();
    }
}
