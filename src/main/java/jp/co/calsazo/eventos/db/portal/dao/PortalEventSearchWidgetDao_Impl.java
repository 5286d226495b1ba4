/*
 * Implements the widget DAO over the RoomDatabase given to the constructor, for a table with just
 * two columns, content_id and place_holder. An insert-or-replace adapter, a delete-by-content_id
 * adapter and a shared delete-all statement are built once. Each write method runs one of them in
 * its own transaction. The reads acquire a pooled query, map each cursor row to a
 * PortalEventSearchWidgetEntity, and always close the cursor and release the query in finally.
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

import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchWidgetEntity;

@SuppressWarnings("unchecked")
public final class PortalEventSearchWidgetDao_Impl implements PortalEventSearchWidgetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfPortalEventSearchWidgetEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPortalEventSearchWidgetEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PortalEventSearchWidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortalEventSearchWidgetEntity = new EntityInsertionAdapter<PortalEventSearchWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that conflicts on a key or unique column be replaced, so
        // inserting an existing entity again updates it instead of throwing.
        return "INSERT OR REPLACE INTO `portal_event_search_widget`(`content_id`,`place_holder`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalEventSearchWidgetEntity value) {
        // The bind indices 1 and 2 follow the column list above: content_id first, then
        // place_holder.
        stmt.bindLong(1, value.content_id);
        // A null place_holder is stored as SQL NULL explicitly, since bindString refuses null.
        if (value.place_holder == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.place_holder);
        }
      }
    };
    this.__deletionAdapterOfPortalEventSearchWidgetEntity = new EntityDeletionOrUpdateAdapter<PortalEventSearchWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on content_id alone, so only that field of the entity passed to delete
        // matters.
        return "DELETE FROM `portal_event_search_widget` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalEventSearchWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    // Built once and shared by every deleteAll call, which borrows it through acquire and returns
    // it through release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM portal_event_search_widget";
        return _query;
      }
    };
  }

  @Override
  public void insert(PortalEventSearchWidgetEntity... portalEventSearchWidget) {
    __db.assertNotSuspendingTransaction();
    // All entities in the call commit together or not at all. An exception on any row skips
    // setTransactionSuccessful, and endTransaction then rolls the whole batch back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPortalEventSearchWidgetEntity.insert(portalEventSearchWidget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PortalEventSearchWidgetEntity portalEventSearchWidget) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Executes the DELETE for this entity's content_id. A missing row simply affects nothing.
      __deletionAdapterOfPortalEventSearchWidgetEntity.handle(portalEventSearchWidget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the try block but released in finally after endTransaction, so a failing
    // delete still returns the statement.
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
  public List<PortalEventSearchWidgetEntity> getAll() {
    final String _sql = "SELECT * FROM portal_event_search_widget";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfPlaceHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "place_holder");
      // Presized from the cursor's row count. No rows gives an empty list, not null.
      final List<PortalEventSearchWidgetEntity> _result = new ArrayList<PortalEventSearchWidgetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortalEventSearchWidgetEntity _item;
        _item = new PortalEventSearchWidgetEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.place_holder = _cursor.getString(_cursorIndexOfPlaceHolder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PortalEventSearchWidgetEntity getByContentId(int content_id) {
    final String _sql = "SELECT * FROM portal_event_search_widget WHERE content_id=?";
    // The pooled query has one argument slot. content_id binds at index 1 because SQL placeholders
    // count from 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfPlaceHolder = CursorUtil.getColumnIndexOrThrow(_cursor, "place_holder");
      final PortalEventSearchWidgetEntity _result;
      // Only the first matching row is read. Without a match the method returns null, which
      // callers must handle.
      if(_cursor.moveToFirst()) {
        _result = new PortalEventSearchWidgetEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.place_holder = _cursor.getString(_cursorIndexOfPlaceHolder);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every exit path, so the cursor never stays open and the pooled query is always
      // handed back.
      _cursor.close();
      _statement.release();
    }
  }
}
