/*
 * Carries out FavoriteDao against the favorite table, whose rows are keyed by module_id,
 * content_id and detail_id together. The constructor prepares an insert-or-replace adapter, a
 * delete adapter on that three-column key and a shared delete-all statement, all tied to the given
 * database. The write methods run these inside a transaction. Each read binds its ints as SQL
 * arguments, runs SELECT * and copies the four columns into new FavoriteEntity objects;
 * getByModuleIds first builds its SQL to fit the length of the id array.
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
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.FavoriteEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FavoriteDao_Impl implements FavoriteDao {
  // Database shared by every adapter and query in this class.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfFavoriteEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfFavoriteEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public FavoriteDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFavoriteEntity = new EntityInsertionAdapter<FavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        // All four values are bound as given, with no nullif. OR REPLACE removes any existing row
        // that would break a unique or primary-key constraint before inserting, so a favorite
        // saved again with the same key is overwritten, update_date included, rather than
        // rejected.
        return "INSERT OR REPLACE INTO `favorite`(`module_id`,`content_id`,`detail_id`,`update_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteEntity value) {
        stmt.bindLong(1, value.module_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.detail_id);
        stmt.bindLong(4, value.update_date);
      }
    };
    this.__deletionAdapterOfFavoriteEntity = new EntityDeletionOrUpdateAdapter<FavoriteEntity>(__db) {
      @Override
      public String createQuery() {
        // A row is removed only when all three ids equal the entity's; update_date plays no part.
        return "DELETE FROM `favorite` WHERE `module_id` = ? AND `content_id` = ? AND `detail_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FavoriteEntity value) {
        stmt.bindLong(1, value.module_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.detail_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM favorite";
        return _query;
      }
    };
  }

  @Override
  public void insert(FavoriteEntity... favoriteEntity) {
    // One transaction covers every entity passed in, so a failing insert also rolls back the
    // earlier ones from the same call.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfFavoriteEntity.insert(favoriteEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(FavoriteEntity favoriteEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfFavoriteEntity.handle(favoriteEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in finally after
    // endTransaction, so it returns to the pool even if the delete throws.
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
  public FavoriteEntity getById(int module_id, int content_id, int detail_id) {
    final String _sql = "SELECT * FROM favorite WHERE module_id=? AND content_id=? AND detail_id=?";
    // The query object is sized for three arguments, which are bound at positions 1 to 3 in the
    // order of the WHERE clause.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, module_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, detail_id);
    __db.assertNotSuspendingTransaction();
    // The cursor and the query holder are both closed or released in finally, even when mapping
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "module_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_id");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final FavoriteEntity _result;
      // Only the first matching row is mapped, and the result is null when no row matches.
      if(_cursor.moveToFirst()) {
        _result = new FavoriteEntity();
        _result.module_id = _cursor.getInt(_cursorIndexOfModuleId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.detail_id = _cursor.getInt(_cursorIndexOfDetailId);
        _result.update_date = _cursor.getInt(_cursorIndexOfUpdateDate);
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
  public List<FavoriteEntity> getByContentId(int module_id, int content_id) {
    // Returns every detail_id saved under the given module and content, as an empty list rather
    // than null when there are none.
    final String _sql = "SELECT * FROM favorite WHERE module_id=? AND content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, module_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "module_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_id");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteEntity _item = new FavoriteEntity();
        _item.module_id = _cursor.getInt(_cursorIndexOfModuleId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.detail_id = _cursor.getInt(_cursorIndexOfDetailId);
        _item.update_date = _cursor.getInt(_cursorIndexOfUpdateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<FavoriteEntity> getByModuleIds(int[] module_ids) {
    // The SQL is built on each call because the IN list needs one placeholder per id: for {3, 5}
    // it becomes IN (?,?), and 3 and 5 are bound at positions 1 and 2.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM favorite WHERE module_id IN (");
    // A null array throws here when length is read, and an empty one appends no placeholders.
    final int _inputSize = module_ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") ORDER BY update_date DESC");
    final String _sql = _stringBuilder.toString();
    // The argument count equals the number of ids, since the query has no other parameters.
    final int _argCount = 0 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (int _item : module_ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    // Rows come back ordered by update_date, largest first, and the list keeps that order.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "module_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfDetailId = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_id");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      final List<FavoriteEntity> _result = new ArrayList<FavoriteEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FavoriteEntity _item_1;
        _item_1 = new FavoriteEntity();
        _item_1.module_id = _cursor.getInt(_cursorIndexOfModuleId);
        _item_1.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item_1.detail_id = _cursor.getInt(_cursorIndexOfDetailId);
        _item_1.update_date = _cursor.getInt(_cursorIndexOfUpdateDate);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
