/*
 * Stores and reads menu entries and their child entries in the menu_list and menu_child_list
 * tables of the RoomDatabase passed in. Writes use insertion adapters and shared DELETE statements
 * built once in the constructor. Each write runs in its own transaction, so a call commits
 * entirely or not at all. Reads bind their arguments into a pooled query and copy every cursor row
 * into a new entity field by field. They then close the cursor and return the query to its pool in
 * a finally block. The two tables are written and cleared separately, and nothing here keeps child
 * rows in step with their parents.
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

import jp.co.calsazo.eventos.db.event.entity.MenuChildListEntity;
import jp.co.calsazo.eventos.db.event.entity.MenuListEntity;

public final class MenuDao_Impl implements MenuDao {
  /**
   * Every adapter, statement and query in this class runs against this database. It is set once in
   * the constructor and never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Writes menu_list rows with INSERT OR REPLACE. A row that clashes with an existing one on a
   * unique or primary key constraint replaces it instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfMenuListEntity;

  private final EntityInsertionAdapter __insertionAdapterOfMenuChildListEntity;

  /**
   * Each shared DELETE statement empties a whole table. It is acquired for one call and released
   * afterwards so that it can be reused.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllMenu;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllChild;

  public MenuDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMenuListEntity = new EntityInsertionAdapter<MenuListEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `menu_list`(`content_id`,`content`,`list_order`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuListEntity value) {
        stmt.bindLong(1, value.content_id);
        // bindString cannot take null, so a missing content is bound as SQL NULL instead.
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
        stmt.bindLong(3, value.list_order);
      }
    };
    this.__insertionAdapterOfMenuChildListEntity = new EntityInsertionAdapter<MenuChildListEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `menu_child_list`(`content_id`,`parent_id`,`content`,`list_order`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MenuChildListEntity value) {
        stmt.bindLong(1, value.content_id);
        stmt.bindLong(2, value.parent_id);
        if (value.content == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.content);
        }
        stmt.bindLong(4, value.list_order);
      }
    };
    this.__preparedStmtOfDeleteAllMenu = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM menu_list";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllChild = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM menu_child_list";
        return _query;
      }
    };
  }

  @Override
  public void insertList(MenuListEntity... items) {
    // This must not run inside a suspending transaction. The insert runs in a transaction: for
    // three items where the second fails, none are kept, because setTransactionSuccessful is
    // skipped and endTransaction rolls back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMenuListEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertChildList(MenuChildListEntity... items) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMenuChildListEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllMenu() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction,
    // inside finally. It therefore goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllMenu.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllMenu.release(_stmt);
    }
  }

  @Override
  public void deleteAllChild() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllChild.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllChild.release(_stmt);
    }
  }

  @Override
  public List<MenuListEntity> getMenuById(int content_id) {
    final String _sql = "SELECT * FROM menu_list WHERE content_id=? ORDER BY list_order";
    // Takes a pooled query with one argument slot. It is released in finally below, after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws
      // instead of filling the wrong field.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "list_order");
      // No matching rows gives an empty list, never null. Rows arrive in ascending list_order, as
      // the SQL sorts them.
      final List<MenuListEntity> _result = new ArrayList<MenuListEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MenuListEntity _item;
        _item = new MenuListEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.list_order = _cursor.getInt(_cursorIndexOfListOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MenuChildListEntity> getChildByParentId(int content_id, int parent_id) {
    // Both ids must match. content_id is bound to position 1 and parent_id to position 2,
    // following the order of the placeholders; swapping them would silently filter on the wrong
    // columns.
    final String _sql = "SELECT * FROM menu_child_list WHERE content_id=? AND parent_id=? ORDER BY list_order";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, parent_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "parent_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfListOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "list_order");
      final List<MenuChildListEntity> _result = new ArrayList<MenuChildListEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MenuChildListEntity _item;
        _item = new MenuChildListEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.parent_id = _cursor.getInt(_cursorIndexOfParentId);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.list_order = _cursor.getInt(_cursorIndexOfListOrder);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
