/*
 * Implements the search history contract against a RoomDatabase using plain SQL. Both write paths
 * hold one reusable statement object, created once in the constructor. Each write runs inside its
 * own transaction. The two reads acquire a pooled query, map every cursor row onto a fresh entity,
 * and release the cursor and query in finally blocks. The mapping code is the same in both reads,
 * so a column change has to be made in both places and in the insert binder.
 */
package jp.co.calsazo.eventos.db.event.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.LiveMapSearchHistoryEntity;

@SuppressWarnings("unchecked")
public final class LiveMapSearchHistoryDao_Impl implements LiveMapSearchHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLiveMapSearchHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteSearchHistory;

  public LiveMapSearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The binder's placeholder order must match the column list in createQuery: content_id is 1,
    // text is 2 and updated_at is 3.
    this.__insertionAdapterOfLiveMapSearchHistoryEntity = new EntityInsertionAdapter<LiveMapSearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that breaks a key or unique constraint is deleted and the new row
        // is written, so saving the same search again updates it instead of failing.
        return "INSERT OR REPLACE INTO `live_map_search_history`(`content_id`,`text`,`updated_at`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveMapSearchHistoryEntity value) {
        stmt.bindLong(1, value.content_id);
        // A null text is stored as SQL NULL; calling bindString with null would throw.
        if (value.text == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.text);
        }
        stmt.bindLong(3, value.updated_at);
      }
    };
    // A single compiled DELETE is shared between calls; each call takes it with acquire and hands
    // it back with release.
    this.__preparedStmtOfDeleteSearchHistory = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM live_map_search_history WHERE content_id = ?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LiveMapSearchHistoryEntity... data) {
    // Fails fast if this is called from inside a suspending (coroutine) transaction, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch is written in one transaction. If any row throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back, so no row of the batch is kept. An empty array
      // commits nothing.
      __insertionAdapterOfLiveMapSearchHistoryEntity.insert(data);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSearchHistory(final int contentId) {
    __db.assertNotSuspendingTransaction();
    // The content id is bound before the transaction starts; binding index 1 fills the only
    // placeholder.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSearchHistory.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, contentId);
    __db.beginTransaction();
    try {
      // Removes every row for the content id; the count of affected rows is ignored, so deleting
      // an id with no rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release runs even when the delete throws, so later calls can take the shared statement
      // again.
      __preparedStmtOfDeleteSearchHistory.release(_stmt);
    }
  }

  @Override
  public List<LiveMapSearchHistoryEntity> getAll() {
    final String _sql = "SELECT * FROM live_map_search_history";
    // The query object comes from a pool and takes 0 arguments; it is returned to the pool at the
    // end of the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once by name, not by position, and a missing column throws
      // before any row is read.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      // Sizing the list to the row count avoids regrowing it; with zero rows an empty list is
      // returned, never null.
      final List<LiveMapSearchHistoryEntity> _result = new ArrayList<LiveMapSearchHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapSearchHistoryEntity _item;
        _item = new LiveMapSearchHistoryEntity();
        final int _tmpContent_id;
        _tmpContent_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.content_id = _tmpContent_id;
        final String _tmpText;
        // A NULL text column comes back as null, matching the insert, which allows null.
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.text = _tmpText;
        final long _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.updated_at = _tmpUpdated_at;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<LiveMapSearchHistoryEntity> getContentId(final int contentId) {
    // Same row mapping as getAll, but filtered and sorted so that index 0 is the entry updated
    // most recently.
    final String _sql = "SELECT * FROM live_map_search_history WHERE content_id = ? ORDER BY updated_at DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The query is sized for one argument, bound at index 1 to match the single placeholder.
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final List<LiveMapSearchHistoryEntity> _result = new ArrayList<LiveMapSearchHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapSearchHistoryEntity _item;
        _item = new LiveMapSearchHistoryEntity();
        final int _tmpContent_id;
        _tmpContent_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.content_id = _tmpContent_id;
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        _item.text = _tmpText;
        final long _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.updated_at = _tmpUpdated_at;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
