/*
 * Stores and reads chat messages in the `message` table of a Room database on behalf of
 * DBMessageDao callers. The constructor builds four statement holders tied to one RoomDatabase: an
 * insert-or-replace, a delete by row id, an update-or-replace keyed by row id, and a shared delete
 * by conversation. Each write method runs its statement inside its own begin, mark-successful and
 * end transaction, so an exception before the mark rolls that write back. The two read methods
 * bind parameters into a pooled RoomSQLiteQuery, turn each cursor row into a DBMessage through its
 * constructor plus setId, and release the cursor and query in finally.
 */
package com.zalletor.datingapps.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DBMessageDao_Impl implements DBMessageDao {
  // Database that every adapter, shared statement and query in this class is built on and runs
  // against.
  private final RoomDatabase __db;

  // Insert adapter. In its SQL, nullif(?, 0) turns an id of 0 into NULL, so a message whose id is
  // still 0 is stored without an explicit id, while a nonzero id is written as given and OR
  // REPLACE replaces any existing row it conflicts with.
  private final EntityInsertionAdapter __insertionAdapterOfDBMessage;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDBMessage;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDBMessage;

  private final SharedSQLiteStatement __preparedStmtOfDeleteConversations;

  public DBMessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBMessage = new EntityInsertionAdapter<DBMessage>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `message`(`id`,`content`,`conversation_id`,`message_id`,`user`,`type`,`updatedAt`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBMessage value) {
        // Position 1 is the argument of nullif, so the id is bound as is and the 0 check happens
        // in SQL.
        stmt.bindLong(1, value.getId());
        // Nullable string fields go through bindNull when null instead of bindString; the same
        // pattern repeats for positions 3 to 5.
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getConversation_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConversation_id());
        }
        if (value.getMessage_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage_id());
        }
        // The owner value is stored in the column named `user`.
        if (value.getOwner() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOwner());
        }
        // Type and updatedAt are primitives, so they are bound directly with no null branch.
        stmt.bindLong(6, value.getType());
        stmt.bindLong(7, value.getUpdatedAt());
      }
    };
    // Delete adapter: only the id is bound, so the other fields of the passed message do not
    // affect which row is removed.
    this.__deletionAdapterOfDBMessage = new EntityDeletionOrUpdateAdapter<DBMessage>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBMessage value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // Update adapter: rewrites all seven columns of the row whose id matches; OR REPLACE means a
    // new value that collides with another row on a unique constraint removes that other row
    // instead of failing.
    this.__updateAdapterOfDBMessage = new EntityDeletionOrUpdateAdapter<DBMessage>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `message` SET `id` = ?,`content` = ?,`conversation_id` = ?,`message_id` = ?,`user` = ?,`type` = ?,`updatedAt` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBMessage value) {
        stmt.bindLong(1, value.getId());
        if (value.getContent() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getContent());
        }
        if (value.getConversation_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getConversation_id());
        }
        if (value.getMessage_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMessage_id());
        }
        if (value.getOwner() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOwner());
        }
        stmt.bindLong(6, value.getType());
        stmt.bindLong(7, value.getUpdatedAt());
        // Position 8 is the WHERE id; it takes the same id as position 1, so the row keeps its id.
        stmt.bindLong(8, value.getId());
      }
    };
    // Statement compiled once and lent out through acquire and release, so repeated conversation
    // deletes reuse it.
    this.__preparedStmtOfDeleteConversations = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from message where conversation_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertMessage(DBMessage message) {
    __db.beginTransaction();
    try {
      // The inserted row id is not passed back, so the message's own id field is unchanged by this
      // call.
      __insertionAdapterOfDBMessage.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessage(DBMessage message) {
    __db.beginTransaction();
    try {
      // The count of affected rows is discarded; a message whose id matches no row is a silent
      // no-op.
      __deletionAdapterOfDBMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(DBMessage message) {
    __db.beginTransaction();
    try {
      // As with delete, an id that matches no row updates nothing and raises no error.
      __updateAdapterOfDBMessage.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteConversations(String id) {
    // Acquired before the transaction and released in finally after endTransaction, so the
    // statement returns to its holder even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteConversations.acquire();
    __db.beginTransaction();
    try {
      // A null id binds NULL, and `conversation_id = NULL` is never true in SQL, so nothing is
      // deleted in that case.
      if (id == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteConversations.release(_stmt);
    }
  }

  @Override
  public List<DBMessage> getAllMessages(String id, long date, int limit) {
    // Pages backward through one conversation: only rows strictly older than date, newest first,
    // at most limit rows. With updatedAt values 100, 200 and 300, date 300 and limit 1 the result
    // is just the 200 row; calling again with date 200 gives the 100 row.
    final String _sql = "select * from message where conversation_id = ? and updatedAt < ? order by updatedAt desc limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    _statement.bindLong(2, date);
    // SQLite treats a negative LIMIT as no limit, and a limit of 0 yields an empty list.
    _statement.bindLong(3, limit);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column indexes are looked up once before the loop; a missing column throws here rather
      // than per row.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("user");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      // Capacity is presized to the cursor's row count.
      final List<DBMessage> _result = new ArrayList<DBMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBMessage _item;
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpConversation_id;
        _tmpConversation_id = _cursor.getString(_cursorIndexOfConversationId);
        final String _tmpMessage_id;
        _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
        final String _tmpOwner;
        _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        // The id is not a constructor argument, so it is read and set on the object right after
        // construction.
        _item = new DBMessage(_tmpContent,_tmpConversation_id,_tmpMessage_id,_tmpOwner,_tmpType,_tmpUpdatedAt);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query back to the pool happen even if mapping a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a list holding zero or one message rather than a single nullable object.
  @Override
  public List<DBMessage> getLastMessageById(String id) {
    // Picks the row with the greatest updatedAt; with ties, which row wins is not fixed by the
    // query.
    final String _sql = "select * from message where conversation_id = ? order by updatedAt desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null id matches nothing, so the result is an empty list.
    if (id == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfConversationId = _cursor.getColumnIndexOrThrow("conversation_id");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfOwner = _cursor.getColumnIndexOrThrow("user");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updatedAt");
      final List<DBMessage> _result = new ArrayList<DBMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBMessage _item;
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        final String _tmpConversation_id;
        _tmpConversation_id = _cursor.getString(_cursorIndexOfConversationId);
        final String _tmpMessage_id;
        _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
        final String _tmpOwner;
        _tmpOwner = _cursor.getString(_cursorIndexOfOwner);
        final int _tmpType;
        _tmpType = _cursor.getInt(_cursorIndexOfType);
        final long _tmpUpdatedAt;
        _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item = new DBMessage(_tmpContent,_tmpConversation_id,_tmpMessage_id,_tmpOwner,_tmpType,_tmpUpdatedAt);
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
