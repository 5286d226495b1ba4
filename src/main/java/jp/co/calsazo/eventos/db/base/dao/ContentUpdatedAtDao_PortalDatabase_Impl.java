/*
 * Implements ContentUpdatedAtDao against whichever RoomDatabase the constructor receives, holding
 * a reusable insert adapter and a shared DELETE statement. insert and deleteAll each run inside
 * their own transaction, which is marked successful only once the statement completes. Each
 * transaction is ended in finally, so a failure rolls the write back. get acquires a pooled query,
 * reads the first row into a fresh entity, or returns null if there is none, and always closes the
 * cursor and releases the query.
 */
package jp.co.calsazo.eventos.db.base.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.calsazo.eventos.db.base.entity.ContentUpdatedAtEntity;

@SuppressWarnings("unchecked")
public final class ContentUpdatedAtDao_PortalDatabase_Impl implements ContentUpdatedAtDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfContentUpdatedAtEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContentUpdatedAtDao_PortalDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentUpdatedAtEntity = new EntityInsertionAdapter<ContentUpdatedAtEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a key clash deletes the existing row and stores the new one instead of
        // raising a constraint error.
        return "INSERT OR REPLACE INTO `content_updated_at`(`content_updated_at`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentUpdatedAtEntity value) {
        // A null content_updated_at is bound as SQL NULL, because bindString is only used for
        // non-null text.
        if (value.content_updated_at == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.content_updated_at);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM content_updated_at";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ContentUpdatedAtEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentUpdatedAtEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in finally after it ends, so
    // it goes back for reuse even if the delete throws.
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
  public ContentUpdatedAtEntity get() {
    final String _sql = "SELECT * FROM content_updated_at LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // The column index is resolved by name up front and throws if the column is absent, whether
      // or not a row exists.
      final int _cursorIndexOfContentUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "content_updated_at");
      final ContentUpdatedAtEntity _result;
      // An empty table makes moveToFirst return false, so get returns null.
      if(_cursor.moveToFirst()) {
        _result = new ContentUpdatedAtEntity();
        _result.content_updated_at = _cursor.getString(_cursorIndexOfContentUpdatedAt);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and then releasing the pooled query happens on every path out of the
      // method.
      _cursor.close();
      _statement.release();
    }
  }
}
