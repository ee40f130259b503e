// Stand-in for the Google Mobile Ads SDK (see ../AdRequest.java): the state of the SDK's mediation adapters.
package com.google.android.gms.ads.initialization;

import java.util.Map;

public interface InitializationStatus {
    Map<String, Object> getAdapterStatusMap();
}
