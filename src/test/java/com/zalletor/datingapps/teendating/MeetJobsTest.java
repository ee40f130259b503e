/*
 * Robolectric tests for Discover, Nearby, the filter, profiles, like and dislike, and ad display,
 * all run against the AppHost server. Other accounts are made by user() from name/value field
 * pairs. startTabs signs in Max with gender 1 and builds TabbarActivity through a controller kept
 * in tabsController, so tests can pause, resume, recreate or destroy it. Activities the app starts
 * are taken one intent per started() call, and startTabs empties that queue first, so each test
 * reads intents in the order its clicks produced them. tearDown clears the static test purchases,
 * so a VIP state cannot carry into later tests.
 */
package com.zalletor.datingapps.teendating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClientImpl;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.werb.library.MoreAdapter;
import com.zalletor.datingapps.App;
import com.zalletor.datingapps.AppHost;
import com.zalletor.datingapps.model.session.UserEntity;
import com.zalletor.datingapps.model.session.UserSettingEntity;
import com.zalletor.datingapps.teendating.Profile.PhotoViewActivity;
import com.zalletor.datingapps.teendating.Profile.UserDetailActivity;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 5-9 and 26: Discover, Nearby, Filter, a user's profile and photo, like / dislike, ads; and their rules. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MeetJobsTest {
    /**
     * Name/value pairs in the same form user() and startTabs take as profile fields.
     */
    private static final String[] BERLIN = {"lat", "52.52", "lng", "13.405"}; // where the geo-IP places this host
    private AppHost host;
    /**
     * Kept so tests can drive the tabs' lifecycle: pause and resume, recreate, and destroy.
     */
    private ActivityController<TabbarActivity> tabsController;
    private TabbarActivity tabs;
    private UserSettingEntity me;

    @Before
    public void setUp() {
        host = AppHost.fresh();
    }

    @After
    public void tearDown() {
        // testPurchases is static and outlives a test, so it is emptied after each one.
        BillingClientImpl.testPurchases.clear();
    }

    /** Another user with a completed profile at the backend replacement; returns its id and api_key. */
    private static JsonObject user(String first, int gender, String... fields) throws Exception {
        JsonObject reg = AppHost.register(first, first.toLowerCase() + "@example.org", "secret1", gender).getAsJsonObject("data");
        // The fields are alternating names and values passed straight to the profile update.
        AppHost.updateProfile(reg.get("api_key").getAsString(), reg.get("id").getAsInt(), fields);
        return reg;
    }

    private static String[] near(double lat, String... fields) {
        // Puts the latitude first with the fixed longitude 13.405, then the extra fields;
        // near(52.53, "country_code", "DE") gives lat, 52.53, lng, 13.405, country_code, DE.
        List<String> all = new ArrayList<>(Arrays.asList("lat", String.valueOf(lat), "lng", "13.405"));
        all.addAll(Arrays.asList(fields));
        return all.toArray(new String[0]);
    }

    private static String bornYearsAgo(int years) {
        // One extra day back means the birthday has already passed this year, so the age is
        // exactly the given number, for example 25 for bornYearsAgo(25).
        return LocalDate.now().minusYears(years).minusDays(1).toString();
    }

    private TabbarActivity startTabs(String... myFields) throws Exception {
        me = AppHost.signedIn("Max", "max@example.org", 1, myFields);
        // setup runs create, start and resume, so the fragments are live before the idle below.
        tabsController = Robolectric.buildActivity(TabbarActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        AppHost.idle();
        while (started() != null) { } // the start's own requests (location permission)
        return tabs = tabsController.get();
    }

    /** Back on the tabs after another screen: the fragments resume. */
    private void backOnTabs() {
        // Pausing and resuming makes the fragments reload, as they do when the user returns from
        // another screen.
        tabsController.pause().resume();
        AppHost.idle();
    }

    private RecyclerView nearbyGrid(int atLeast) throws Exception {
        RecyclerView grid = tabs.getMeetFragment().getNearUsersFragment().getGridView();
        // Polls until the adapter holds at least atLeast users, then returns the same grid.
        AppHost.waitFor("the Nearby grid", () -> grid.getAdapter().getItemCount() >= atLeast);
        return grid;
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Every list entry is read as a UserEntity and only its first name is kept.
        for (Object u : ((MoreAdapter) list.getAdapter()).getList()) out.add(((UserEntity) u).getFirst_name());
        return out;
    }

    private static Intent started() {
        // getNextStartedActivity removes the intent it returns, so each call yields the next one,
        // and null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The row at a position of a list, once it is laid out at a height. */
    private static View row(RecyclerView list, int position, int height) {
        AppHost.idle();
        // Measures the list exactly at 480 by the given height and lays it out, so rows within
        // that height get view holders; 4000 is tall enough to reach filter rows 5, 8 and 11.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, height);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void clickIn(RecyclerView list, int position, int viewId) {
        row(list, position, 4000).findViewById(viewId).performClick();
        AppHost.idle();
    }

    private static List<String> likersOf(JsonObject user) throws Exception {
        List<String> out = new ArrayList<>();
        // Asks the backend, as the given user, for the users who liked them, and collects their
        // first names.
        for (JsonElement u : AppHost.post("getUsersLikeMe", user.get("api_key").getAsString(), "user_id=" + user.get("id"))
                .getAsJsonArray("users")) out.add(u.getAsJsonObject().get("first_name").getAsString());
        return out;
    }

    private double myStoredLat() throws Exception {
        // Reads the latitude stored on the backend, which shows the location was saved and not
        // only found.
        return AppHost.post("getUserDetailByUserId", me.getApi_key(), "user_id=" + me.getId())
                .getAsJsonObject("data").get("lat").getAsDouble();
    }

    private static int adsShown() { // the interstitials: full-screen dialogs
        int n = 0;
        for (Dialog d : ShadowDialog.getShownDialogs())
            if ((d.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) n++;
        return n;
    }

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Nearby → tap the first user → the profile screen. */
    private UserDetailActivity openFirstProfile() throws Exception {
        AppHost.clickRow(nearbyGrid(1), 0);
        Intent detail = started();
        // The tap must start the profile screen, which is then launched from that same intent so
        // its extras reach it.
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        return host.launch(UserDetailActivity.class, detail);
    }

    @Test
    public void discoverListsSharedInterestsWithLikePassChatAndProfile() throws Exception {
        // Ann and Bob share the tag music with Max, so both appear as Discover cards.
        JsonObject ann = user("Ann", 0, "user_tags", "music,art");
        JsonObject bob = user("Bob", 1, "user_tags", "music");
        startTabs("user_tags", "music,art");
        RecyclerView cards = tabs.getMeetFragment().getInterestFragment().getRecyclerView();
        AppHost.waitFor("the Discover cards", () -> cards.getAdapter().getItemCount() == 2);
        String first = names(cards).get(0);

        // Likes the first card; the like toast, the card leaving the page and Max in that user's
        // likers list confirm it.
        clickIn(cards, 0, R.id.btn_interest_like);
        AppHost.waitFor("the like", () -> tabs.getString(R.string.message_liked).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse("a liked card leaves the page", names(cards).contains(first));
        assertEquals(Arrays.asList("Max"), likersOf(first.equals("Ann") ? ann : bob));

        // Tapping the card body opens the profile; started() takes that intent off the queue.
        AppHost.clickRow(cards, 0);
        assertEquals(UserDetailActivity.class.getName(), started().getComponent().getClassName());
        // The chat intent may come only after a network reply, so the test waits with peek before
        // taking it.
        clickIn(cards, 0, R.id.btn_interest_chat);
        AppHost.waitFor("the chat", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = started();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertNotNull(chat.getStringExtra("CONVERSATION_ID"));

        // Passing on the last card leaves the page empty.
        clickIn(cards, 0, R.id.btn_interest_dislike);
        AppHost.waitFor("the pass", () -> tabs.getString(R.string.message_dislike).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, cards.getAdapter().getItemCount());
    }

    @Test
    public void nearbyLocatesByIpThenListsAndPages() throws Exception {
        for (int i = 0; i < 21; i++) user("U" + i, 0, near(53.02 - i * 0.02)); // U20 nearest, U0 farthest
        startTabs(); // no location known yet
        // No location permission is granted, so the location comes from the geo-IP, 52.52, and the
        // backend stores it.
        AppHost.waitFor("the location from the geo-IP, saved", () -> myStoredLat() == 52.52);

        tabs.findViewById(R.id.btn_nearby).performClick();
        RecyclerView grid = nearbyGrid(1); // nobody pulls to refresh
        // getMLoading turns false once the first page has arrived.
        AppHost.waitFor("the first page loaded", () -> !tabs.getMeetFragment().getNearUsersFragment().getMLoading());

        // Lays the grid out at 800 high so the scroll below has rows to move past.
        row(grid, 0, 800);
        grid.scrollBy(0, 100000); // to the end of the grid
        // All 21 distinct names mean the second page was appended to the first.
        AppHost.waitFor("the next page added to the grid", () -> new HashSet<>(names(grid)).size() == 21);
    }

    @Test
    public void nearbyTakesTheDevicesLocationWhenAllowed() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // With both location permissions granted, the app asks the device for its location instead
        // of the geo-IP.
        app.grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        startTabs();
        tabs = tabsController.recreate().get(); // e.g. the phone is turned before the first fix
        // The same fix is sent to the GPS and network providers, so the app receives 48.85, 2.35
        // from whichever one it listens to.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location fix = new Location(provider);
            fix.setLatitude(48.85);
            fix.setLongitude(2.35);
            shadowOf((LocationManager) tabs.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        }
        AppHost.waitFor("the device's location, saved", () -> myStoredLat() == 48.85);

        tabsController.pause().stop().destroy(); // the user leaves the app
        // Destroying the screen must leave no location listener registered.
        assertTrue("no location updates for a closed screen", shadowOf((LocationManager) tabs.getSystemService(
                Context.LOCATION_SERVICE)).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void filterByGenderAgePhotoAndCountryReloadsNearby() throws Exception {
        // All avatars point at one file on the host server.
        String pic = AppHost.server.baseUrl() + "files/none.jpg";
        user("Ann", 0, near(52.53, "country_code", "DE", "avatar", pic, "birthday", bornYearsAgo(35)));
        user("Bob", 1, near(52.53, "country_code", "FR", "avatar", pic, "birthday", bornYearsAgo(35)));
        user("Carl", 1, near(52.53, "country_code", "DE", "birthday", bornYearsAgo(35)));
        user("Dan", 1, near(52.53, "country_code", "DE", "avatar", pic, "birthday", bornYearsAgo(25)));
        user("Ed", 1, near(52.54, "country_code", "DE", "photo", pic, "birthday", bornYearsAgo(40)));
        startTabs(BERLIN);
        // With the default ages of 18 to 28, Dan at 25 is the only one listed; the others are 35
        // or 40.
        assertEquals(Arrays.asList("Dan"), names(nearbyGrid(1))); // the default ages, 18-28

        tabs.findViewById(R.id.filterButton).performClick();
        ActivityController<FilterActivity> filter = Robolectric.buildActivity(FilterActivity.class, started()).setup();
        RecyclerView rows = filter.get().findViewById(R.id.recycler_view_filter);
        View ages = row(rows, 5, 4000);
        ((SeekBar) ages.findViewById(R.id.seek_age_from)).setProgress(30 - 18);
        ((SeekBar) ages.findViewById(R.id.seek_age_to)).setProgress(50 - 18);
        AppHost.clickRow(rows, 2); // Men
        AppHost.clickRow(rows, 8); // only users with a photo
        AppHost.clickRow(rows, 11); // choose a country
        CountryActivity countries = host.launch(CountryActivity.class, started());
        ((com.crushonly.simplesearchfield.SearchField) countries.findViewById(R.id.searchField)).setSearchText("Germany");
        AppHost.clickRow(countries.findViewById(R.id.recycler_view_countries), 0);
        countries.findViewById(R.id.btn_save).performClick();
        filter.pause().resume(); // back on the filter screen
        filter.get().findViewById(R.id.btn_save).performClick();
        // Saving finishes the filter screen.
        assertTrue(filter.get().isFinishing());

        backOnTabs();
        RecyclerView grid = tabs.getMeetFragment().getNearUsersFragment().getGridView();
        // Men aged 30 to 50 with a photo in Germany: Ann is a woman, Bob is in France, Carl has no
        // photo and Dan is 25, which leaves Ed, whose photo is set through the photo field.
        AppHost.waitFor("the filtered grid", () -> names(grid).equals(Arrays.asList("Ed")));
        // The chosen country is also kept in the app preferences.
        assertEquals("DE", App.Companion.getPrefs().getFilterCountryCode());
    }

    private JsonObject zoe() throws Exception {
        JsonObject zoe = user("Zoe", 0, near(52.53, "birthday", bornYearsAgo(25), "comment", "Hi there",
                "relationship", "1", "drinking", "3", "tall", "1", "job", "NoAnswer", "snap_username", "zoe_snap",
                "photo", AppHost.server.baseUrl() + "files/zoe.jpg"));
        JsonObject liz = user("Liz", 0);
        // Liz likes Zoe, so Zoe's profile shows one like.
        AppHost.post("updateLikeUser", liz.get("api_key").getAsString(), "user_like_id=" + liz.get("id") + "&user_id=" + zoe.get("id"));
        return zoe;
    }

    @Test
    public void profileShowsTheAnswersAsSavedAndOpensThePhoto() throws Exception {
        zoe();
        startTabs(BERLIN);
        UserDetailActivity profile = openFirstProfile();
        assertEquals("Zoe Test", ((CollapsingToolbarLayout) profile.findViewById(R.id.txt_name)).getTitle().toString());
        // Zoe is gender 0 and born 25 years ago.
        assertEquals("Female, 25", text(profile, R.id.txt_status));
        assertEquals("Hi there", text(profile, R.id.tv_about));
        assertEquals("1", text(profile, R.id.txt_likes));
        // Zoe's latitude is 52.53 and Max's is 52.52 on the same longitude, about 1.1 km apart,
        // shown as 1kms.
        assertEquals("1kms", text(profile, R.id.txt_distance));
        // Saved answers are indexes into the answer arrays, whose first entry is "No answer".
        assertEquals("Single", text(profile, R.id.txt_relationship));
        assertEquals("Often", text(profile, R.id.txt_drinking));
        assertEquals("142 cm", text(profile, R.id.txt_tall));
        // Answers never saved, such as smoking and kik, hide their rows, while the saved snap
        // username shows its row.
        assertEquals(View.GONE, profile.findViewById(R.id.llSmoking).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.llJob).getVisibility()); // "NoAnswer"
        assertEquals(View.VISIBLE, profile.findViewById(R.id.llSnapchat).getVisibility());
        assertEquals(View.GONE, profile.findViewById(R.id.llKik).getVisibility());

        // Tapping the photo opens the photo viewer with the photo URL in PHOTO_URL.
        profile.findViewById(R.id.photoConvert).performClick();
        Intent photo = started();
        assertEquals(AppHost.server.baseUrl() + "files/zoe.jpg", photo.getStringExtra("PHOTO_URL"));
        // With a URL given, the viewer stays open.
        assertFalse(host.launch(PhotoViewActivity.class, photo).isFinishing());
    }

    @Test
    public void likeAndDislikeFromTheProfileReachTheLikedUser() throws Exception {
        JsonObject zoe = zoe();
        startTabs(BERLIN);
        UserDetailActivity profile = openFirstProfile();
        profile.findViewById(R.id.btn_like).performClick();
        // A successful like disables the like button, which is what the wait polls.
        AppHost.waitFor("the like", () -> !profile.findViewById(R.id.btn_like).isEnabled());
        assertEquals(profile.getString(R.string.message_liked), ShadowToast.getTextOfLatestToast());
        assertTrue(likersOf(zoe).contains("Max"));

        profile.findViewById(R.id.btn_dislike).performClick();
        AppHost.waitFor("the dislike", () -> !profile.findViewById(R.id.btn_dislike).isEnabled());
        assertEquals(profile.getString(R.string.message_dislike), ShadowToast.getTextOfLatestToast());
        // The dislike removes Max from Zoe's likers.
        assertFalse(likersOf(zoe).contains("Max"));
    }

    @Test
    public void anInterstitialOnEveryThirdTapAndABannerOnProfiles() throws Exception {
        user("Zoe", 0, near(52.53));
        startTabs(BERLIN);
        RecyclerView grid = nearbyGrid(1);
        List<Integer> shown = new ArrayList<>();
        Intent detail = null;
        // Four taps on the same user, each followed by a return to the tabs.
        for (int tap = 0; tap < 4; tap++) {
            AppHost.clickRow(grid, 0);
            detail = started();
            shown.add(adsShown());
            Dialog ad = ShadowDialog.getLatestDialog();
            if (ad != null && ad.isShowing()) ad.dismiss(); // closing it loads the next one
            backOnTabs();
        }
        // The count rises at the first and fourth taps, one interstitial per three taps.
        assertEquals(Arrays.asList(1, 1, 1, 2), shown);

        // Opens the last profile intent and checks that the banner shows.
        UserDetailActivity profile = host.launch(UserDetailActivity.class, detail);
        View banner = profile.findViewById(R.id.adView);
        assertEquals(View.VISIBLE, banner.getVisibility());
    }

    @Test
    public void aVipSeesNeitherTheInterstitialNorTheBanner() throws Exception {
        BillingClientImpl.testPurchases.add("vip_1_month"); // the billing stand-in's test-only paid switch
        user("Zoe", 0, near(52.53));
        startTabs(BERLIN);
        // isVip turns true once the app has read the purchase.
        AppHost.waitFor("the VIP state", () -> tabs.isVip());
        UserDetailActivity profile = openFirstProfile();
        // A VIP gets no full-screen dialog on opening a profile and no banner on it.
        assertEquals(0, adsShown());
        assertEquals(View.GONE, profile.findViewById(R.id.adView).getVisibility());
    }
}
