/*
 * Implements the browse-event access over a RoomDatabase. The constructor builds an insert
 * adapter, a delete adapter and a shared delete-all statement once, and every call reuses them.
 * Each write runs inside a transaction that commits only when the statement finishes without
 * throwing. Reads bind their arguments, run a cursor query and map each row's event_id and
 * browse_date onto a new entity, closing the cursor and releasing the query in every case.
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

import jp.co.calsazo.eventos.db.portal.entity.PortalBrowseEventEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PortalBrowseEventDao_Impl implements PortalBrowseEventDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PortalBrowseEventEntity> __insertionAdapterOfPortalBrowseEventEntity;

  private final EntityDeletionOrUpdateAdapter<PortalBrowseEventEntity> __deletionAdapterOfPortalBrowseEventEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PortalBrowseEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortalBrowseEventEntity = new EntityInsertionAdapter<PortalBrowseEventEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif binds an event_id of 0 as SQL NULL, so an entity with event_id 0 is inserted with
        // a NULL key value while one with 42 goes in as 42. How the table fills a NULL key depends
        // on its column definition. REPLACE swaps out any existing row that conflicts.
        return "INSERT OR REPLACE INTO `portal_browse_event`(`event_id`,`browse_date`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalBrowseEventEntity value) {
        stmt.bindLong(1, value.event_id);
        stmt.bindLong(2, value.browse_date);
      }
    };
    this.__deletionAdapterOfPortalBrowseEventEntity = new EntityDeletionOrUpdateAdapter<PortalBrowseEventEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on event_id alone, so the passed entity's browse_date is ignored, and
        // an id with no row deletes nothing.
        return "DELETE FROM `portal_browse_event` WHERE `event_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalBrowseEventEntity value) {
        stmt.bindLong(1, value.event_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM portal_browse_event";
        return _query;
      }
    };
  }

  @Override
  public void insert(PortalBrowseEventEntity... entitys) {
    // The whole varargs batch shares one transaction. If any row throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the batch. Passing no entities commits
    // an empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPortalBrowseEventEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PortalBrowseEventEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPortalBrowseEventEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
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
  public PortalBrowseEventEntity getTargetData(int offset) {
    final String _sql = "SELECT * FROM portal_browse_event ORDER BY browse_date desc LIMIT 1 OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Ordering by browse_date gives no fixed order among rows with equal dates, so which of them a
    // given offset lands on may vary.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfBrowseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "browse_date");
      final PortalBrowseEventEntity _result;
      // Only the first row is read; with no row, for example offset 3 on a two-row table, null is
      // returned.
      if(_cursor.moveToFirst()) {
        _result = new PortalBrowseEventEntity();
        _result.event_id = _cursor.getInt(_cursorIndexOfEventId);
        _result.browse_date = _cursor.getLong(_cursorIndexOfBrowseDate);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PortalBrowseEventEntity> getList() {
    final String _sql = "SELECT * FROM portal_browse_event ORDER BY browse_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfBrowseDate = CursorUtil.getColumnIndexOrThrow(_cursor, "browse_date");
      // The list is sized to the cursor's row count and filled in cursor order, newest browse_date
      // first. An empty table yields an empty list, not null.
      final List<PortalBrowseEventEntity> _result = new ArrayList<PortalBrowseEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortalBrowseEventEntity _item;
        _item = new PortalBrowseEventEntity();
        _item.event_id = _cursor.getInt(_cursorIndexOfEventId);
        _item.browse_date = _cursor.getLong(_cursorIndexOfBrowseDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
