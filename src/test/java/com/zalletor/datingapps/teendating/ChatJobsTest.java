/*
 * Robolectric tests that drive the chat screens against the stub server that AppHost holds. Each
 * test seeds the server's realtime database with accounts, conversation entries and channel
 * messages through the helpers below. It then launches TabbarActivity, switches to the chat tab
 * and follows whichever ChatActivity gets started. Nearly every check polls with AppHost.waitFor
 * until the adapter, the database or the server's recorded pushes reach the expected state,
 * because loading and sending complete asynchronously. setUp signs in Ann before registering Bob,
 * and the seeding helpers read both ids.
 */
package com.zalletor.datingapps.teendating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import cn.hadcn.keyboard.ChatKeyboardLayout;
import cn.hadcn.keyboard.StickerEntity;

import com.google.android.gms.location.places.ui.PlacePicker;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yalantis.ucrop.UCrop;
import com.zalletor.datingapps.AppHost;
import com.zalletor.datingapps.db.AppDatabase;
import com.zalletor.datingapps.db.DBMessage;
import com.zalletor.datingapps.fragments.MessagesFragment;
import com.zalletor.datingapps.model.chat.MessageEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.RealtimeDb;

/** Jobs 14-16 and 25: conversations, contacts, the chat with all message kinds, the sticker keyboard. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatJobsTest {
    private AppHost host;
    /**
     * Ann's numeric account id, kept as a string because it is only used as a database path
     * segment.
     */
    private String me;
    private String bob;

    @Before
    public void setUp() throws Exception {
        // The host is created before Ann signs in, and Bob is registered after her.
        host = AppHost.fresh();
        me = String.valueOf(AppHost.signedIn("Ann", "ann@example.org", 0, "about", "Hi").getId());
        bob = person("Bob", "bob@example.org");
    }

    /**
     * Paths are slash-separated keys such as users/{id}/conversations/{otherId}, and every seeding
     * and check in these tests goes through this database.
     */
    private static RealtimeDb db() {
        return AppHost.server.db();
    }

    /**
     * Gson's JsonParser.parse reads leniently, which is what lets the literals in this file use
     * unquoted keys and single-quoted strings.
     */
    private static JsonElement json(String text) {
        return new JsonParser().parse(text);
    }

    /** A second account, with the profile the app keeps in the database (users/{id}/information). */
    private static String person(String first, String email) throws Exception {
        // The registration reply carries the new id at data.id, and every later path for this
        // account is keyed on it.
        String id = AppHost.register(first, email, "secret1", 1).getAsJsonObject("data").get("id").getAsString();
        // The name is spliced into a single-quoted literal, so it must not contain a quote; the
        // device token becomes tok-{first}, for example tok-Bob, which pushed() later matches on.
        db().put("users/" + id + "/information", json("{firstName:'" + first + "',lastName:'Test',isUpdatesd:1,"
                + "deviceToken:'tok-" + first + "'}"));
        return id;
    }

    /** A channel between me and someone, with one message of theirs as the last one; returns the message key. */
    private String conversation(String channel, String other, String text, long at, boolean read) {
        // push stores the message under a generated key; it is a type 1 text owned by the other
        // person, with the read flag given by the caller.
        String key = db().push("channels/" + channel + "/messages", json("{owner:'" + other + "',type:1,content:'"
                + text + "',updatedAt:" + at + ",isRead:" + read + ",group:'" + channel + "'}"));
        // My entry points at the channel and at the new message as the last one, and its isRead
        // drives the bold styling checked in the list test.
        db().put("users/" + me + "/conversations/" + other, json("{location:'" + channel + "',type:0,lastMessageId:'"
                + key + "',isRead:" + read + "}"));
        // The other side's entry is always read, since they wrote the message.
        db().put("users/" + other + "/conversations/" + me, json("{location:'" + channel + "',type:0,lastMessageId:'"
                + key + "',isRead:true}"));
        return key;
    }

    /**
     * Set by chatTab so a test can still reach the tab's fragments after openChatWithBob, which
     * keeps its own local copy.
     */
    private TabbarActivity tabs;

    private TabbarActivity chatTab() {
        // Selecting the chat item in the bottom navigation switches tabs, and idle then runs the
        // queued work so the chat list starts loading.
        tabs = host.launch(TabbarActivity.class, new Intent(Intent.ACTION_MAIN));
        ((BottomNavigationView) tabs.findViewById(R.id.navigationView)).setSelectedItemId(R.id.navigation_chat);
        AppHost.idle();
        return tabs;
    }

    /**
     * host.follow() hands back started activities one at a time until none remain; the last
     * ChatActivity seen is kept, and the one-element array lets the lambda assign to it.
     */
    private ChatActivity followChat() throws Exception {
        Activity[] chat = {null};
        AppHost.waitFor("the chat opened", () -> {
            for (Activity a = host.follow(); a != null; a = host.follow()) if (a instanceof ChatActivity) chat[0] = a;
            return chat[0] != null;
        });
        return (ChatActivity) chat[0];
    }

    /** Opens my conversation with Bob from the Chat tab. */
    private ChatActivity openChatWithBob(String channel) throws Exception {
        TabbarActivity tabs = chatTab();
        RecyclerView rows = tabs.findViewById(R.id.recycler_view_chats);
        // Conversations arrive asynchronously, so this waits for a row; row 0 must be Bob's, which
        // holds only when Bob's is the only conversation seeded.
        AppHost.waitFor("the conversation row", () -> rows.getAdapter().getItemCount() > 0);
        AppHost.clickRow(rows, 0);
        ChatActivity chat = followChat();
        // Ties the opened chat to the expected channel through its CONVERSATION_ID extra.
        assertEquals(channel, chat.getIntent().getStringExtra("CONVERSATION_ID"));
        return chat;
    }

    private static View row(RecyclerView list, int position) {
        AppHost.idle();
        // RecyclerView binds holders only after measure and layout, so without this pass
        // findViewHolderForAdapterPosition would find nothing; the 480 by 8000 surface is tall
        // enough for the rows these tests read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 8000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pickInSheet(String title) {
        AppHost.idle();
        // The action sheet opened by a long click is the most recent dialog, and its decor view is
        // searched for the option's label.
        ViewGroup box = (ViewGroup) ShadowDialog.getLatestDialog().getWindow().getDecorView();
        clickText(box, title);
        AppHost.idle();
    }

    private static boolean clickText(View v, String text) {
        // Depth-first search that clicks the first TextView whose text equals the given string;
        // contentEquals compares any CharSequence, and false comes back when nothing matches.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (clickText(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The newest message shown in the chat. */
    private static MessageEntity newest(ChatActivity chat) {
        List<MessageEntity> items = chat.getChatAdapter().getItems();
        // The adapter lists newest first, as the cache test confirms by finding the latest message
        // at index 0.
        return items.isEmpty() ? null : items.get(0);
    }

    private static boolean pushed(String token, String body) {
        for (JsonObject p : AppHost.server.sentPushes()) {
            // A push counts when its to field equals the token exactly and the body text appears
            // anywhere in its serialized JSON.
            if (p.get("to").getAsString().equals(token) && p.toString().contains(body)) return true;
        }
        return false;
    }

    @Test
    public void conversationsListNewestFirstWithNewMatchOpensAndDeletes() throws Exception {
        String cid = person("Cid", "cid@example.org");
        // Message times are in epoch seconds.
        long now = System.currentTimeMillis() / 1000;
        conversation("chCid", cid, "Old news", now - 3600, true);
        conversation("chBob", bob, "Hello Ann", now, false);
        // Cid is both a match and a conversation partner, and the match gets its own row above the
        // conversations, giving three rows in all.
        db().put("users/" + me + "/matchs/" + cid, json("true"));

        TabbarActivity tabs = chatTab();
        RecyclerView rows = tabs.findViewById(R.id.recycler_view_chats);
        AppHost.waitFor("the match row and two conversations", () -> rows.getAdapter().getItemCount() == 3);
        assertTrue(AppHost.texts(row(rows, 0)).contains("New Match"));
        TextView bobLast = row(rows, 1).findViewById(R.id.text_view_last_message);
        // Rows after the match are newest first: Bob's message is timed now, Cid's an hour
        // earlier.
        assertEquals("Bob: Hello Ann", bobLast.getText().toString());
        assertEquals("unread from Bob: bold", Typeface.BOLD, bobLast.getTypeface().getStyle());
        TextView cidLast = row(rows, 2).findViewById(R.id.text_view_last_message);
        assertEquals("Cid: Old news", cidLast.getText().toString());
        // A default style can leave the typeface null, which also counts as not bold.
        assertTrue("read: not bold", cidLast.getTypeface() == null || !cidLast.getTypeface().isBold());

        AppHost.clickRow(rows, 1);
        ChatActivity chat = followChat();
        AppHost.waitFor("Bob's message in the chat", () -> newest(chat) != null && "Hello Ann".equals(newest(chat).getContent()));
        // Finishing the chat returns to the same tab, so rows still refers to the live list.
        chat.finish();

        row(rows, 2).performLongClick();
        pickInSheet(tabs.getString(R.string.delete_conversations));
        AppHost.waitFor("the conversation removed", () -> rows.getAdapter().getItemCount() == 2);
        // Deleting removes only my conversation entry with Cid and leaves Bob's.
        assertTrue(db().get("users/" + me + "/conversations/" + cid).isJsonNull());
        assertNotNull(db().get("users/" + me + "/conversations/" + bob));
    }

    @Test
    public void contactOpensANewChannelAndDeleteRemovesItForBoth() throws Exception {
        // The contact is stored in both directions so the later delete can be checked for each
        // side.
        db().put("contacts/" + me + "/" + bob, json("{name:'Bob Test'}"));
        db().put("contacts/" + bob + "/" + me, json("{name:'Ann Test'}"));
        TabbarActivity tabs = chatTab();
        tabs.findViewById(R.id.btn_contacts).performClick();
        RecyclerView rows = tabs.findViewById(R.id.recycler_view_contacts);
        AppHost.waitFor("Bob's contact row", () -> rows.getAdapter().getItemCount() == 1);
        assertTrue(AppHost.texts(row(rows, 0)).toString(), AppHost.texts(row(rows, 0)).toString().contains("Bob"));

        AppHost.clickRow(rows, 0);
        // Clicking a contact that has no conversation creates a channel; the wait ends once Bob's
        // side has a location, and both entries must name the channel the chat opened with.
        AppHost.waitFor("the new channel", () -> db().get("users/" + bob + "/conversations/" + me + "/location").isJsonPrimitive());
        ChatActivity chat = followChat();
        String channel = chat.getIntent().getStringExtra("CONVERSATION_ID");
        assertEquals(channel, db().get("users/" + me + "/conversations/" + bob + "/location").getAsString());
        assertEquals(channel, db().get("users/" + bob + "/conversations/" + me + "/location").getAsString());
        chat.finish();

        row(rows, 0).performLongClick();
        pickInSheet(tabs.getString(R.string.delete_contact));
        AppHost.waitFor("the contact removed", () -> rows.getAdapter().getItemCount() == 0);
        // Deleting a contact clears both directions, and the waits below require both entries to
        // become null.
        AppHost.waitFor("the contact removed for both", () -> db().get("contacts/" + me + "/" + bob).isJsonNull()
                && db().get("contacts/" + bob + "/" + me).isJsonNull());
    }

    @Test
    public void chatSendsTextPhotoAndLocationReceivesLiveAndPushes() throws Exception {
        conversation("ch1", bob, "Hello Ann", System.currentTimeMillis() / 1000 - 60, false);
        ChatActivity chat = openChatWithBob("ch1");
        AppHost.waitFor("history", () -> newest(chat) != null);
        ChatKeyboardLayout keyboard = chat.findViewById(R.id.keyboardLayout);

        keyboard.getEtInputArea().setText("Hi Bob");
        keyboard.getBtnSend().performClick();
        AppHost.waitFor("my text", () -> newest(chat) != null && "Hi Bob".equals(newest(chat).getContent()));
        AppHost.waitFor("the push to Bob", () -> pushed("tok-Bob", "Ann has sent a message!"));
        View mine = row(chat.findViewById(R.id.mRecyclerView), 0);
        // Only my own rows carry the read-mark view, which the check on Bob's row later relies on.
        assertNotNull("my row", mine.findViewById(R.id.txt_chat_read));

        // a photo from the gallery, through the crop step, uploaded to Storage
        Application app = RuntimeEnvironment.getApplication();
        // The photo flow runs with these permissions granted.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The DCIM/Camera folder is created beforehand so it exists when the photo flow runs.
        new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera").mkdirs();
        File picture = File.createTempFile("pick", ".jpg");
        // A tiny file is written so the picked Uri points at real content for the crop and upload
        // steps.
        try (FileOutputStream out = new FileOutputStream(picture)) { out.write(new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2}); }
        clickText(keyboard, "Photos");
        // Two activities are started for results, the gallery and then the crop, and each result
        // is fed back in that order.
        Intent gallery = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, Uri.fromFile(picture)));
        // Type 0 marks a photo, and its content is the uploaded file's URL under
        // storage/messagePics/ on the stub server.
        AppHost.waitFor("my photo", () -> newest(chat) != null && newest(chat).getType() == 0);
        String url = (String) newest(chat).getContent();
        assertTrue(url, url.startsWith(AppHost.server.baseUrl() + "storage/messagePics/"));
        assertEquals(View.VISIBLE, row(chat.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.img_chat_image).getVisibility());
        AppHost.waitFor("the photo push", () -> pushed("tok-Bob", "Ann has sent a photo!"));

        clickText(keyboard, "Location");
        Intent picker = shadowOf(chat).getNextStartedActivityForResult().intent;
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, PlacePicker.resultIntent("Cafe", 48.5, 2.25));
        // A shared place is sent as latitude and longitude joined by a colon, so 48.5 and 2.25
        // become 48.5:2.25.
        AppHost.waitFor("my location", () -> newest(chat) != null && "48.5:2.25".equals(newest(chat).getContent()));
        AppHost.waitFor("the location push", () -> pushed("tok-Bob", "Ann has shared location!"));

        // Bob types and writes: shown live, and marked read
        db().put("channels/ch1/typingIndicator/" + bob, json("true"));
        AppHost.waitFor("Bob typing", () -> chat.findViewById(R.id.mCurrentEventLayout).getVisibility() == View.VISIBLE);
        assertEquals("Bob is typing", ((TextView) chat.findViewById(R.id.mCurrentEventText)).getText().toString());
        String key = db().push("channels/ch1/messages", json("{owner:'" + bob + "',type:1,content:'Nice',updatedAt:"
                + System.currentTimeMillis() / 1000 + ",isRead:false,group:'ch1'}"));
        AppHost.waitFor("Bob's live message", () -> newest(chat) != null && "Nice".equals(newest(chat).getContent()));
        // Bob's row has no read-mark view.
        assertNull("Bob's row", row(chat.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.txt_chat_read));
        // A message received while the chat is open gets its isRead flag set on the server.
        AppHost.waitFor("marked read", () -> db().get("channels/ch1/messages/" + key + "/isRead").getAsBoolean());
    }

    @Test
    public void stickersFromTheServerReachTheChatKeyboardAndSend() throws Exception {
        conversation("ch1", bob, "Hello Ann", System.currentTimeMillis() / 1000, false);
        // The sticker sets come from the server, so the test waits until the keyboard reports its
        // emoticon store ready, then checks the set names in order.
        AppHost.waitFor("sticker list", () -> ChatKeyboardLayout.isEmoticonsDBInitSuccess(RuntimeEnvironment.getApplication()));
        StringBuilder sets = new StringBuilder();
        for (StickerEntity set : ChatKeyboardLayout.getStickerSets()) sets.append(set.getName()).append(' ');
        assertEquals("Smileys Hearts ", sets.toString());

        ChatActivity chat = openChatWithBob("ch1");
        ChatKeyboardLayout keyboard = chat.findViewById(R.id.keyboardLayout);
        // The left icon opens the sticker panel, where each sticker is found by its file name in
        // the content description.
        keyboard.getBtnLeftIcon().performClick();
        View sticker = null;
        for (int i = 0; i < keyboard.getStickerPanel().getChildCount(); i++) {
            View v = keyboard.getStickerPanel().getChildAt(i);
            if ("heart_pink.png".contentEquals(String.valueOf(v.getContentDescription()))) sticker = v;
        }
        sticker.performClick();
        String url = AppHost.server.baseUrl() + "Sticker/heart_pink.png";
        // A sticker is sent as type 4 with its URL built from the server base, the Sticker/ folder
        // and the file name.
        AppHost.waitFor("my sticker", () -> newest(chat) != null && url.equals(newest(chat).getContent()) && newest(chat).getType() == 4);
        AppHost.waitFor("the sticker push", () -> pushed("tok-Bob", "Ann has sent a sticker!"));
        assertEquals(View.VISIBLE, row(chat.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.img_chat_image).getVisibility());
    }

    @Test
    public void myMessageShowsSentThenReadWhenBobReadsIt() throws Exception {
        conversation("ch1", bob, "Hello Ann", System.currentTimeMillis() / 1000 - 60, true);
        ChatActivity chat = openChatWithBob("ch1");
        ChatKeyboardLayout keyboard = chat.findViewById(R.id.keyboardLayout);
        keyboard.getEtInputArea().setText("Are you there?");
        keyboard.getBtnSend().performClick();
        AppHost.waitFor("my text", () -> newest(chat) != null && "Are you there?".equals(newest(chat).getContent()));
        TextView mark = row(chat.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.txt_chat_read);
        // Until Bob reads it, my message shows the sent label; setting isRead on the server
        // switches it to the read label.
        assertEquals(chat.getString(R.string.chat_sent), mark.getText().toString());
        db().put("channels/ch1/messages/" + newest(chat).getId() + "/isRead", json("true"));
        AppHost.waitFor("the read mark", () -> newest(chat).isRead());
        assertEquals(chat.getString(R.string.chat_read),
                ((TextView) row(chat.findViewById(R.id.mRecyclerView), 0).findViewById(R.id.txt_chat_read)).getText().toString());
    }

    @Test
    public void blockedConversationRefusesToSend() throws Exception {
        conversation("ch1", bob, "Hello Ann", System.currentTimeMillis() / 1000, false);
        ChatActivity chat = openChatWithBob("ch1");
        // The block is the isLocked flag on Bob's conversation entry with me, not on mine.
        db().put("users/" + bob + "/conversations/" + me + "/isLocked", json("true"));
        AppHost.waitFor("the block seen", chat::isBlocked);
        ChatKeyboardLayout keyboard = chat.findViewById(R.id.keyboardLayout);
        keyboard.getEtInputArea().setText("Still there?");
        keyboard.getBtnSend().performClick();
        AppHost.idle();
        assertEquals(chat.getString(R.string.dont_want_chat), ShadowToast.getTextOfLatestToast());
        // Only the seeded message remains in the channel, so nothing was written.
        assertEquals(1, db().get("channels/ch1/messages").getAsJsonObject().size());
    }

    @Test
    public void historyComesFromTheCacheTwentyAtATimeOlderOnPull() throws Exception {
        // The message cache is filled under the name message-db before any activity starts;
        // main-thread queries are allowed because the test inserts synchronously, and the database
        // is closed afterwards.
        AppDatabase cache = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "message-db")
                .allowMainThreadQueries().build();
        for (int i = 1; i <= 25; i++) {
            // Twenty-five cached messages, old 1 to old 25, with keys -0101 to -0125 and times
            // 1001 to 1025.
            cache.messageDao().insertMessage(new DBMessage("old " + i, "ch1", "-0" + (100 + i), bob, 1, 1000L + i));
        }
        cache.close();
        // Keys -0121 to -0124 are also written to the server with matching content and times.
        for (int i = 21; i <= 24; i++) { // also still on the server, older than the newest cached one
            db().put("channels/ch1/messages/-0" + (100 + i), json("{owner:'" + bob + "',type:1,content:'old " + i
                    + "',updatedAt:" + (1000 + i) + ",isRead:true,group:'ch1'}"));
        }
        conversation("ch1", bob, "Hello Ann", System.currentTimeMillis() / 1000, true);
        ChatActivity chat = openChatWithBob("ch1");
        List<MessageEntity> items = chat.getChatAdapter().getItems();
        // Twenty-one items are the 20 newest cached messages, old 25 down to old 6 (25 − 20 + 1 =
        // 6), plus the live Hello Ann.
        AppHost.waitFor("the newest cached page and the live message", () -> items.size() == 21);
        MessagesFragment messages = (MessagesFragment) tabs.getUsersBoardFragment().getFragmentsList().get(0);
        // The tab's messages fragment and the chat use the same DAO instance.
        assertSame("one message cache in the app", messages.getPresenter().getMessageDao(), chat.getPresenter().getMessageDao());
        // Only Hello Ann stays on the server once the older copies are deleted.
        AppHost.waitFor("the server's older copies deleted", () -> db().get("channels/ch1/messages").getAsJsonObject().size() == 1);
        // Short pause and idle so any late callback lands before checking that the cached page is
        // unchanged.
        Thread.sleep(300);
        AppHost.idle();
        assertEquals("the cached history stays on screen", 21, items.size());
        assertEquals("Hello Ann", items.get(0).getContent());
        assertEquals("old 25", items.get(1).getContent());
        assertEquals("old 6", items.get(20).getContent());

        SwipeRefreshLayout pull = chat.findViewById(R.id.swipeContainer);
        // The private mListener is read by reflection so the refresh listener can be called
        // directly instead of simulating a drag.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh();
        // The pull adds the remaining five cached messages, old 5 to old 1, making 26, with old 1
        // last.
        AppHost.waitFor("the older page", () -> items.size() == 26);
        assertEquals("old 1", items.get(25).getContent());
    }
}
