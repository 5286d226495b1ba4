/*
 * Implements the digest DAO on Room for a two-column table keyed for writes and reads by
 * content_id. The constructor prepares an insert-or-replace statement, a delete by content_id, and
 * a shared delete of all rows. Each write method runs inside its own transaction, and getById maps
 * at most one row into a DigestEntity. Cursors and pooled statements are released in finally
 * blocks.
 */
package jp.co.calsazo.eventos.db.event.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.calsazo.eventos.db.event.entity.DigestEntity;

public final class DigestDao_Impl implements DigestDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDigestEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfDigestEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DigestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because conflicts replace the stored row, inserting a digest for an existing content_id
    // overwrites its content instead of failing.
    this.__insertionAdapterOfDigestEntity = new EntityInsertionAdapter<DigestEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `digest`(`content_id`,`content`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DigestEntity value) {
        stmt.bindLong(1, value.content_id);
        // A null content is bound as SQL NULL instead of being passed to bindString; getString
        // reads it back as null.
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
      }
    };
    this.__deletionAdapterOfDigestEntity = new EntityDeletionOrUpdateAdapter<DigestEntity>(__db) {
      @Override
      public String createQuery() {
        // The delete uses only content_id, so the content field of the entity passed in does not
        // affect which row goes.
        return "DELETE FROM `digest` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DigestEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM digest";
        return _query;
      }
    };
  }

  @Override
  public void insert(DigestEntity... value) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole varargs batch; if one entity fails, endTransaction without
    // setTransactionSuccessful rolls back them all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDigestEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(DigestEntity value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDigestEntity.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is released in finally after the transaction ends, so a failing delete
    // does not keep it checked out.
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
  public DigestEntity getById(int content_id) {
    final String _sql = "SELECT * FROM digest WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final DigestEntity _result;
      // Only the first row is read; if no digest has this content_id, the method returns null.
      if(_cursor.moveToFirst()) {
        _result = new DigestEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.content = _cursor.getString(_cursorIndexOfContent);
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
