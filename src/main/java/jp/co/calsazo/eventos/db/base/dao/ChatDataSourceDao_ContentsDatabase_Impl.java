/*
 * Implements ChatDataSourceDao on the RoomDatabase given to the constructor, reading and writing
 * rows of the chat_data_source table, where each row holds a content_id and a nullable key. The
 * constructor builds three reusable statement holders, and the write methods run them inside a
 * transaction they open and close on that database. The read methods each take a pooled query, run
 * it, and map the cursor rows onto new ChatDataSourceEntity objects. Every method blocks and first
 * checks that it is not called from inside a suspending transaction.
 */
package jp.co.calsazo.eventos.db.base.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ChatDataSourceDao_ContentsDatabase_Impl implements ChatDataSourceDao {
  // Every statement and query in this class runs against this database, and each method opens its
  // own transaction or cursor on it.
  private final RoomDatabase __db;

  // Inserts with INSERT OR REPLACE, so a row that clashes with an existing one on a unique
  // constraint replaces that row instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfChatDataSourceEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfChatDataSourceEntity;

  // This one compiled statement clears the whole table; deleteAll must acquire it and release it
  // so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ChatDataSourceDao_ContentsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfChatDataSourceEntity = new EntityInsertionAdapter<ChatDataSourceEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `chat_data_source`(`content_id`,`key`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatDataSourceEntity value) {
        // Placeholders are numbered from 1 in the order of the column list, so content_id is slot
        // 1 and key is slot 2.
        stmt.bindLong(1, value.content_id);
        // The key may be null, and bindString does not take null, so a null key is stored as SQL
        // NULL.
        if (value.key == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.key);
        }
      }
    };
    this.__deletionAdapterOfChatDataSourceEntity = new EntityDeletionOrUpdateAdapter<ChatDataSourceEntity>(__db) {
      @Override
      public String createQuery() {
        // The delete matches only content_id, so it removes the row with that content_id whatever
        // its key holds.
        return "DELETE FROM `chat_data_source` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ChatDataSourceEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM chat_data_source";
        return _query;
      }
    };
  }

  @Override
  public void insert(ChatDataSourceEntity... users) {
    __db.assertNotSuspendingTransaction();
    // All rows of one call share one transaction. If any insert throws, endTransaction runs
    // without setTransactionSuccessful and the whole batch rolls back. An empty array commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfChatDataSourceEntity.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ChatDataSourceEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds content_id and runs the DELETE. A content_id with no row deletes nothing and
      // raises no error.
      __deletionAdapterOfChatDataSourceEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is handed back even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<ChatDataSourceEntity> getAll() {
    final String _sql = "SELECT * FROM chat_data_source";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      // The list is sized to the row count up front. An empty table gives an empty list, never
      // null.
      final List<ChatDataSourceEntity> _result = new ArrayList<ChatDataSourceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ChatDataSourceEntity _item;
        _item = new ChatDataSourceEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released, so neither may be used once this
      // method returns.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ChatDataSourceEntity getByContentId(int contentId) {
    final String _sql = "SELECT * FROM chat_data_source WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfKey = CursorUtil.getColumnIndexOrThrow(_cursor, "key");
      final ChatDataSourceEntity _result;
      // Only the first matching row is read. With no match the method returns null, which callers
      // must handle.
      if(_cursor.moveToFirst()) {
        _result = new ChatDataSourceEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.key = _cursor.getString(_cursorIndexOfKey);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
