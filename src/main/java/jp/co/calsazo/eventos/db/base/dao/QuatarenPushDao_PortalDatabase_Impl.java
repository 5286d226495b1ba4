/*
 * Provides QuatarenPushDao for a supplied RoomDatabase, with the same SQL and mapping as the
 * contents-side implementation. Three statements are built once in the constructor and reused: the
 * insert-or-replace adapter, the delete-by-key adapter and the shared DELETE for the whole table.
 * Every write is wrapped in a transaction that rolls back unless it reaches
 * setTransactionSuccessful. Each read binds its arguments into a pooled query, turns rows into
 * QuatarenPushEntity objects by column name and closes the cursor and releases the query in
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

import jp.co.calsazo.eventos.db.base.entity.QuatarenPushEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuatarenPushDao_PortalDatabase_Impl implements QuatarenPushDao {
  private final RoomDatabase __db;

  // Holds the INSERT OR REPLACE text and the binding of one entity; insert calls reuse it.
  private final EntityInsertionAdapter __insertionAdapterOfQuatarenPushEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfQuatarenPushEntity;

  // Shared full-table DELETE; acquire and release have to come in pairs.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public QuatarenPushDao_PortalDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfQuatarenPushEntity = new EntityInsertionAdapter<QuatarenPushEntity>(__db) {
      @Override
      public String createQuery() {
        // A pk_id of 0 becomes NULL through nullif, letting SQLite pick the next row id; any other
        // value, e.g. 3, overwrites row 3.
        return "INSERT OR REPLACE INTO `quataren_push_cooperation`(`pk_id`,`content_id`,`app_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuatarenPushEntity value) {
        // Binding order matches the column list; app_id goes in as NULL when the field is null,
        // because bindString cannot take null.
        stmt.bindLong(1, value.pk_id);
        stmt.bindLong(2, value.content_id);
        if (value.app_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.app_id);
        }
      }
    };
    this.__deletionAdapterOfQuatarenPushEntity = new EntityDeletionOrUpdateAdapter<QuatarenPushEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion looks only at pk_id; other fields of the passed entity are ignored.
        return "DELETE FROM `quataren_push_cooperation` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuatarenPushEntity value) {
        stmt.bindLong(1, value.pk_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM quataren_push_cooperation";
        return _query;
      }
    };
  }

  @Override
  public void insert(QuatarenPushEntity... entitys) {
    // One transaction covers every entity passed in, so a failure part-way leaves none of them
    // written.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfQuatarenPushEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(QuatarenPushEntity quatarenPush) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the keyed DELETE for this entity; deleting a row that is not there does nothing.
      __deletionAdapterOfQuatarenPushEntity.handle(quatarenPush);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and handed back in finally after it ends, so
    // it is returned even on failure.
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
  public List<QuatarenPushEntity> getAll() {
    final String _sql = "SELECT * FROM quataren_push_cooperation";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Looking up indexes by name makes a missing column fail loudly rather than read the wrong
      // data.
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      // Initial capacity comes from the cursor's row count; no rows give an empty list rather than
      // null.
      final List<QuatarenPushEntity> _result = new ArrayList<QuatarenPushEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuatarenPushEntity _item = new QuatarenPushEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        // NULL in app_id becomes a null field, the inverse of the insert binding.
        _item.app_id = _cursor.getString(_cursorIndexOfAppId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on both success and exception; the released query must not be touched
      // afterwards.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public QuatarenPushEntity getOne() {
    final String _sql = "SELECT * FROM quataren_push_cooperation LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final QuatarenPushEntity _result;
      // Maps just the first row; with no rows the result is null, which callers have to handle.
      if(_cursor.moveToFirst()) {
        _result = new QuatarenPushEntity();
        _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.app_id = _cursor.getString(_cursorIndexOfAppId);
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
  public QuatarenPushEntity getByContentId(int content_id) {
    final String _sql = "SELECT * FROM quataren_push_cooperation WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfAppId = CursorUtil.getColumnIndexOrThrow(_cursor, "app_id");
      final QuatarenPushEntity _result;
      // When several rows carry this content_id, the first row SQLite returns wins and the rest
      // are ignored.
      if(_cursor.moveToFirst()) {
        _result = new QuatarenPushEntity();
        _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.app_id = _cursor.getString(_cursorIndexOfAppId);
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
