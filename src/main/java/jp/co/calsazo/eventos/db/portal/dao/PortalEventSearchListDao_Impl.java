/*
 * Stores and reads rows of the portal_event_search_list table through the RoomDatabase passed to
 * the constructor. The constructor prepares three reusable statements: an insert-or-replace
 * adapter, a delete-by-content_id adapter and a shared delete-all statement. Each write method
 * runs one of these inside its own transaction. The two read methods acquire a pooled query, map
 * cursor rows into PortalEventSearchListEntity objects, and close the cursor and release the query
 * in a finally block. The four visibility flags round-trip as integers: they are written as 1 or 0
 * and read back as true for any nonzero value.
 */
package jp.co.calsazo.eventos.db.portal.dao;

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

import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchListEntity;

@SuppressWarnings("unchecked")
public final class PortalEventSearchListDao_Impl implements PortalEventSearchListDao {
  /**
   * The one database that every adapter, shared statement and query in this class is bound to and
   * runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPortalEventSearchListEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPortalEventSearchListEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PortalEventSearchListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes SQLite delete any row that conflicts on a key or unique column and
    // then write the new one. Re-inserting an entity therefore overwrites the stored row instead
    // of failing.
    this.__insertionAdapterOfPortalEventSearchListEntity = new EntityInsertionAdapter<PortalEventSearchListEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `portal_event_search_list`(`content_id`,`place_holder`,`title`,`name_visible`,`thumbnail_visible`,`explanation_visible`,`holding_period_visible`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalEventSearchListEntity value) {
        // Placeholders are 1-based and follow the column list in createQuery, so these bind calls
        // must keep that order. For example, title is the third column and binds at index 3.
        stmt.bindLong(1, value.content_id);
        // A null string is bound as SQL NULL on its own branch, because bindString does not accept
        // null.
        if (value.place_holder == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.place_holder);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        final int _tmp;
        // The column holds an integer, so true is stored as 1 and false as 0. The read methods
        // turn any nonzero value back into true.
        _tmp = value.name_visible ? 1 : 0;
        stmt.bindLong(4, _tmp);
        final int _tmp_1;
        _tmp_1 = value.thumbnail_visible ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.explanation_visible ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.holding_period_visible ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
      }
    };
    // Only content_id is bound, so the other fields of the passed entity play no part. A
    // content_id with no matching row deletes nothing and raises no error.
    this.__deletionAdapterOfPortalEventSearchListEntity = new EntityDeletionOrUpdateAdapter<PortalEventSearchListEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `portal_event_search_list` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalEventSearchListEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    // Compiled once per DAO instance and reused by every deleteAll call through acquire and
    // release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM portal_event_search_list";
        return _query;
      }
    };
  }

  @Override
  public void insert(PortalEventSearchListEntity... portalEventSearchListEntities) {
    // Room rejects this blocking call when it is made inside a suspending transaction on the
    // current thread.
    __db.assertNotSuspendingTransaction();
    // The whole varargs batch is written in one transaction. If any row throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back every row of the batch. An
    // empty array commits with nothing written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPortalEventSearchListEntity.insert(portalEventSearchListEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PortalEventSearchListEntity portalEventSearchListEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's content_id into the DELETE and executes it. The count of
      // affected rows is not returned to the caller.
      __deletionAdapterOfPortalEventSearchListEntity.handle(portalEventSearchListEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released in finally after
    // endTransaction, so it goes back to the shared slot even when the delete throws.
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
  public List<PortalEventSearchListEntity> getAll() {
    final String _sql = "SELECT * FROM portal_event_search_list";
    // The pooled query is sized for zero bound arguments. The finally block releases it after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name once, before the loop, so the column order of SELECT
      // * does not matter. A missing column throws instead of returning -1.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfPlaceHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "place_holder");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "name_visible");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_visible");
      final int _cursorIndexOfExplanationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation_visible");
      final int _cursorIndexOfHoldingPeriodVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "holding_period_visible");
      // The list is presized to the row count. An empty table yields an empty list, never null.
      final List<PortalEventSearchListEntity> _result = new ArrayList<PortalEventSearchListEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortalEventSearchListEntity _item;
        _item = new PortalEventSearchListEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.place_holder = _cursor.getString(_cursorIndexOfPlaceHolder);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNameVisible);
        // Any nonzero stored value reads as true, so both 1 and 2 map to true and only 0 maps to
        // false.
        _item.name_visible = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfThumbnailVisible);
        _item.thumbnail_visible = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfExplanationVisible);
        _item.explanation_visible = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHoldingPeriodVisible);
        _item.holding_period_visible = _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PortalEventSearchListEntity getByContentId(int content_id) {
    final String _sql = "SELECT * FROM portal_event_search_list WHERE content_id=?";
    // One argument slot is reserved, and content_id is bound at index 1 to fill the single
    // placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfPlaceHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "place_holder");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "name_visible");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_visible");
      final int _cursorIndexOfExplanationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation_visible");
      final int _cursorIndexOfHoldingPeriodVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "holding_period_visible");
      final PortalEventSearchListEntity _result;
      // Only the first row is mapped and any further matches are ignored. When nothing matches,
      // the method returns null rather than throwing, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new PortalEventSearchListEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.place_holder = _cursor.getString(_cursorIndexOfPlaceHolder);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNameVisible);
        _result.name_visible = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfThumbnailVisible);
        _result.thumbnail_visible = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfExplanationVisible);
        _result.explanation_visible = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHoldingPeriodVisible);
        _result.holding_period_visible = _tmp_3 != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on both the found and the not-found path, and
      // also when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
