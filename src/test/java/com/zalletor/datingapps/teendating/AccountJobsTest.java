/*
 * Drives the account-side screens against the replacement backend: who-liked-me and visitor lists,
 * the account tab's rows, profile editing, tags and settings. Each test starts from
 * AppHost.fresh() and creates users through direct backend calls. It puts the acting user into
 * App.prefs, launches TabbarActivity and clicks rows. Each started Activity is opened with
 * host.follow(), and its result goes back through AppHost.deliverResult. Network replies come on
 * other threads, so checks poll with AppHost.waitFor. Saved state is read back from a new login
 * reply or from the stub server's database.
 */
package com.zalletor.datingapps.teendating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceFragment;
import android.preference.TwoStatePreference;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.cunoraz.tagview.TagView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.zalletor.datingapps.App;
import com.zalletor.datingapps.AppHost;
import com.zalletor.datingapps.fragments.UsersLikedBoardFragment;
import com.zalletor.datingapps.fragments.UsersLikedFragment;
import com.zalletor.datingapps.model.session.UserEntity;
import com.zalletor.datingapps.model.session.UserSettingEntity;
import com.zalletor.datingapps.teendating.Profile.ProfileActivity;
import com.zalletor.datingapps.teendating.Profile.TagActivity;
import com.zalletor.datingapps.teendating.Profile.UserDetailActivity;
import com.zalletor.datingapps.teendating.Subscriptions.ActivateSubscriptionsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

