/*
 * Robolectric tests drive the friend, request and block screens against the AppHost server. Each
 * test registers the other accounts first and then signs in its own user with start, which fills
 * me. It seeds database nodes with put, then launches activities and clicks their buttons. It then
 * polls with AppHost.waitFor until the expected database paths, adapter counts or sent pushes
 * appear. Paths are built from the numeric ids, for example users/<bobId>/requests/<annId> for
 * Ann's request to Bob.
 */
package com.zalletor.datingapps.teendating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zalletor.datingapps.App;
import com.zalletor.datingapps.AppHost;
import com.zalletor.datingapps.model.session.User;
import com.zalletor.datingapps.model.session.UserEntity;
import com.zalletor.datingapps.model.session.UserSettingEntity;
import com.zalletor.datingapps.teendating.Profile.UserDetailActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Jobs 10-13: add friend / cancel / unfriend, friend requests, report and block, blocked contacts. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class FriendJobsTest {
    /**
     * Launches activities and follows the intents they start; it is replaced in setUp for every
     * test.
     */
    private AppHost host;
    /**
     * The signed-in account, assigned only by start, so every path that uses me.getId() must be
     * built after start has run.
     */
    private UserSettingEntity me;

    @Before
    public void setUp() throws Exception {
        // Tests assert exact push and report counts such as size() == 1, so each one begins on a
        // newly built host.
        host = AppHost.fresh();
    }

    /** Another account with a push token, as the backend lists it, and its Firebase profile. */
    private static UserEntity other(String first, String email) throws Exception {
        // The register response wraps the new account in "data", which holds the api_key and the
        // numeric id that the calls below need; these accounts are registered with gender 1.
        JsonObject reg = AppHost.register(first, email, "secret1", 1).getAsJsonObject("data");
        String key = reg.get("api_key").getAsString();
        int id = reg.get("id").getAsInt();
        AppHost.updateProfile(key, id, "about", "Hello");
        // Gives the account the token "token-" plus its first name, so a test can tell who a push
        // went to; Bob's token is "token-Bob".
        AppHost.post("updateToken", key, "user_id=" + id + "&device_token=token-" + first);
        // Fetches the account in the form the backend lists it, so the UserEntity built from it
        // matches what the app passes as USER_ENTITY.
        JsonObject data = AppHost.post("getUserById", key, "user_id=" + id).getAsJsonObject("data");
        // Also writes the account's information node, where the app looks up name and device
        // token.
        info(String.valueOf(id), first);
        return new Gson().fromJson(data, UserEntity.class);
    }

    private static void info(String id, String first) {
        // The lastName is always "Test", which is why seeded requests and contacts carry names
        // like "Bob Test".
        put("users/" + id + "/information", "{\"firstName\":\"" + first + "\",\"lastName\":\"Test\",\"deviceToken\":\"token-"
                + first + "\"}");
    }

    /**
     * Builds the User object a chat screen expects in USER_CONTACT; its id is the string form of
     * the numeric id.
     */
    private static User contact(String id, String first) {
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"firstName\":\"" + first + "\",\"deviceToken\":\"token-"
                + first + "\"}", User.class);
    }

    private static void put(String path, String json) {
        // Parses the JSON text and stores the element at the slash-separated path, so "true"
        // stores a JSON boolean and an object stores child nodes.
        AppHost.server.db().put(path, new JsonParser().parse(json));
    }

    private static boolean has(String path) {
        JsonElement e = AppHost.server.db().get(path);
        // A missing node and a JSON null both count as absent, so a deleted node reads as gone
        // either way.
        return e != null && !(e instanceof JsonNull);
    }

    private TabbarActivity start(String first, String email) throws Exception {
        // Signs in with gender 0 and about "Hi", then writes this user's information node as other
        // does.
        me = AppHost.signedIn(first, email, 0, "about", "Hi");
        info(String.valueOf(me.getId()), first);
        // Launched only after sign-in, so the tabs start with the stored profile.
        return host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN));
    }

    private UserDetailActivity profile(UserEntity user) {
        // The profile screen reads the user from the USER_ENTITY extra.
        return host.launch(UserDetailActivity.class, new Intent().putExtra("USER_ENTITY", user));
    }

    private static void waitText(Activity a, int id, int text) throws Exception {
        String want = a.getString(text);
        // The label changes asynchronously after database reads, for example from add_friend to
        // cancel_request, so the lambda re-reads the view on every poll.
        AppHost.waitFor(want, () -> want.equals(((TextView) a.findViewById(id)).getText().toString()));
    }

    /** Clicks the entry of the action sheet that is showing. */
    private static void pick(String title) {
        // Lets the click that opened the sheet finish, so the latest dialog is the sheet and not
        // an older one.
        AppHost.idle();
        // Searches the dialog's whole view tree for the labelled button; if no label matches, find
        // returns null and the click throws.
        View button = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), title);
        button.performClick();
        AppHost.idle();
    }

    private static View find(View v, String text) {
        // Depth-first search that returns the first Button whose text equals the title exactly;
        // other view types are only descended into.
        if (v instanceof Button && text.equals(((Button) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    private static void clickInRow(RecyclerView list, int position, int id) {
        // findViewHolderForAdapterPosition only returns rows that are laid out, so this must come
        // first; it also clicks the row itself.
        AppHost.clickRow(list, position); // lays the rows out
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        // Runs the work the button posted before the caller starts polling.
        AppHost.idle();
    }

    @SuppressWarnings("unchecked")
    private static List<JsonObject> reports() throws Exception {
        // The reports list is read through private fields, backend then reports; the field value
        // is the list object itself, so repeated calls inside waitFor see reports added later.
        java.lang.reflect.Field b = AppHost.server.getClass().getDeclaredField("backend");
        b.setAccessible(true);
        Object backend = b.get(AppHost.server);
        java.lang.reflect.Field r = backend.getClass().getDeclaredField("reports");
        r.setAccessible(true);
        return (List<JsonObject>) r.get(backend);
    }

    @Test
    public void job10AddFriendWithAMessageThenCancelThenUnfriend() throws Exception {
        // Bob is registered before Ann signs in, so his account exists when her screens load; path
        // is Ann's request inside Bob's node.
        UserEntity bob = other("Bob", "bob@example.org");
        start("Ann", "ann@example.org");
        String path = "users/" + bob.getId() + "/requests/" + me.getId();

        UserDetailActivity detail = profile(bob);
        // Waits for the profile to work out that the two are not yet related.
        waitText(detail, R.id.btn_add, R.string.add_friend);
        detail.findViewById(R.id.btn_add).performClick();
        // follow opens the screen that the add button started, which must be the add-friend
        // screen.
        Activity add = host.follow();
        assertEquals(AddFriendActivity.class, add.getClass());
        ((TextView) add.findViewById(R.id.txt_message)).setText("Hi Bob!");
        // The character counter is checked as shown once the message text is set.
        assertEquals("18/25", ((TextView) add.findViewById(R.id.tv_count_text)).getText().toString());
        add.findViewById(R.id.btn_add).performClick();
        // The add screen finishes once the request is written, so its message can be read straight
        // after.
        AppHost.waitFor("the request", add::isFinishing);
        assertEquals("Hi Bob!", AppHost.server.db().get(path + "/message").getAsString());
        AppHost.waitFor("the push", () -> !AppHost.server.sentPushes().isEmpty());
        // The first push goes to Bob's device token.
        assertEquals("token-Bob", AppHost.server.sentPushes().get(0).get("to").getAsString());

        // Hands the add screen's result back to the profile, which then shows cancel_request.
        AppHost.deliverResult(detail, add);
        waitText(detail, R.id.btn_add, R.string.cancel_request);
        detail.findViewById(R.id.btn_add).performClick();
        waitText(detail, R.id.btn_add, R.string.add_friend);
        // Cancelling deletes the whole request node, not only its message.
        AppHost.waitFor("the request removed", () -> !has(path));

        // Contacts seeded in both directions make the two friends, so a newly opened profile
        // offers unfriend.
        put("contacts/" + me.getId() + "/" + bob.getId(), "{\"name\":\"Bob Test\"}");
        put("contacts/" + bob.getId() + "/" + me.getId(), "{\"name\":\"Ann Test\"}");
        UserDetailActivity again = profile(bob);
        waitText(again, R.id.btn_add, R.string.unfriend);
        again.findViewById(R.id.btn_add).performClick();
        waitText(again, R.id.btn_add, R.string.add_friend);
        // Each contacts node held one child, so removing it leaves the parent node absent, which
        // is what has checks here.
        AppHost.waitFor("both contacts removed", () -> !has("contacts/" + me.getId()) && !has("contacts/" + bob.getId()));
    }

    @Test
    public void job11RequestsTabListsAcceptsAndDeletes() throws Exception {
        UserEntity bob = other("Bob", "bob@example.org");
        UserEntity cat = other("Cat", "cat@example.org");
        TabbarActivity tabs = start("Ann", "ann@example.org");
        // Two requests with createdAt 1 and 2; the test does not rely on row order and finds Bob's
        // row from the adapter data.
        put("users/" + me.getId() + "/requests/" + bob.getId(), "{\"name\":\"Bob Test\",\"createdAt\":1,\"message\":\"Be friends?\"}");
        put("users/" + me.getId() + "/requests/" + cat.getId(), "{\"name\":\"Cat Test\",\"createdAt\":2,\"message\":\"Hi\"}");

        ((BottomNavigationView) tabs.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_notification);
        AppHost.idle();
        RecyclerView rows = tabs.findViewById(R.id.recycler_view_notification);
        AppHost.waitFor("two requests", () -> rows.getAdapter().getItemCount() == 2);
        // Reads the id of row 0: if it is Bob's id he is row 0, otherwise row 1.
        int bobRow = ((User) ((com.werb.library.MoreAdapter) rows.getAdapter()).getData(0)).getId()
                .equals(String.valueOf(bob.getId())) ? 0 : 1;
        // Accepting Bob writes contacts on both sides and removes his request from the list.
        clickInRow(rows, bobRow, R.id.btn_add);
        AppHost.waitFor("contacts on both sides", () -> has("contacts/" + me.getId() + "/" + bob.getId())
                && has("contacts/" + bob.getId() + "/" + me.getId()));
        AppHost.waitFor("the accepted row gone", () -> rows.getAdapter().getItemCount() == 1);
        assertFalse(has("users/" + me.getId() + "/requests/" + bob.getId()));

        // Only Cat's row is left; deleting it removes the request without creating a contact, and
        // with no requests left the requests node is gone.
        clickInRow(rows, 0, R.id.btn_delete);
        AppHost.waitFor("the list empty", () -> rows.getAdapter().getItemCount() == 0);
        assertFalse(has("users/" + me.getId() + "/requests"));
        assertFalse(has("contacts/" + me.getId() + "/" + cat.getId()));
    }

    @Test
    public void job11NotificationScreenRowButtonsAcceptAndDelete() throws Exception {
        UserEntity bob = other("Bob", "bob@example.org");
        UserEntity cat = other("Cat", "cat@example.org");
        TabbarActivity tabs = start("Ann", "ann@example.org");
        put("users/" + me.getId() + "/requests/" + bob.getId(), "{\"name\":\"Bob Test\",\"createdAt\":1,\"message\":\"Be friends?\"}");
        put("users/" + me.getId() + "/requests/" + cat.getId(), "{\"name\":\"Cat Test\",\"createdAt\":2,\"message\":\"Hi\"}");
        // This path opens a separate request screen instead of the tab, which follow then picks
        // up.
        tabs.gotoNotification();
        Activity screen = host.follow();
        RecyclerView rows = screen.findViewById(R.id.recycler_view_request);
        AppHost.waitFor("two requests", () -> rows.getAdapter().getItemCount() == 2);

        // Deletes whichever request is row 0, so the accepted user is worked out afterwards from
        // the contacts.
        clickInRow(rows, 0, R.id.btn_delete);
        AppHost.waitFor("one request left", () -> rows.getAdapter().getItemCount() == 1);
        clickInRow(rows, 0, R.id.btn_add); // accepting goes through addUpdateContact's EXIST_REQUEST branch
        AppHost.waitFor("the list empty", () -> rows.getAdapter().getItemCount() == 0);
        // Bob's contact under me exists only if Bob was the one accepted; otherwise Cat was.
        String accepted = has("contacts/" + me.getId() + "/" + bob.getId()) ? String.valueOf(bob.getId()) : String.valueOf(cat.getId());
        assertTrue(has("contacts/" + accepted + "/" + me.getId()));
        assertFalse(has("users/" + me.getId() + "/requests"));
        // Accepting must not also write a request in the other direction.
        assertFalse("no request back", has("users/" + accepted + "/requests"));
        // Exactly one push: the accept sends one and the delete sends none.
        AppHost.waitFor("the confirmation push", () -> AppHost.server.sentPushes().size() == 1);
        assertEquals("token-" + (accepted.equals(String.valueOf(bob.getId())) ? "Bob" : "Cat"),
                AppHost.server.sentPushes().get(0).get("to").getAsString());
        // A request written after the list emptied must show up, which shows the list still
        // listens for changes.
        put("users/" + me.getId() + "/requests/" + accepted, "{\"name\":\"Again\",\"createdAt\":3,\"message\":\"\"}");
        AppHost.waitFor("the list still live", () -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void job12ReportBlockAndUnblockFromProfileAndChat() throws Exception {
        UserEntity bob = other("Bob", "bob@example.org");
        start("Ann", "ann@example.org");
        String a = String.valueOf(me.getId()), b = String.valueOf(bob.getId());
        // Conversation nodes on both sides give the block a conversation to lock.
        put("users/" + a + "/conversations/" + b, "{\"type\":0}");
        put("users/" + b + "/conversations/" + a, "{\"type\":0}");

        UserDetailActivity detail = profile(bob);
        // The more button opens an action sheet, and pick taps the entry whose label matches.
        detail.findViewById(R.id.btn_more).performClick();
        pick(detail.getString(R.string.menu_inappropriate_photo));
        AppHost.waitFor("the report", () -> reports().size() == 1);
        // Reporting an inappropriate photo records a report with type 3 against Bob's id.
        assertEquals(3, reports().get(0).get("type").getAsInt());
        assertEquals(bob.getId(), reports().get(0).get("reported_id").getAsInt());

        detail.findViewById(R.id.btn_more).performClick();
        pick(detail.getString(R.string.menu_block));
        // getIHaveBlocked changes only after the block is stored, so it is polled.
        AppHost.waitFor("the block", () -> detail.getIHaveBlocked());
        // The block is stored as true under Ann's blocks, keyed by Bob's id.
        assertTrue(AppHost.server.db().get("users/" + a + "/blocks/" + b).getAsBoolean());
        detail.findViewById(R.id.btn_more).performClick();
        pick(detail.getString(R.string.menu_unblock));
        AppHost.waitFor("the unblock", () -> !detail.getIHaveBlocked());
        // Unblocking deletes that node instead of setting it to false.
        assertFalse(has("users/" + a + "/blocks/" + b));

        User bobContact = contact(b, "Bob");
        // The chat takes the partner from USER_CONTACT and uses conversation id "c1".
        ChatActivity chat = host.launch(ChatActivity.class, new Intent()
                .putExtra("USER_CONTACT", bobContact).putExtra("CONVERSATION_ID", "c1"));
        chat.findViewById(R.id.btn_more).performClick();
        pick(chat.getString(R.string.menu_block));
        // Blocking from the chat also marks Ann's conversation with Bob as locked.
        AppHost.waitFor("blocked in the chat", () -> has("users/" + a + "/blocks/" + b)
                && AppHost.server.db().get("users/" + a + "/conversations/" + b + "/isLocked").getAsBoolean());

        // Bob, blocked, can't send into the conversation.
        App.Companion.getPrefs().setMyUserProfile(new Gson().fromJson(AppHost.post("login", null,
                "email=bob@example.org&password=secret1").get("data"), UserSettingEntity.class));
        // Restarts the tabs with the login result stored as the current profile, so the app now
        // acts as Bob.
        host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN));
        User annContact = contact(a, "Ann");
        ChatActivity bobs = host.launch(ChatActivity.class, new Intent()
                .putExtra("USER_CONTACT", annContact).putExtra("CONVERSATION_ID", "c1"));
        // Bob's chat reports isBlocked once it has read the lock.
        AppHost.waitFor("the lock seen", bobs::isBlocked);
        bobs.onSendButtonClicked("hello");
        // The send is refused with the dont_want_chat toast, and no message is written under
        // channels/c1.
        assertEquals(bobs.getString(R.string.dont_want_chat), ShadowToast.getTextOfLatestToast());
        assertFalse(has("channels/c1/messages"));
    }

    @Test
    public void job13BlockedContactsListAndUnlock() throws Exception {
        UserEntity bob = other("Bob", "bob@example.org");
        UserEntity cat = other("Cat", "cat@example.org");
        start("Ann", "ann@example.org");
        // Blocks both users in one write, a map from id to true.
        put("users/" + me.getId() + "/blocks", "{\"" + bob.getId() + "\":true,\"" + cat.getId() + "\":true}");
        Activity screen = host.launch(BlockedContactsActivity.class, new Intent());
        RecyclerView rows = screen.findViewById(R.id.recycler_view_request);
        AppHost.waitFor("two blocked", () -> rows.getAdapter().getItemCount() == 2);

        // Which user row 0 holds is not fixed, so the remaining user is read back from the adapter
        // below.
        clickInRow(rows, 0, R.id.btn_unlock);
        AppHost.waitFor("one blocked left", () -> rows.getAdapter().getItemCount() == 1);
        // Reads the still-blocked user's id from the only remaining row.
        String left = ((User) ((com.werb.library.MoreAdapter) rows.getAdapter()).getData(0)).getId();
        assertTrue(has("users/" + me.getId() + "/blocks/" + left));
        clickInRow(rows, 0, R.id.btn_unlock);
        // Unlocking the last user leaves no blocks node at all.
        AppHost.waitFor("none blocked", () -> rows.getAdapter().getItemCount() == 0 && !has("users/" + me.getId() + "/blocks"));
        put("users/" + me.getId() + "/blocks/" + bob.getId(), "true"); // the list stays live after removing its last row
        AppHost.waitFor("blocked again", () -> rows.getAdapter().getItemCount() == 1);
    }

    @Test
    public void bobsRequestIsAcceptedFromHisProfile() throws Exception {
        UserEntity bob = other("Bob", "bob@example.org");
        start("Ann", "ann@example.org");
        String a = String.valueOf(me.getId()), b = String.valueOf(bob.getId());

        // Bob's request to me: adding from his profile accepts it (contacts both ways, request deleted, push sent).
        put("users/" + a + "/requests/" + b, "{\"name\":\"Bob Test\",\"createdAt\":1,\"message\":\"hi\"}");
        // The request is seeded before the profile opens, and the button still reads add_friend.
        UserDetailActivity detail = profile(bob);
        waitText(detail, R.id.btn_add, R.string.add_friend);
        detail.findViewById(R.id.btn_add).performClick();
        Activity add = host.follow();
        // Sending from the add screen while Bob's request exists accepts it instead of sending a
        // new request.
        add.findViewById(R.id.btn_add).performClick();
        AppHost.waitFor("accepted", () -> has("contacts/" + a + "/" + b) && has("contacts/" + b + "/" + a)
                && !has("users/" + a + "/requests/" + b));
        assertFalse("no request sent back", has("users/" + b + "/requests/" + a));
        AppHost.waitFor("the push", () -> AppHost.server.sentPushes().size() == 1);
        // The push is matched by a phrase anywhere in its JSON.
        assertTrue(AppHost.server.sentPushes().get(0).toString().contains("accepted your request"));
    }

    @Test
    public void addFriendShowsTheAvatarWhenOneIsSet() throws Exception {
        UserEntity bob = other("Bob", "bob@example.org");
        // The avatar is set only on this object, which reaches the add screen through the extra.
        bob.setAvatar("http://example.org/avatar.jpg");
        start("Ann", "ann@example.org");
        Activity add = host.launch(AddFriendActivity.class, new Intent().putExtra("USER_ENTITY", bob));
        com.facebook.drawee.view.SimpleDraweeView photo = add.findViewById(R.id.avatarPhoto);
        // Checks the image controller's string form for the file name and shows that string when
        // the check fails.
        assertTrue(String.valueOf(photo.getController()), String.valueOf(photo.getController()).contains("avatar.jpg"));
    }
}
