/*
 * Reads and writes the portal_tab table through the given RoomDatabase. The constructor prepares
 * an insert-or-replace statement, a delete by content_id and a delete-all statement. Each write
 * method runs one of these in its own transaction, committed only when no exception is thrown.
 * getTab maps at most one row back into a PortalTabEntity. The nullable content column is written
 * as SQL NULL when absent and read back as null.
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

import jp.co.calsazo.eventos.db.portal.entity.PortalTabEntity;

public final class PortalTabDao_Impl implements PortalTabDao {
  private final RoomDatabase __db;

  /**
   * INSERT OR REPLACE overwrites a row that clashes on a unique key instead of failing.
   */
  private final EntityInsertionAdapter<PortalTabEntity> __insertionAdapterOfPortalTabEntity;

  private final EntityDeletionOrUpdateAdapter<PortalTabEntity> __deletionAdapterOfPortalTabEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PortalTabDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortalTabEntity = new EntityInsertionAdapter<PortalTabEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `portal_tab`(`content_id`,`content`,`list_order`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalTabEntity value) {
        stmt.bindLong(1, value.content_id);
        // bindString cannot take a null value, so a missing content is bound explicitly as SQL
        // NULL.
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
        // list_order is stored here, but getTab does not use it to choose which row it returns.
        stmt.bindLong(3, value.list_order);
      }
    };
    this.__deletionAdapterOfPortalTabEntity = new EntityDeletionOrUpdateAdapter<PortalTabEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `portal_tab` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalTabEntity value) {
        // Only content_id is bound, so the other entity fields play no part in the delete.
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM portal_tab";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PortalTabEntity... portalTabEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the array shares one transaction, so one failed row undoes the batch.
      __insertionAdapterOfPortalTabEntity.insert(portalTabEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PortalTabEntity portalTabEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPortalTabEntity.handle(portalTabEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released after endTransaction in
    // finally, so it is returned even on error.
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
  public PortalTabEntity getTab() {
    // With LIMIT 1 and no ORDER BY, SQLite returns whichever row its scan reaches first. With
    // several tabs stored, which one comes back is not fixed by list_order.
    final String _sql = "SELECT * FROM portal_tab LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "list_order");
      final PortalTabEntity _result;
      // An empty table gives null rather than an entity with default values.
      if(_cursor.moveToFirst()) {
        _result = new PortalTabEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        // getString returns null for a NULL column, matching how insert stores a missing content.
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.list_order = _cursor.getInt(_cursorIndexOfListOrder);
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