/** Jobs 17-21: who liked me / visitors, the account tab, editing my profile, tags and settings. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class AccountJobsTest {
    /**
     * Set in each setUp; it records the Activities that this test launched.
     */
    private AppHost host;

    @Before
    public void setUp() {
        // Empty servers and cleared prefs mean that no user, like or filter carries over from a
        // previous test.
        host = AppHost.fresh();
    }

    /**
     * Selects a bottom-navigation item by menu id, then idles so the tab's fragment is attached
     * before the caller looks it up.
     */
    private TabbarActivity tabs(int item) {
        TabbarActivity tabs = host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN));
        ((BottomNavigationView) tabs.findViewById(R.id.navigationView)).setSelectedItemId(item);
        AppHost.idle();
        return tabs;
    }

    /** Opens my profile from the account tab, as its first row does. */
    private ProfileActivity openProfile() throws Exception {
        // Row 0 of the account tab opens ProfileActivity; the cast fails if a different Activity
        // was started.
        AppHost.clickRow(tabs(R.id.navigation_setting).findViewById(R.id.recycler_view_profile), 0);
        return (ProfileActivity) host.follow();
    }

    /**
     * Returns the Intent that the click asked to start, without launching it; returns null if the
     * row started nothing.
     */
    private static Intent clicked(RecyclerView rows, int position) {
        AppHost.clickRow(rows, position);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * A fixed 480 by 4000 pixel layout, tall enough for many rows to be bound so that their view
     * holders can be found.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);
        AppHost.idle();
    }

    /**
     * Lays the view out first, so the texts of list rows bound during layout are included.
     */
    private static List<String> texts(View view) {
        layout(view);
        return AppHost.texts(view);
    }

    /**
     * Gives -1 until the fragment's grid exists, so waitFor keeps polling instead of failing on a
     * null view.
     */
    private static int rows(UsersLikedFragment list) {
        return list.getGridView() == null ? -1 : list.getGridView().getAdapter().getItemCount();
    }

    /**
     * Every user made here has gender 1 and the shared password, which is what login(email) relies
     * on.
     */
    private static JsonObject register(String first, String email) throws Exception {
        return AppHost.register(first, email, "secret1", 1).getAsJsonObject("data");
    }

    /**
     * A new user likes the given one through the backend, as another device would. The liker's own
     * id goes in user_like_id and the liked user's id in user_id.
     */
    private static JsonObject like(String first, String email, UserSettingEntity liked) throws Exception {
        JsonObject u = register(first, email);
        AppHost.post("updateLikeUser", u.get("api_key").getAsString(),
                "user_like_id=" + u.get("id").getAsInt() + "&user_id=" + liked.getId());
        return u;
    }

    /**
     * A login reply carries the account as the backend now stores it, which is how saved fields
     * are checked.
     */
    private static JsonObject login(String email) throws Exception {
        return AppHost.post("login", null, "email=" + email + "&password=secret1");
    }

    /**
     * Puts text straight into a field, as if the user had finished typing it.
     */
    private static void text(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Bob likes Ann, and Cid's app opens Ann's profile, which records a visit. Ann's two lists
     * must then show Bob and Cid. A refresh must add Dan exactly once, and tapping a row must open
     * Dan's profile.
     */
    @Test
    public void likesAndVisitorsListTheUsersRefreshAndOpenTheirProfile() throws Exception {
        UserSettingEntity me = AppHost.signedIn("Ann", "ann@example.org", 0, "about", "Hi");
        like("Bob", "bob@example.org", me);
        UserSettingEntity cid = AppHost.signedIn("Cid", "cid@example.org", 1); // Cid's app opens Ann's profile
        // Cid is the session in prefs at this point, so the screens launched next act as Cid.
        host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN));
        UserEntity ann = new Gson().fromJson(AppHost.post("getUserById", cid.getApi_key(), "user_id=" + me.getId())
                .get("data"), UserEntity.class);
        host.launch(UserDetailActivity.class, new Intent().putExtra("USER_ENTITY", ann));
        // The visit is sent in the background; polling until Ann has one visitor keeps the next
        // steps from racing it.
        AppHost.waitFor("the visit", () -> AppHost.post("getVisitorUsers", me.getApi_key(), "user_id=" + me.getId())
                .getAsJsonArray("users").size() == 1);

        App.Companion.getPrefs().setMyUserProfile(me); // Ann's app
        TabbarActivity tabs = tabs(R.id.navigation_likes);
        UsersLikedBoardFragment board = (UsersLikedBoardFragment)
                tabs.getSupportFragmentManager().findFragmentByTag("UsersLikedBoardFragment");
        // The pager is laid out so that both page fragments create their grids.
        layout(board.getView().findViewById(R.id.usersLikedBoardViewPager));
        UsersLikedFragment likes = (UsersLikedFragment) board.getFragmentsList().get(0);
        UsersLikedFragment visitors = (UsersLikedFragment) board.getFragmentsList().get(1);
        // The two pages load separately, so each is polled until it holds exactly one row.
        AppHost.waitFor("both lists", () -> rows(likes) == 1 && rows(visitors) == 1);
        assertTrue(texts(likes.getGridView()).contains("Bob Test"));
        assertTrue(texts(visitors.getGridView()).contains("Cid Test"));

        // Dan's like comes after the lists have loaded, so only a refresh can show it.
        like("Dan", "dan@example.org", me);
        SwipeRefreshLayout swipe = likes.getSwipeRefresh();
        // Reads the refresh listener from SwipeRefreshLayout's private field and calls it
        // directly, in place of a pull gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Two rows rather than three shows that the refresh replaced the list instead of appending
        // Bob a second time.
        AppHost.waitFor("the refreshed list, without repeated rows", () -> rows(likes) == 2);

        // Row 0 is expected to be Dan, the newer of the two likes.
        Intent detail = clicked(likes.getGridView(), 0);
        assertEquals(UserDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Dan", ((UserEntity) detail.getSerializableExtra("USER_ENTITY")).getFirst_name());
    }

    /**
     * Recreating the Activity, as a configuration change does, must still leave Bob on the likes
     * page.
     */
    @Test
    public void likesPageStillListsWhoLikedMeAfterTheScreenIsRecreated() throws Exception {
        UserSettingEntity me = AppHost.signedIn("Ann", "ann@example.org", 0);
        like("Bob", "bob@example.org", me);
        // Built directly rather than through host, so the controller is kept for recreate().
        ActivityController<TabbarActivity> controller =
                Robolectric.buildActivity(TabbarActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        ((BottomNavigationView) controller.get().findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_likes);
        AppHost.idle();

        controller.recreate(); // e.g. the phone is turned
        ((BottomNavigationView) controller.get().findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_likes);
        AppHost.idle();
        // Looked up on the recreated Activity, since the earlier instance's fragments are gone.
        Fragment board = controller.get().getSupportFragmentManager().findFragmentByTag("UsersLikedBoardFragment");
        AppHost.waitFor("Bob on the who-liked-me page", () -> texts(board.getView()).contains("Bob Test"));
    }

    /**
     * Checks where each account row leads. Then checks that deleting the account signs out, clears
     * the stored session and makes a login fail.
     */
    @Test
    public void accountRowsOpenTheirScreensAndDeletingTheAccountEndsIt() throws Exception {
        AppHost.signedIn("Eve", "eve@example.org", 0);
        TabbarActivity tabs = tabs(R.id.navigation_setting);
        RecyclerView rows = tabs.findViewById(R.id.recycler_view_profile);

        // Positions follow the account tab's row order; rows skipped here are not opened by this
        // test.
        assertEquals(ProfileActivity.class.getName(), clicked(rows, 0).getComponent().getClassName());
        assertEquals(ActivateSubscriptionsActivity.class.getName(), clicked(rows, 2).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), clicked(rows, 3).getComponent().getClassName());
        Intent terms = clicked(rows, 5);
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertEquals("http://vendor.example/privacy.htm", terms.getDataString());
        // The share and feedback rows start a chooser, so the Intent to inspect is the one wrapped
        // in EXTRA_INTENT.
        Intent share = clicked(rows, 6).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Eve"));
        Intent mail = clicked(rows, 7).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("message/rfc822", mail.getType());
        assertEquals("feedback@vendor.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);

        // The delete row first shows a confirmation dialog; pressing its positive button starts
        // the deletion.
        AppHost.clickRow(rows, 10); // delete account
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The tab host finishing marks that the deletion reply has been handled.
        AppHost.waitFor("the sign-in", tabs::isFinishing);
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertEquals(null, App.Companion.getPrefs().getMyUserProfile());
        // A login error shows the account was removed at the backend as well as on the device.
        assertTrue(login("eve@example.org").get("error").getAsBoolean());
    }

    /**
     * Edits height, country, interests, avatar and text fields, then saves. Then checks the
     * backend copy, the screen after a restart from prefs, and what another user sees.
     */
    @Test
    public void profileEditsAreSavedAndShownAfterARestartAndToOthers() throws Exception {
        UserSettingEntity me = AppHost.signedIn("Ann", "ann@example.org", 0, "about", "Hi");
        ProfileActivity profile = openProfile();
        RecyclerView questions = profile.findViewById(R.id.recycler_view_profile);

        AppHost.clickRow(questions, 1); // tall
        Activity popup = host.follow();
        // Row 3 of the height list is stored as tall 2 and shown to others as 145 cm, as the later
        // checks expect.
        AppHost.clickRow(popup.findViewById(R.id.profileList), 3); // the third height
        // Hands the popup's result back to the profile, as onActivityResult would receive it.
        AppHost.deliverResult(profile, popup);

        AppHost.clickRow(questions, 13); // country
        CountryActivity country = (CountryActivity) host.follow();
        // Finds France by its code rather than a fixed position; an index error ends the loop if
        // FR is absent.
        int france = 0;
        while (!country.getListCountries().get(france).getCode().equals("FR")) france++;
        AppHost.clickRow(country.findViewById(R.id.recycler_view_countries), france);
        country.findViewById(R.id.btn_save).performClick();
        AppHost.deliverResult(profile, country);

        AppHost.clickRow(questions, 15); // interests
        TagActivity tags = (TagActivity) host.follow();
        // Text followed by the keyboard's Done action is how the tag screen takes a new tag.
        text(tags, R.id.txtTag, "hiking");
        ((EditText) tags.findViewById(R.id.txtTag)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.waitFor("the new tag", () -> ((TagView) tags.findViewById(R.id.tagGroup)).getTags().size() == 1);
        tags.findViewById(R.id.btnDone).performClick();
        AppHost.deliverResult(profile, tags);

        // The avatar tap starts a picker for a result; the next lines answer it with a file Uri.
        profile.findViewById(R.id.img_avatar).performClick();
        File picture = File.createTempFile("avatar", ".jpg");
        Files.write(picture.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        shadowOf(profile).receiveResult(shadowOf(profile).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        text(profile, R.id.edt_about, "Loves hiking");
        text(profile, R.id.edt_skype, "ann.skype");
        text(profile, R.id.edt_viber, "ann.viber");
        profile.findViewById(R.id.btn_save).performClick();
        // Waiting for the screen to finish waits for the save call to be answered.
        AppHost.waitFor("the save", profile::isFinishing);

        JsonObject saved = login("ann@example.org").getAsJsonObject("data");
        assertEquals(2, saved.get("tall").getAsInt());
        assertEquals("FR", saved.get("country_code").getAsString());
        assertEquals("hiking", saved.get("user_tags").getAsString());
        assertEquals("ann.skype", saved.get("skype_username").getAsString());
        assertEquals("ann.viber", saved.get("viber_username").getAsString());
        // The uploaded avatar comes back from the server as a URL.
        assertTrue(saved.get("avatar").getAsString().startsWith("http"));

        host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN)); // a restart: the session comes from prefs
        // Opened directly, so its fields come from the stored session and not from the earlier
        // screen.
        ProfileActivity again = host.launch(ProfileActivity.class, new Intent());
        assertEquals("Loves hiking", text(again, R.id.edt_about));
        RecyclerView answers = again.findViewById(R.id.recycler_view_profile);
        // Laid out so that row 13, the country answer, has a view holder.
        layout(answers);
        assertTrue(AppHost.texts(answers.findViewHolderForAdapterPosition(13).itemView).contains("France"));
        assertEquals("ann.viber", text(again, R.id.edt_viber));

        // Bob becomes the session, so the detail screen shows Ann as another user sees her.
        UserSettingEntity bob = AppHost.signedIn("Bob", "bob@example.org", 1);
        host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN));
        UserEntity ann = new Gson().fromJson(AppHost.post("getUserById", bob.getApi_key(), "user_id=" + me.getId())
                .get("data"), UserEntity.class);
        UserDetailActivity detail = host.launch(UserDetailActivity.class, new Intent().putExtra("USER_ENTITY", ann));
        assertEquals("Loves hiking", text(detail, R.id.tv_about));
        assertEquals("145 cm", text(detail, R.id.txt_tall));
        // The Skype row shows because a Skype name was saved.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llSkype).getVisibility());
    }

    /**
     * Bob's tags seed the backend's tag list. Ann starts with music, picks chess from a search,
     * creates kayak and surf, and deletes music. The final save leaves chess,kayak,surf.
     */
    @Test
    public void tagsAreSearchedPickedCreatedAndDeletedAtTheBackend() throws Exception {
        JsonObject bob = register("Bob", "bob@example.org");
        AppHost.updateProfile(bob.get("api_key").getAsString(), bob.get("id").getAsInt(), "user_tags", "chess,cheese");
        AppHost.signedIn("Ann", "ann@example.org", 0, "user_tags", "music");
        ProfileActivity profile = openProfile();
        AppHost.clickRow(profile.findViewById(R.id.recycler_view_profile), 15);
        TagActivity tags = (TagActivity) host.follow();
        TagView chips = tags.findViewById(R.id.tagGroup);
        EditText input = tags.findViewById(R.id.txtTag);
        RecyclerView found = tags.findViewById(R.id.tagList);
        // Ann's one saved tag, music, is shown as a chip when the screen opens.
        assertEquals(1, chips.getTags().size());

        input.setText("che");
        // The matches for "che" are Bob's two tags, chess and cheese.
        AppHost.waitFor("the matches", () -> found.getVisibility() == View.VISIBLE && found.getAdapter().getItemCount() == 2);
        AppHost.clickRow(found, 1); // chess
        input.setText("kayak");
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Three chips are music, chess and kayak.
        AppHost.waitFor("the created tag", () -> chips.getTags().size() == 3);
        input.setText("surf");
        // Enter adds surf at once, with no wait, as the fourth chip at index 3.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("surf", chips.getTags().get(3).getText());

        ((ViewGroup) chips.getChildAt(0)).getChildAt(1).performClick(); // delete "music"
        // After music is deleted, the backend holds only kayak; chess and surf reach it only with
        // the profile save below.
        AppHost.waitFor("music deleted at the backend",
                () -> login("ann@example.org").getAsJsonObject("data").get("user_tags").getAsString().equals("kayak"));

        tags.findViewById(R.id.btnDone).performClick();
        AppHost.deliverResult(profile, tags);
        profile.findViewById(R.id.btn_save).performClick();
        AppHost.waitFor("the save", profile::isFinishing);
        // The stored order follows the chips: chess, kayak, surf.
        assertEquals("chess,kayak,surf", login("ann@example.org").getAsJsonObject("data").get("user_tags").getAsString());
    }

    /**
     * Turns like notifications off and messages from strangers on, then saves from the menu. Then
     * checks the backend fields and the flags in the Firebase replacement.
     */
    @Test
    public void settingsSwitchesAreSavedAndTheScreenClosesAfterTheSave() throws Exception {
        UserSettingEntity me = AppHost.signedIn("Ann", "ann@example.org", 0);
        AppHost.clickRow(tabs(R.id.navigation_setting).findViewById(R.id.recycler_view_profile), 3);
        SettingsActivity settings = (SettingsActivity) host.follow();
        // A platform PreferenceFragment, so it is found in the framework fragment manager under
        // android.R.id.content.
        PreferenceFragment page = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        ((TwoStatePreference) page.findPreference("notifications_like")).setChecked(false);
        ((TwoStatePreference) page.findPreference("receive_message_from_strangers")).setChecked(true);

        shadowOf(settings).clickMenuItem(R.id.actionSaveDoneSettings);
        AppHost.waitFor("the save", settings::isFinishing);
        JsonObject saved = login("ann@example.org").getAsJsonObject("data");
        // notifications_like off is stored as 0, and receive_message_from_strangers on is stored
        // as push_notification_chat 1.
        assertEquals(0, saved.get("push_notification_like").getAsInt());
        assertEquals(1, saved.get("push_notification_chat").getAsInt());
        // Both flags sit under this user's information path and are written in the background, so
        // they are polled until each reads true.
        String info = "users/" + me.getId() + "/information/";
        AppHost.waitFor("the Firebase flags", () -> AppHost.server.db().get(info + "isPrivate").toString().equals("true")
                && AppHost.server.db().get(info + "isNotification").toString().equals("true"));
    }
}
