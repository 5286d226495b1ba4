/*
 * Writes and reads view_history rows through Room. The constructor builds an upsert of all four
 * integer columns and a shared clear statement. insert and deleteAll run these inside
 * transactions, so a batch commits whole or not at all. getByContentId binds both filter values
 * into a pooled query and collects every matching row into a list.
 */
package jp.co.calsazo.eventos.db.event.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.ViewHistoryEntity;

public final class ViewHistoryDao_Impl implements ViewHistoryDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfViewHistoryEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ViewHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfViewHistoryEntity = new EntityInsertionAdapter<ViewHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // All four values are integers bound by position. A clash on a unique key replaces the old
        // row instead of failing.
        return "INSERT OR REPLACE INTO `view_history`(`module_id`,`content_id`,`detail_id`,`update_date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ViewHistoryEntity value) {
        stmt.bindLong(1, value.module_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.detail_id);
        // Every field is bound as a primitive, so no null branches are needed.
        stmt.bindLong(4, value.update_date);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM view_history";
        return _query;
      }
    };
  }

  @Override
  public void insert(ViewHistoryEntity... view_histories) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfViewHistoryEntity.insert(view_histories);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it, so it is reused
    // across calls even when the delete throws.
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
  public List<ViewHistoryEntity> getByContentId(int module_id, int content_id) {
    final String _sql = "SELECT * FROM view_history WHERE module_id=? AND content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments bind in SQL order: module_id to the first placeholder and content_id to the
    // second.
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
      // The list is presized to the row count. A pair with no matching rows yields an empty list
      // rather than null.
      final List<ViewHistoryEntity> _result = new ArrayList<ViewHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ViewHistoryEntity _item;
        _item = new ViewHistoryEntity();
        _item.module_id = _cursor.getInt(_cursorIndexOfModuleId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.detail_id = _cursor.getInt(_cursorIndexOfDetailId);
        _item.update_date = _cursor.getInt(_cursorIndexOfUpdateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cleanup runs on every path, so the cursor does not stay open and the query returns to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }
}
