/*
 * Stores and reads a single text column, items, in the theme_color table of the contents database.
 * insert writes one entity with a replacing insert, deleteAll empties the table, and get returns
 * one row or null. Each write runs in its own transaction on the shared database handle, and the
 * delete statement is pooled and reused between calls.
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

import jp.co.calsazo.eventos.db.base.entity.ThemeColorEntity;

@SuppressWarnings("unchecked")
public final class ThemeColorDao_ContentsDatabase_Impl implements ThemeColorDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfThemeColorEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ThemeColorDao_ContentsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfThemeColorEntity = new EntityInsertionAdapter<ThemeColorEntity>(__db) {
      @Override
      public String createQuery() {
        // Only items is listed, so OR REPLACE swaps a row only if the table raises a conflict;
        // otherwise each insert adds another row.
        return "INSERT OR REPLACE INTO `theme_color`(`items`) VALUES (?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ThemeColorEntity value) {
        if (value.items == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.items);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM theme_color";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ThemeColorEntity value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the
      // write back.
      __insertionAdapterOfThemeColorEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the pooled
    // statement returns to the pool even if the delete fails.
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
  public ThemeColorEntity get() {
    // LIMIT 1 without ORDER BY: with several rows present, which one comes back is not fixed by
    // the query; an empty table yields null.
    final String _sql = "SELECT * FROM theme_color LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "items");
      final ThemeColorEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new ThemeColorEntity();
        _result.items = _cursor.getString(_cursorIndexOfItems);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cursor and pooled query are released on every path, including the empty-table one.
      _cursor.close();
      _statement.release();
    }
  }
}
