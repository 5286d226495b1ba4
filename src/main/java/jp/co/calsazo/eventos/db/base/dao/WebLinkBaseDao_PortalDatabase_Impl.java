/*
 * Stores and reads rows of the web_link_base table, each pairing a content id with a share flag,
 * on the RoomDatabase given to the constructor. The constructor builds three reusable SQL helpers:
 * an insert-or-replace adapter, a delete-by-content_id adapter and a shared delete-all statement.
 * Each write method runs one of these inside its own transaction on that database. The read
 * methods bind their arguments into pooled queries and copy cursor columns onto WebLinkBaseEntity
 * fields, keeping the flag as an integer 1 or 0. They close the cursor and release the query in
 * finally.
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

import jp.co.calsazo.eventos.db.base.entity.WebLinkBaseEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WebLinkBaseDao_PortalDatabase_Impl implements WebLinkBaseDao {
  // Every adapter, statement and query in this class runs on this one database, so they all share
  // its transactions.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWebLinkBaseEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWebLinkBaseEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WebLinkBaseDao_PortalDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebLinkBaseEntity = new EntityInsertionAdapter<WebLinkBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with an existing unique key replaces the old row
        // instead of failing the insert.
        return "INSERT OR REPLACE INTO `web_link_base`(`content_id`,`share_enable`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebLinkBaseEntity value) {
        stmt.bindLong(1, value.content_id);
        final int _tmp;
        // The flag is written as 1 for true and 0 for false, and the readers turn any nonzero
        // value back into true.
        _tmp = value.share_enable ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__deletionAdapterOfWebLinkBaseEntity = new EntityDeletionOrUpdateAdapter<WebLinkBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // Only content_id is bound, so the entity's share_enable value plays no part in choosing
        // the row, and an id with no row deletes nothing.
        return "DELETE FROM `web_link_base` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebLinkBaseEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM web_link_base";
        return _query;
      }
    };
  }

  @Override
  public void insert(final WebLinkBaseEntity... entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole varargs batch goes in one transaction. If any entity fails,
      // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
      // written. An empty array writes nothing.
      __insertionAdapterOfWebLinkBaseEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WebLinkBaseEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The row is matched through the content_id bound by the deletion adapter.
      __deletionAdapterOfWebLinkBaseEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction and handed back in finally after
    // endTransaction, so it is returned for reuse even when the delete throws.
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
  public List<WebLinkBaseEntity> getAll() {
    final String _sql = "SELECT * FROM web_link_base";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once before reading rows, and the lookup throws if
      // the result lacks either column.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfShareEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "share_enable");
      // The list is sized to the cursor's row count, so an empty table gives an empty list, never
      // null.
      final List<WebLinkBaseEntity> _result = new ArrayList<WebLinkBaseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebLinkBaseEntity _item;
        _item = new WebLinkBaseEntity();
        final int _tmpContent_id;
        _tmpContent_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.content_id = _tmpContent_id;
        final boolean _tmpShare_enable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShareEnable);
        // Any stored nonzero integer reads as true; for example, 1 gives true and 0 gives false.
        _tmpShare_enable = _tmp != 0;
        _item.share_enable = _tmpShare_enable;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WebLinkBaseEntity getByContentId(final int id) {
    final String _sql = "SELECT * FROM web_link_base WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfShareEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "share_enable");
      final WebLinkBaseEntity _result;
      // Only the first matching row is used, and when no row matches the method returns null
      // rather than throwing.
      if(_cursor.moveToFirst()) {
        _result = new WebLinkBaseEntity();
        final int _tmpContent_id;
        _tmpContent_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.content_id = _tmpContent_id;
        final boolean _tmpShare_enable;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfShareEnable);
        _tmpShare_enable = _tmp != 0;
        _result.share_enable = _tmpShare_enable;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}
