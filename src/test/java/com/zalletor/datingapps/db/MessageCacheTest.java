package com.zalletor.datingapps.db;

import static org.junit.Assert.assertEquals;

import androidx.room.Room;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The chat's Room cache, built as AppModule builds it (plus main-thread queries for the test): messages stored, then read back by conversation. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageCacheTest {
    private AppDatabase database;
    private DBMessageDao dao;

    @Before
    public void setUp() {
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "message-db")
                .allowMainThreadQueries().build();
        dao = database.messageDao();
    }

    @After
    public void tearDown() {
        database.close();
    }

    @Test
    public void storesAndLoadsTheMessagesOfOneConversationNewestFirst() {
        for (int i = 1; i <= 5; i++) {
            dao.insertMessage(new DBMessage("text " + i, "conv-a", "m" + i, "me", 1, 100L * i));
        }
        dao.insertMessage(new DBMessage("other", "conv-b", "x1", "you", 1, 250L));

        List<DBMessage> page = dao.getAllMessages("conv-a", 450L, 3);
        assertEquals(3, page.size());
        assertEquals("text 4", page.get(0).getContent());
        assertEquals("text 2", page.get(2).getContent());

        List<DBMessage> last = dao.getLastMessageById("conv-b");
        assertEquals(1, last.size());
        assertEquals("you", last.get(0).getOwner());

        dao.deleteConversations("conv-a");
        assertEquals(0, dao.getAllMessages("conv-a", Long.MAX_VALUE, 10).size());
        assertEquals(1, dao.getLastMessageById("conv-b").size());
    }

    @Test
    public void updatesAndDeletesOneMessage() {
        dao.insertMessage(new DBMessage("draft", "conv-a", "m1", "me", 1, 10L));
        DBMessage stored = dao.getLastMessageById("conv-a").get(0);
        stored.setContent("sent");
        dao.updateMessage(stored);
        assertEquals("sent", dao.getLastMessageById("conv-a").get(0).getContent());
        dao.deleteMessage(stored);
        assertEquals(0, dao.getLastMessageById("conv-a").size());
    }
}
