/*
 * Robolectric tests drive four flows through the app's real activities: starting with a stored
 * profile and logging out, signing in, registering, and finishing the profile wizard. Each test
 * gets a new AppHost in setUp and creates accounts through AppHost's static helpers. It launches
 * screens with host.launch or host.follow, and waits on asynchronous replies with AppHost.waitFor
 * and AppHost.idle. Checks cover views, the profile stored in App.Companion.getPrefs(), and the
 * data the server saved.
 */
package com.zalletor.datingapps.teendating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.zalletor.datingapps.App;
import com.zalletor.datingapps.AppHost;
import com.zalletor.datingapps.teendating.Profile.UpdateProfileActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1-4: the start with a saved session, sign-in, registration and the onboarding wizard. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SessionJobsTest {
    /**
     * Replaced before every test by AppHost.fresh(); tests launch activities and follow the ones
     * they start through it.
     */
    private AppHost host;

    @Before
    public void setUp() {
        host = AppHost.fresh();
    }

    /**
     * Peeks without removing, so repeated calls inside waitFor keep seeing the same queued intent;
     * gives null when nothing was started or the intent names no component.
     */
    private Class<?> nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        return next == null ? null : next.getComponent() == null ? null : classOf(next);
    }

    /**
     * Turns the component's class name into a Class so tests can compare it with activity classes;
     * a name that cannot be loaded fails the test as an AssertionError.
     */
    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Sets the text directly on the view cast to TextView, with no key events.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    @Test
    public void savedSessionOpensTheTabsAndLogoutReturnsToSignIn() throws Exception {
        // A stored signed-in profile is what lets TabbarActivity stay open instead of sending the
        // user to sign-in, as the next test shows by clearing it.
        AppHost.signedIn("Ann", "ann@example.org", 0, "about", "Hi");
        TabbarActivity tabs = host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN));
        assertTrue("the tabs stay open", !tabs.isFinishing());
        assertNotNull(tabs.getSupportFragmentManager().findFragmentByTag("MeetFragment"));

        // Selecting every tab in turn and then idling lets each tab's fragment be added, so every
        // tag from getTabbarTag must then be found.
        BottomNavigationView navigation = tabs.findViewById(R.id.navigationView);
        navigation.setSelectedItemId(R.id.navigation_chat);
        navigation.setSelectedItemId(R.id.navigation_likes);
        navigation.setSelectedItemId(R.id.navigation_notification);
        navigation.setSelectedItemId(R.id.navigation_setting);
        AppHost.idle();
        for (String tag : tabs.getTabbarTag()) {
            assertNotNull(tag, tabs.getSupportFragmentManager().findFragmentByTag(tag));
        }

        RecyclerView rows = tabs.findViewById(R.id.recycler_view_profile);
        // Logout is the second-to-last row of the settings list, so this index depends on the row
        // order.
        AppHost.clickRow(rows, rows.getAdapter().getItemCount() - 2); // logout
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        AppHost.idle();
        // Confirming logout must start LoginActivity, finish the tabs and clear the stored
        // profile.
        assertEquals(LoginActivity.class, nextStarted());
        assertTrue(tabs.isFinishing());
        assertEquals(null, App.Companion.getPrefs().getMyUserProfile());
    }

    @Test
    public void signInShowsTheServersMessageOrOpensTheTabs() throws Exception {
        AppHost.signedIn("Bea", "bea@example.org", 0);
        // The account exists, but clearing the local settings makes TabbarActivity start
        // LoginActivity, which follow() launches.
        App.Companion.getPrefs().resetSetting();
        host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN));
        Activity login = host.follow();
        assertEquals(LoginActivity.class, login.getClass());

        type(login, R.id.edt_email, "bea@example.org");
        type(login, R.id.edt_password, "wrong");
        login.findViewById(R.id.btn_sign_in).performClick();
        TextView error = login.findViewById(R.id.txt_error);
        // The error appears only after the server answers, so the test waits before comparing the
        // server's message.
        AppHost.waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("Wrong email or password", error.getText().toString());

        // The accounts these tests create sign in with secret1, as the later login posts also use.
        type(login, R.id.edt_password, "secret1");
        login.findViewById(R.id.btn_sign_in).performClick();
        // Success shows up only as a queued start of TabbarActivity.
        AppHost.waitFor("the tabs", () -> nextStarted() == TabbarActivity.class);
        assertEquals("bea@example.org", App.Companion.getPrefs().getMyUserProfile().getEmail());
    }

    @Test
    public void registrationNeedsThePrivacyPolicyAndAFreeEmailThenOnboards() throws Exception {
        // Registering this email in advance makes the first attempt fail as a duplicate.
        AppHost.register("Cat", "taken@example.org", "secret1", 0);
        LoginActivity login = host.launch(LoginActivity.class, new Intent());
        login.findViewById(R.id.txt_switch_mode).performClick();
        type(login, R.id.edt_first_name, "Dan");
        type(login, R.id.edt_last_name, "Lee");
        type(login, R.id.edt_email, "taken@example.org");
        type(login, R.id.edt_password, "secret2");
        login.findViewById(R.id.rb_male).performClick();

        // Each register click opens PrivacyActivity; ticking the box and pressing OK gives a
        // result that deliverResult hands back to the login screen, which only then sends the
        // registration.
        login.findViewById(R.id.btn_register).performClick();
        Activity privacy = host.follow();
        assertEquals(PrivacyActivity.class, privacy.getClass());
        privacy.findViewById(R.id.check_privacy).performClick();
        privacy.findViewById(R.id.btn_ok).performClick();
        AppHost.deliverResult(login, privacy);
        TextView error = login.findViewById(R.id.txt_error);
        AppHost.waitFor("the error", () -> error.getVisibility() == View.VISIBLE);
        assertEquals("Email already exists", error.getText().toString());

        // The retry with a free email goes through the privacy step again.
        type(login, R.id.edt_email, "dan@example.org");
        login.findViewById(R.id.btn_register).performClick();
        privacy = host.follow();
        privacy.findViewById(R.id.check_privacy).performClick();
        privacy.findViewById(R.id.btn_ok).performClick();
        AppHost.deliverResult(login, privacy);
        AppHost.waitFor("the onboarding", () -> nextStarted() == UpdateProfileActivity.class);
        // The male radio button chosen above is saved as gender 1.
        assertEquals(1, App.Companion.getPrefs().getMyUserProfile().getGender());
    }

    @Test
    public void onboardingSavesEveryAnswerAndOpensTheTabs() throws Exception {
        // The "data" object of the registration reply is stored as the local profile, so the app
        // starts as this new user.
        JsonObject reg = AppHost.register("Eve", "eve@example.org", "secret1", 0).getAsJsonObject("data");
        App.Companion.getPrefs().setMyUserProfile(new com.google.gson.Gson().fromJson(reg,
                com.zalletor.datingapps.model.session.UserSettingEntity.class));
        host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN));
        UpdateProfileActivity wizard = host.launch(UpdateProfileActivity.class, new Intent());

        // A birthday of 1 January, thirty years back, has always passed by any date in the current
        // year, so the age is exactly 30.
        int thisYear = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR);
        ((android.widget.DatePicker) wizard.findViewById(R.id.date_picker)).updateDate(thisYear - 30, 0, 1);
        wizard.findViewById(R.id.btnNext).performClick();
        assertEquals("the age of the chosen birthday", 30, wizard.getUser().getAge());
        RecyclerView answers = wizard.findViewById(R.id.anim_list);
        // Six clicks on row 2 answer the six questions in turn; the server then holds 1 for each
        // answer checked below.
        for (int step = 0; step < 6; step++) {
            AppHost.clickRow(answers, 2); // the second answer of tall, salary, relationship, drinking, smoking, job
        }
        AppHost.waitFor("the tabs", () -> wizard.isFinishing());
        assertEquals(TabbarActivity.class, nextStarted());

        // Logs in again over HTTP to read back what the server saved for this user.
        JsonObject saved = AppHost.post("login", null, "email=eve@example.org&password=secret1").getAsJsonObject("data");
        assertEquals(1, saved.get("tall").getAsInt());
        assertEquals(1, saved.get("smoking").getAsInt());
        assertTrue(App.Companion.getPrefs().getTheFirstOpen());
    }
}
