// Stand-in for Play Billing (com.android.billingclient.api; the served 4.0.0 AAR is not used): a local billing
// "service". Its catalog is the JSON array in stubs/libs/billing-skus.json, read from that path relative to the
// working directory (the project root). It owns no purchases, and every purchase flow ends unpaid: the
// PurchasesUpdatedListener hears USER_CANCELED with no purchases. Callbacks come on the main thread.
// Test hook: BillingClientImpl.testPurchases, SKUs that count as owned (nothing in the app sets it).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONArray;
import org.json.JSONObject;

public final class BillingClientImpl extends BillingClient {

    /** Test hook: SKUs that queryPurchases reports as owned (acknowledged) and that a purchase flow finds already owned. */
    public static volatile List<String> testPurchases = new CopyOnWriteArrayList<>();

    static final String FILE_NAME = "billing-skus.json";
    private static final String TAG = "BillingClientStandIn";
    private static List<SkuDetails> catalog;

    private final Context context;
    private final PurchasesUpdatedListener purchasesListener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile boolean ready;

    BillingClientImpl(Context context, PurchasesUpdatedListener listener) {
        this.context = context == null ? null : context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.purchasesListener = listener;
    }

    private static BillingResult result(int code, String message) { return new BillingResult(code, message); }

    private void post(Runnable r) { main.post(r); }

    @Override public boolean isReady() { return ready; }

    /**
     * Always succeeds at once here; Play Billing binds to the Google Play service and can report
     * BILLING_UNAVAILABLE, or a later loss of the service through onBillingServiceDisconnected.
     */
    @Override public void startConnection(final BillingClientStateListener listener) {
        ready = true;
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    @Override public void endConnection() { ready = false; }

    @Override public void querySkuDetailsAsync(SkuDetailsParams params, final SkuDetailsResponseListener listener) {
        if (!ready) { post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null)); return; }
        final List<SkuDetails> found = new ArrayList<>();
        List<String> wanted = params.getSkusList() == null ? Collections.<String>emptyList() : params.getSkusList();
        for (SkuDetails d : catalog()) {
            if (wanted.contains(d.getSku()) && (params.getSkuType() == null || params.getSkuType().equals(d.getType()))) found.add(d);
        }
        post(() -> listener.onSkuDetailsResponse(result(BillingResponseCode.OK, ""), found));
    }

    /**
     * Play Billing answers the Google account's cached purchases; here owned items come only from
     * testPurchases, each a made-up acknowledged purchase, and an SKU missing from the catalog
     * counts as a subscription.
     */
    @Override public Purchase.PurchasesResult queryPurchases(String skuType) {
        if (!ready) return new Purchase.PurchasesResult(result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected"), null);
        List<Purchase> owned = new ArrayList<>();
        List<String> skus = testPurchases;
        if (skus != null) for (String sku : skus) {
            SkuDetails d = find(sku);
            String type = d == null ? SkuType.SUBS : d.getType();
            if (skuType == null || skuType.equals(type)) owned.add(ownedPurchase(sku));
        }
        return new Purchase.PurchasesResult(result(BillingResponseCode.OK, ""), owned);
    }

    /**
     * Play Billing opens Google Play's purchase screen and reports what the user did. This one
     * shows nothing: errors are both returned and posted to the listener, and a known unowned SKU
     * returns OK while the listener hears a cancellation.
     */
    @Override public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        final BillingResult launched, outcome;
        String sku = params == null ? null : params.getSku();
        List<String> owned = testPurchases;
        if (!ready) launched = outcome = result(BillingResponseCode.SERVICE_DISCONNECTED, "Not connected");
        else if (sku == null || find(sku) == null) launched = outcome = result(BillingResponseCode.ITEM_UNAVAILABLE, "Unknown SKU " + sku);
        else if (owned != null && owned.contains(sku)) launched = outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Already owned: " + sku);
        else { launched = result(BillingResponseCode.OK, ""); outcome = result(BillingResponseCode.USER_CANCELED, "No payment in this build"); }
        post(() -> purchasesListener.onPurchasesUpdated(outcome, null));
        return launched;
    }

    private Purchase ownedPurchase(String sku) {
        try {
            JSONObject j = new JSONObject().put("orderId", "GPA.standin-" + sku)
                .put("packageName", context == null ? "" : context.getPackageName()).put("productId", sku)
                .put("purchaseTime", 0L).put("purchaseState", 0).put("purchaseToken", "standin-token-" + sku)
                .put("acknowledged", true).put("autoRenewing", true);
            return new Purchase(j.toString());
        } catch (Exception e) { throw new IllegalStateException(e); }
    }

    private SkuDetails find(String sku) {
        for (SkuDetails d : catalog()) if (d.getSku().equals(sku)) return d;
        return null;
    }

    /** The SKUs on offer, read once per process. */
    static synchronized List<SkuDetails> catalog() {
        if (catalog != null) return catalog;
        List<SkuDetails> list = new ArrayList<>();
        try {
            JSONArray a = new JSONArray(read(new FileInputStream("stubs/libs/" + FILE_NAME)));
            for (int i = 0; i < a.length(); i++) list.add(new SkuDetails(a.getJSONObject(i).toString()));
        } catch (Exception e) { Log.w(TAG, "Cannot read stubs/libs/" + FILE_NAME + ": no SKUs on offer", e); }
        return catalog = Collections.unmodifiableList(list);
    }

    private static String read(InputStream in) throws Exception {
        try (InputStream s = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = s.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toString("UTF-8");
        }
    }
}
