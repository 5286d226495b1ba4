/*
 * Writes, deletes and reads GeneralWebEntity rows in the general_web table. The constructor
 * prepares an insert-or-replace adapter, a delete-by-pk_id adapter and a shared delete-all
 * statement on the given database, and each write runs inside its own transaction. The nested
 * Items object is stored as the body column of the same row and rebuilt from it by getByContentId,
 * the only read.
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

import jp.co.calsazo.eventos.db.base.entity.GeneralWebEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class GeneralWebDao_Impl implements GeneralWebDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfGeneralWebEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfGeneralWebEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public GeneralWebDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfGeneralWebEntity = new EntityInsertionAdapter<GeneralWebEntity>(__db) {
      @Override
      public String createQuery() {
        // pk_id passes through nullif, so 0 is written as NULL and SQLite assigns a key when pk_id
        // is an INTEGER PRIMARY KEY. Any other pk_id is written as given, and OR REPLACE
        // overwrites a conflicting row.
        return "INSERT OR REPLACE INTO `general_web`(`pk_id`,`content_id`,`general_web_id`,`body`) VALUES (nullif(?, 0),?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeneralWebEntity value) {
        stmt.bindLong(1, value.pk_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.general_web_id);
        // A null Items and an Items whose body is null both store NULL in body, so both read back
        // as a null Items.
        final GeneralWebEntity.Items _tmpItems = value.items;
        if (_tmpItems != null) {
          if (_tmpItems.body == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpItems.body);
          }
        } else {
          stmt.bindNull(4);
        }
      }
    };
    this.__deletionAdapterOfGeneralWebEntity = new EntityDeletionOrUpdateAdapter<GeneralWebEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by pk_id alone; other fields are ignored, and a pk_id with no row
        // deletes nothing.
        return "DELETE FROM `general_web` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, GeneralWebEntity value) {
        stmt.bindLong(1, value.pk_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM general_web";
        return _query;
      }
    };
  }

  @Override
  public void insert(GeneralWebEntity... generalWebEntity) {
    // All entities from one call share a transaction, and an exception skips
    // setTransactionSuccessful so the whole batch rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfGeneralWebEntity.insert(generalWebEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(GeneralWebEntity generalWebEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfGeneralWebEntity.handle(generalWebEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it in finally, so the
    // shared statement is returned even when the delete fails.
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
  public GeneralWebEntity getByContentId(int content_id) {
    final String _sql = "SELECT * FROM general_web WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfGeneralWebId = CursorUtil.getColumnIndexOrThrow(_cursor, "general_web_id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final GeneralWebEntity _result;
      // Only the first matching row is mapped, and an empty result gives null.
      if(_cursor.moveToFirst()) {
        final GeneralWebEntity.Items _tmpItems;
        // Items is created only when body is non-NULL, the inverse of how insert stores it.
        if (! (_cursor.isNull(_cursorIndexOfBody))) {
          _tmpItems = new GeneralWebEntity.Items();
          _tmpItems.body = _cursor.getString(_cursorIndexOfBody);
        }  else  {
          _tmpItems = null;
        }
        _result = new GeneralWebEntity();
        _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.general_web_id = _cursor.getInt(_cursorIndexOfGeneralWebId);
        _result.items = _tmpItems;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query holder goes back to Room's pool, whether the read
      // succeeded or failed.
      _cursor.close();
      _statement.release();
    }
  }
}
