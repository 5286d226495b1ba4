/*
 * Implements ForceUpdateDao on the RoomDatabase passed in, building an insert adapter, a
 * delete-by-pk_id adapter and a shared DELETE-all statement once at construction. Each write runs
 * inside its own transaction, which is marked successful only after the statement returns and is
 * ended in finally, so an exception rolls back the whole call. get runs a pooled query with LIMIT
 * 1 and maps the first row, if any, onto a new entity. It always closes the cursor and returns the
 * query to the pool.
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

import jp.co.calsazo.eventos.db.base.entity.ForceUpdateEntity;

@SuppressWarnings("unchecked")
public final class ForceUpdateDao_ContentsDatabase_Impl implements ForceUpdateDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfForceUpdateEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfForceUpdateEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ForceUpdateDao_ContentsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfForceUpdateEntity = new EntityInsertionAdapter<ForceUpdateEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends a pk_id of 0 as NULL, so an entity whose pk_id is still 0 is inserted
        // without that value as its key. A pk_id of, say, 5 is written as 5 and replaces a row
        // already holding key 5.
        return "INSERT OR REPLACE INTO `force_update`(`pk_id`,`android_version_id`,`android_store_url`,`message`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ForceUpdateEntity value) {
        // pk_id and android_version_id are primitive ints and always bound; only the URL and
        // message text may be NULL.
        stmt.bindLong(1, value.pk_id);
        stmt.bindLong(2, value.android_version_id);
        if (value.android_store_url == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.android_store_url);
        }
        // The entity field messages maps to the column named message, here and when get reads the
        // row back.
        if (value.messages == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.messages);
        }
      }
    };
    this.__deletionAdapterOfForceUpdateEntity = new EntityDeletionOrUpdateAdapter<ForceUpdateEntity>(__db) {
      @Override
      public String createQuery() {
        // Only pk_id is bound, so the other fields of the entity passed to delete play no part in
        // which row goes.
        return "DELETE FROM `force_update` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ForceUpdateEntity value) {
        stmt.bindLong(1, value.pk_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM force_update";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ForceUpdateEntity... forceUpdateEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole batch shares one transaction: a failure on any entity discards all of them, and
      // an empty batch writes nothing.
      __insertionAdapterOfForceUpdateEntity.insert(forceUpdateEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final ForceUpdateEntity forceUpdateEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle deletes the row with the entity's pk_id; a pk_id that matches no row deletes
      // nothing and raises no error.
      __deletionAdapterOfForceUpdateEntity.handle(forceUpdateEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after it
    // ends, so it returns for reuse even if the delete fails.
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
  public ForceUpdateEntity get() {
    final String _sql = "SELECT * FROM force_update LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each index is found by column name and throws if the column is absent, before any row is
      // read.
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfAndroidVersionId = CursorUtil.getColumnIndexOrThrow(_cursor, "android_version_id");
      final int _cursorIndexOfAndroidStoreUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "android_store_url");
      final int _cursorIndexOfMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "message");
      final ForceUpdateEntity _result;
      // With an empty table the result is null. With several rows, LIMIT 1 has no ORDER BY, so
      // which row is returned is left to SQLite.
      if(_cursor.moveToFirst()) {
        _result = new ForceUpdateEntity();
        _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _result.android_version_id = _cursor.getInt(_cursorIndexOfAndroidVersionId);
        _result.android_store_url = _cursor.getString(_cursorIndexOfAndroidStoreUrl);
        _result.messages = _cursor.getString(_cursorIndexOfMessages);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and then the pooled query released on every exit, including when a
      // mapping call throws.
      _cursor.close();
      _statement.release();
    }
  }
}
