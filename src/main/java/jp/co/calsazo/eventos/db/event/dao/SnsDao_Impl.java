/*
 * Implements SnsDao over a RoomDatabase by mapping SnsEntity objects to rows of the sns table,
 * which has content_id, title and contents columns. Each write runs its statement inside a
 * transaction. That transaction is marked successful only after the statement returns, so a thrown
 * exception leaves the table unchanged. The constructor builds the insert, delete and delete-all
 * statements once, and every later write reuses them. The single read method builds its query on
 * each call and closes the cursor and releases the query in a finally block.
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

import jp.co.calsazo.eventos.db.event.entity.SnsEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SnsDao_Impl implements SnsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SnsEntity> __insertionAdapterOfSnsEntity;

  private final EntityDeletionOrUpdateAdapter<SnsEntity> __deletionAdapterOfSnsEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SnsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds content_id, title and contents to the three placeholders in that order, and binds a
    // null title or contents as SQL NULL.
    this.__insertionAdapterOfSnsEntity = new EntityInsertionAdapter<SnsEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that conflicts with the new one under the table's constraints is
        // replaced rather than causing an error.
        return "INSERT OR REPLACE INTO `sns`(`content_id`,`title`,`contents`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SnsEntity value) {
        stmt.bindLong(1, value.content_id);
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        if (value.contents == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.contents);
        }
      }
    };
    this.__deletionAdapterOfSnsEntity = new EntityDeletionOrUpdateAdapter<SnsEntity>(__db) {
      @Override
      public String createQuery() {
        // Matches rows on content_id only, so the title and contents of the passed entity are
        // ignored.
        return "DELETE FROM `sns` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SnsEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sns";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SnsEntity... sns) {
    // All entities passed in one call are written in a single transaction, so either all of them
    // land or none do.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSnsEntity.insert(sns);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SnsEntity sns) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSnsEntity.handle(sns);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after the
    // transaction ends, so the same compiled statement can be handed out again even after a
    // failure.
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
  public SnsEntity getByContentId(final int contentId) {
    final String _sql = "SELECT * FROM sns WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // getColumnIndexOrThrow throws if the result lacks a column, so a schema mismatch fails here
      // instead of reading the wrong index.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContents = CursorUtil.getColumnIndexOrThrow(_cursor, "contents");
      final SnsEntity _result;
      // Only the first matching row is read; when nothing matches, the method returns null rather
      // than an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new SnsEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.contents = _cursor.getString(_cursorIndexOfContents);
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
