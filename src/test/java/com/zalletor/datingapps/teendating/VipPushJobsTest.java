/*
 * Robolectric tests cover buying VIP from the settings screen, showing a received push, and
 * storing the push token. openSubscriptions signs a user in, opens the settings tab, clicks the
 * VIP row and follows into ActivateSubscriptionsActivity, keeping the tabs activity in a field.
 * BillingClientImpl.testPurchases decides which plans count as paid and is cleared after each
 * test. The push test posts an FCM-style message to the test server and calls
 * AppHost.deliverPushes. The token test polls the server's database and the backend login reply.
 */
package com.zalletor.datingapps.teendating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClientImpl;
import com.google.gson.JsonElement;
import com.zalletor.datingapps.AppHost;
import com.zalletor.datingapps.model.session.UserSettingEntity;
import com.zalletor.datingapps.teendating.Subscriptions.ActivateSubscriptionsActivity;
import com.zalletor.datingapps.teendating.Subscriptions.SubscriptionData;
import com.zalletor.datingapps.teendating.Subscriptions.TermAndPrivacyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 22-24: buying VIP (the billing stand-in answers unpaid), a received push, the push token. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class VipPushJobsTest {
    private AppHost host;
    /**
     * Set by openSubscriptions so a test can ask the tabs for their VIP state after a purchase.
     */
    private TabbarActivity tabs;

    @Before
    public void setUp() {
        host = AppHost.fresh();
    }

    @After
    public void tearDown() {
        // testPurchases is a static list, so a purchase added in one test would otherwise still
        // count in the next.
        BillingClientImpl.testPurchases.clear();
    }

    private ActivateSubscriptionsActivity openSubscriptions() throws Exception {
        AppHost.signedIn("Vic", "vic@example.org", 1);
        tabs = host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN));
        ((com.google.android.material.bottomnavigation.BottomNavigationView) tabs.findViewById(R.id.navigationView))
                .setSelectedItemId(R.id.navigation_setting);
        AppHost.idle();
        // Row 2 of the settings list is the VIP entry; the index depends on the row order.
        AppHost.clickRow(tabs.findViewById(R.id.recycler_view_profile), 2); // VIP
        return (ActivateSubscriptionsActivity) host.follow();
    }

    /**
     * Scans every dialog shown so far, not only the latest, for a MaterialDialog titled "Premium".
     */
    private boolean premiumShown() {
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof com.afollestad.materialdialogs.MaterialDialog && "Premium".equals(
                    ((com.afollestad.materialdialogs.MaterialDialog) d).getTitleView().getText().toString())) return true;
        }
        return false;
    }

    @Test
    public void subscriptionListAndTerms() throws Exception {
        ActivateSubscriptionsActivity vip = openSubscriptions();
        RecyclerView list = vip.findViewById(R.id.recycler_view_subscription);
        // The plans load asynchronously, so the test waits until all five rows are present.
        AppHost.waitFor("the subscriptions", () -> list.getAdapter().getItemCount() == 5);
        // Position 2 of the adapter's data is the 3-month plan, which must start selected.
        SubscriptionData three = (SubscriptionData) ((com.werb.library.MoreAdapter) list.getAdapter()).getData(2);
        assertEquals("vip_3_months", three.getSkuDetail().getSku());
        assertTrue("the 3-month plan is preselected", three.getSeleted());

        vip.btnTermConditionsClicked(new android.view.View(vip));
        // Taking the intent from the activity's shadow removes it from the queue; Robolectric does
        // not start it, so the test launches it itself.
        Intent terms = shadowOf(vip).getNextStartedActivity();
        assertEquals(TermAndPrivacyActivity.class.getName(), terms.getComponent().getClassName());
        TermAndPrivacyActivity termScreen = host.launch(TermAndPrivacyActivity.class, terms);
        // The terms screen's visible texts must include the plan price.
        assertTrue(AppHost.texts(termScreen.getWindow().getDecorView()).toString().contains("$12.99"));
    }

    @Test
    public void aPaidSubscriptionMakesTheUserVip() throws Exception {
        BillingClientImpl.testPurchases.add("vip_3_months"); // the test-only paid switch of the stand-in
        ActivateSubscriptionsActivity vip = openSubscriptions();
        // A paid plan shows up as a "Premium" dialog, and the tabs then report VIP.
        AppHost.waitFor("the Premium message", this::premiumShown);
        assertTrue(tabs.isVip());
    }

    @Test
    public void aReceivedPushPostsTheNotificationAndTheBannerAndOpensTheApp() throws Exception {
        AppHost.signedIn("Pia", "pia@example.org", 0);
        TabbarActivity tabs = host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN));
        // Tom's app sends the push to this device's token, as ChatDataSourceImpl does.
        java.net.HttpURLConnection send = (java.net.HttpURLConnection) new java.net.URL(
                AppHost.server.baseUrl() + "fcm/send").openConnection();
        send.setRequestMethod("POST");
        send.setDoOutput(true);
        send.setRequestProperty("Authorization", "key=server-key");
        send.getOutputStream().write(("{\"to\":\"" + AppHost.DEVICE_TOKEN + "\",\"priority\":\"high\",\"notification\":"
                + "{\"title\":\"New message\",\"body\":\"Tom has sent a message!\",\"sound\":\"default\"}}").getBytes("UTF-8"));
        assertEquals(200, send.getResponseCode());
        // Hands the queued pushes to the app, then idles so the main thread posts the notification
        // and the in-app banner.
        AppHost.deliverPushes();
        AppHost.idle();

        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Passes only once both the system notification and the banner text in the tabs' window
        // are present.
        AppHost.waitFor("the notification and the banner", () -> !shadowOf(manager).getAllNotifications().isEmpty()
                && AppHost.texts(tabs.getWindow().getDecorView()).contains("Tom has sent a message!"));
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Notification", posted.getChannelId());
        assertEquals("Tom has sent a message!", shadowOf(posted).getContentText().toString());

        // Firing the notification's PendingIntent must start TabbarActivity.
        posted.contentIntent.send();
        AppHost.idle();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TabbarActivity.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void theTabsSaveThePushTokenAtTheBackendAndInFirebase() throws Exception {
        UserSettingEntity me = AppHost.signedIn("Tom", "tom@example.org", 1);
        host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN));
        // Polls the Firebase path for this user's token; any value that is not a JSON primitive
        // keeps the wait going.
        AppHost.waitFor("the token in Firebase", () -> {
            JsonElement token = AppHost.server.db().get("users/" + me.getId() + "/information/deviceToken");
            return token.isJsonPrimitive() && AppHost.DEVICE_TOKEN.equals(token.getAsString());
        });
        // The backend's login reply must carry the same token in device_token.
        String stored = AppHost.post("login", null, "email=tom@example.org&password=secret1")
                .getAsJsonObject("data").get("device_token").getAsString();
        assertEquals(AppHost.DEVICE_TOKEN, stored);
    }
}
