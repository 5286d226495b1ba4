/*
 * Implements ContentsInfoDao against whichever RoomDatabase is passed in, building an insert
 * adapter, a delete adapter keyed on content_id and a shared DELETE-all statement once at
 * construction. insert, delete and deleteAll each run in their own transaction, which commits only
 * after the statement finishes and is ended in finally, so a failure rolls back the whole call.
 * getById and getTitleById bind the id into a pooled query, take at most the first matching row,
 * and always close the cursor and release the query.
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

import jp.co.calsazo.eventos.db.base.entity.ContentsInfoEntity;

@SuppressWarnings("unchecked")
public final class ContentsInfoDao_PortalDatabase_Impl implements ContentsInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfContentsInfoEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContentsInfoEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContentsInfoDao_PortalDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentsInfoEntity = new EntityInsertionAdapter<ContentsInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE swaps in the full new row on a key clash, so null text fields overwrite
        // stored values rather than leaving them.
        return "INSERT OR REPLACE INTO `contents_info`(`content_id`,`title`,`widget_title`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentsInfoEntity value) {
        // Only the text columns have a null branch; the int content_id is bound directly.
        stmt.bindLong(1, value.content_id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.widget_title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.widget_title);
        }
      }
    };
    this.__deletionAdapterOfContentsInfoEntity = new EntityDeletionOrUpdateAdapter<ContentsInfoEntity>(__db) {
      @Override
      public String createQuery() {
        // Only content_id is bound, so two entities with the same id but different titles delete
        // the same row.
        return "DELETE FROM `contents_info` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentsInfoEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM contents_info";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ContentsInfoEntity... entityInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentsInfoEntity.insert(entityInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ContentsInfoEntity info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no stored row has the entity's content_id, the delete affects zero rows without
      // throwing.
      __deletionAdapterOfContentsInfoEntity.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquiring before the transaction and releasing in finally, after endTransaction, keeps the
    // shared statement available for the next deleteAll even after a failure.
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
  public ContentsInfoEntity getById(final int content_id) {
    final String _sql = "SELECT * FROM contents_info WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      // The name lookups throw on a missing column before the cursor is even positioned.
      final int _cursorIndexOfWidgetTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "widget_title");
      final ContentsInfoEntity _result;
      // No matching row leaves moveToFirst false and the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new ContentsInfoEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.widget_title = _cursor.getString(_cursorIndexOfWidgetTitle);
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
  public String getTitleById(final int content_id) {
    final String _sql = "SELECT title FROM contents_info WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // title is read from column 0 because it is the only selected column. The result is null
        // both when the id has no row and when its title is NULL.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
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
