/*
 * Implements SearchHistoryDao with hand-written SQL against a RoomDatabase. Inserts write a batch
 * of entities in one transaction. The two deletes, one scoped to a module and one for the whole
 * table, reuse shared compiled statements. The reader returns the rows of a module ordered by
 * update_date, newest first. Each borrowed statement, query and cursor is released in a finally
 * block, so it is returned even when the SQL throws.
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

import jp.co.calsazo.eventos.db.event.entity.SearchHistoryEntity;

@SuppressWarnings("unchecked")
public final class SearchHistoryDao_Impl implements SearchHistoryDao {
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE once and binds each entity's module_id, search_text and
   * update_date to it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfSearchHistoryEntity;

  /**
   * A shared DELETE with a single module_id placeholder, which deleteByModuleId rebinds on every
   * call.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByModuleId;

  /**
   * A shared DELETE of the whole table, borrowed and returned by deleteAll.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SearchHistoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSearchHistoryEntity = new EntityInsertionAdapter<SearchHistoryEntity>(__db) {
      @Override
      public String createQuery() {
        // Under OR REPLACE, an entity that conflicts with a stored row overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `search_history`(`module_id`,`search_text`,`update_date`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SearchHistoryEntity value) {
        stmt.bindLong(1, value.module_id);
        // bindString does not accept null, so a null search_text is stored as SQL NULL through
        // bindNull.
        if (value.search_text == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.search_text);
        }
        stmt.bindLong(3, value.update_date);
      }
    };
    this.__preparedStmtOfDeleteByModuleId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_history WHERE module_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM search_history";
        return _query;
      }
    };
  }

  @Override
  public void insert(SearchHistoryEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole varargs batch shares one transaction: if any row fails, none are kept.
      __insertionAdapterOfSearchHistoryEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByModuleId(int module_id) {
    __db.assertNotSuspendingTransaction();
    // Because the statement is shared, module_id is bound anew here before each run, replacing the
    // previous call's value.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByModuleId.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, module_id);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction, in finally, so the statement returns to the pool even when
      // the delete throws.
      __preparedStmtOfDeleteByModuleId.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after it, in finally.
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
  public List<SearchHistoryEntity> getByModuleId(int module_id) {
    // The ORDER BY is carried in this SQL, so the list already arrives sorted and needs no sorting
    // in Java.
    final String _sql = "SELECT * FROM search_history WHERE module_id=? ORDER BY update_date DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, module_id);
    __db.assertNotSuspendingTransaction();
    // The cursor is used directly rather than copied first, and it is closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfModuleId = CursorUtil.getColumnIndexOrThrow(_cursor, "module_id");
      final int _cursorIndexOfSearchText = CursorUtil.getColumnIndexOrThrow(_cursor, "search_text");
      final int _cursorIndexOfUpdateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "update_date");
      // Sized from the row count; a module with no history gives an empty list, never null.
      final List<SearchHistoryEntity> _result = new ArrayList<SearchHistoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SearchHistoryEntity _item;
        _item = new SearchHistoryEntity();
        _item.module_id = _cursor.getInt(_cursorIndexOfModuleId);
        // A NULL search_text reads back as null, which matches how it was written.
        _item.search_text = _cursor.getString(_cursorIndexOfSearchText);
        _item.update_date = _cursor.getInt(_cursorIndexOfUpdateDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
