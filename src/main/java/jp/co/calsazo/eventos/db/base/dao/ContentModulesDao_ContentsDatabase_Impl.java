/*
 * Implements ContentModulesDao on the RoomDatabase given to the constructor, storing
 * content_modules rows that each pair an int content_id with an int module_id. The constructor
 * builds an insert-or-replace adapter, a delete adapter keyed on content_id and a shared statement
 * that clears the table. The write methods use these inside a transaction they begin and end
 * themselves. The three reads each acquire a pooled query with one slot per id argument, bind it,
 * and turn the cursor into one entity, null, or a list. Every method blocks and first asserts it
 * is not inside a suspending transaction.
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

import jp.co.calsazo.eventos.db.base.entity.ContentModulesEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ContentModulesDao_ContentsDatabase_Impl implements ContentModulesDao {
  // This is the database all the statements and queries run against; each method opens its own
  // transaction or cursor on it.
  private final RoomDatabase __db;

  // Its INSERT OR REPLACE makes a row that breaks a unique constraint replace the existing row
  // instead of failing.
  private final EntityInsertionAdapter __insertionAdapterOfContentModulesEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfContentModulesEntity;

  // Shared compiled statement that empties the table; deleteAll acquires it and must release it
  // for reuse.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ContentModulesDao_ContentsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfContentModulesEntity = new EntityInsertionAdapter<ContentModulesEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `content_modules`(`content_id`,`module_id`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentModulesEntity value) {
        // Both ids are bound as longs in the column-list order: content_id in slot 1 and module_id
        // in slot 2.
        stmt.bindLong(1, value.content_id);
        stmt.bindLong(2, value.module_id);
      }
    };
    this.__deletionAdapterOfContentModulesEntity = new EntityDeletionOrUpdateAdapter<ContentModulesEntity>(__db) {
      @Override
      public String createQuery() {
        // Only content_id is matched, so deleting one entity removes every row with that
        // content_id, not just the row with its module_id. For example, deleting (5, 2) also
        // removes (5, 7).
        return "DELETE FROM `content_modules` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ContentModulesEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM content_modules";
        return _query;
      }
    };
  }

  @Override
  public void insert(ContentModulesEntity... users) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole array. If any element fails, setTransactionSuccessful is
    // skipped and endTransaction rolls back every insert of this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfContentModulesEntity.insert(users);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ContentModulesEntity user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row has the content_id, nothing is deleted and no error is raised.
      __deletionAdapterOfContentModulesEntity.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in finally after
    // endTransaction, so it is returned even when the delete throws.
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
  public ContentModulesEntity getByContentModuleId(int contentId, int moduleId) {
    final String _sql = "SELECT * FROM content_modules WHERE content_id=? AND module_id=?";
    // The query has two slots, bound in placeholder order: content_id to 1, then module_id to 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, moduleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name and throw if a column is missing from the result.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "module_id");
      final ContentModulesEntity _result;
      // Only the first row is used. If nothing matches the pair, the result is null.
      if(_cursor.moveToFirst()) {
        _result = new ContentModulesEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.module_id = _cursor.getInt(_cursorIndexOfModuleId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and then the pooled query released, so neither may be used after
      // return.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ContentModulesEntity getByContentId(int contentId) {
    final String _sql = "SELECT * FROM content_modules WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "module_id");
      final ContentModulesEntity _result;
      // If the content_id is paired with several modules, only the first row the query yields is
      // returned, and with no ORDER BY which row that is isn't fixed. No match returns null.
      if(_cursor.moveToFirst()) {
        _result = new ContentModulesEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.module_id = _cursor.getInt(_cursorIndexOfModuleId);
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
  public List<ContentModulesEntity> getByModuleId(int moduleId) {
    final String _sql = "SELECT * FROM content_modules WHERE module_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, moduleId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "module_id");
      // The list is sized from the cursor count and filled row by row. A module_id with no rows
      // gives an empty list, never null.
      final List<ContentModulesEntity> _result = new ArrayList<ContentModulesEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ContentModulesEntity _item;
        _item = new ContentModulesEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.module_id = _cursor.getInt(_cursorIndexOfModuleId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
