// Stand-in for the Google Mobile Ads SDK's MobileAds (see AdRequest.java): initialization reports at once, with
// no mediation adapters.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import java.util.Collections;
import java.util.Map;

public final class MobileAds {
    private MobileAds() { }

    public static void initialize(Context context) { initialize(context, null); }

    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onInitializationComplete(new InitializationStatus() {
                    public Map<String, Object> getAdapterStatusMap() { return Collections.emptyMap(); }
                });
            }
        });
    }
}
