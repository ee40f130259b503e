/*
 * Checks the chat's Room message cache. One message is stored under a conversation id, read back
 * by that id, edited and saved, and then deleted. After each change the test reads the table again
 * to confirm it.
 */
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

/** The chat's Room cache, built as AppModule builds it (plus main-thread queries for the test): a stored message updated and deleted. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MessageCacheTest {
    private AppDatabase database;
    private DBMessageDao dao;

    @Before
    public void setUp() {
        // Main-thread queries let the DAO calls run synchronously in the test, without a
        // background executor.
        database = Room.databaseBuilder(RuntimeEnvironment.getApplication(), AppDatabase.class, "message-db")
                .allowMainThreadQueries().build();
        dao = database.messageDao();
    }

    @After
    public void tearDown() {
        // Closes the database after each test so that no open connection carries over into the
        // next one.
        database.close();
    }

    @Test
    public void updatesAndDeletesOneMessage() {
        dao.insertMessage(new DBMessage("draft", "conv-a", "m1", "me", 1, 10L));
        // The row read back, not the inserted object, is updated and deleted, so it carries what
        // Room actually stored.
        DBMessage stored = dao.getLastMessageById("conv-a").get(0);
        stored.setContent("sent");
        dao.updateMessage(stored);
        assertEquals("sent", dao.getLastMessageById("conv-a").get(0).getContent());
        dao.deleteMessage(stored);
        // Zero rows for the conversation shows that the delete matched the stored row.
        assertEquals(0, dao.getLastMessageById("conv-a").size());
    }
}
