/*
 * Implements InformationBaseDao on a Room database, storing each InformationBaseEntity as a row of
 * `information_base` with its nested list fields flattened into three `list_`-prefixed columns.
 * The constructor builds the insert and delete adapters and the delete-all statement once, so
 * every write reuses them. Each write runs inside its own transaction. Each read acquires a query,
 * walks a cursor to rebuild entities, then closes the cursor and releases the query in a finally
 * block. Booleans are stored as 0/1 integers, and a null nested list is written as three NULL
 * columns and read back as null.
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

import jp.co.calsazo.eventos.db.base.entity.InformationBaseEntity;

public final class InformationBaseDao_PortalDatabase_Impl implements InformationBaseDao {
  private final RoomDatabase __db;

  /**
   * Turns an entity into the bound INSERT statement; used only by insert, and its bind order must
   * match the column order in its query.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInformationBaseEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInformationBaseEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public InformationBaseDao_PortalDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE makes a conflicting row be replaced instead of raising an error, so insert
    // acts as an upsert.
    this.__insertionAdapterOfInformationBaseEntity = new EntityInsertionAdapter<InformationBaseEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `information_base`(`content_id`,`list_title`,`list_thumbnail_visible`,`list_date_visible`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InformationBaseEntity value) {
        stmt.bindLong(1, value.content_id);
        // The nested object has no column of its own. Its fields are bound individually, and a
        // null object becomes NULL in all three columns, which is exactly the case the readers map
        // back to a null list.
        final InformationBaseEntity.List _tmpList = value.list;
        if (_tmpList != null) {
          if (_tmpList.title == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpList.title);
          }
          final int _tmp;
          // SQLite has no boolean type, so true is stored as 1 and false as 0; the readers treat
          // any non-zero value as true.
          _tmp = _tmpList.thumbnail_visible ? 1 : 0;
          stmt.bindLong(3, _tmp);
          final int _tmp_1;
          _tmp_1 = _tmpList.date_visible ? 1 : 0;
          stmt.bindLong(4, _tmp_1);
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
        }
      }
    };
    // Deletion matches on content_id alone, so the list fields of the passed entity play no part
    // in which row is removed.
    this.__deletionAdapterOfInformationBaseEntity = new EntityDeletionOrUpdateAdapter<InformationBaseEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `information_base` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InformationBaseEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM information_base";
        return _query;
      }
    };
  }

  @Override
  public void insert(final InformationBaseEntity... informationBaseEntity) {
    // Room check that throws if the blocking call is made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity in the varargs array is written within this one transaction, so they commit
      // together or not at all; an empty array commits nothing.
      __insertionAdapterOfInformationBaseEntity.insert(informationBaseEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final InformationBaseEntity informationBaseEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfInformationBaseEntity.handle(informationBaseEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released only after it
    // ends, in the finally block.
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
  public List<InformationBaseEntity> getAll() {
    final String _sql = "SELECT * FROM information_base";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "list_title");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_thumbnail_visible");
      final int _cursorIndexOfDateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_date_visible");
      // Sized from the cursor's row count so the list does not grow while rows are added.
      final List<InformationBaseEntity> _result = new ArrayList<InformationBaseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InformationBaseEntity _item;
        final int _tmpContent_id;
        _tmpContent_id = _cursor.getInt(_cursorIndexOfContentId);
        final InformationBaseEntity.List _tmpList;
        // The list is null only when all three columns are NULL. Otherwise a List is built, and
        // any NULL flag reads as 0, which gives false; for example, title "A" with both flags NULL
        // yields title "A" and two false flags.
        if (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfThumbnailVisible) && _cursor.isNull(_cursorIndexOfDateVisible)) {
          _tmpList = null;
        } else {
          _tmpList = new InformationBaseEntity.List();
          _tmpList.title = _cursor.getString(_cursorIndexOfTitle);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfThumbnailVisible);
          _tmpList.thumbnail_visible = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfDateVisible);
          _tmpList.date_visible = _tmp_1 != 0;
        }
        _item = new InformationBaseEntity();
        _item.content_id = _tmpContent_id;
        _item.list = _tmpList;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor never leaks and the query returns to Room's
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public InformationBaseEntity getByContentId(final int content_id) {
    final String _sql = "SELECT * FROM information_base WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "list_title");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_thumbnail_visible");
      final int _cursorIndexOfDateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_date_visible");
      final InformationBaseEntity _result;
      // Only the first matching row is read. When no row matches, null is returned rather than an
      // exception being thrown.
      if(_cursor.moveToFirst()) {
        final int _tmpContent_id;
        _tmpContent_id = _cursor.getInt(_cursorIndexOfContentId);
        final InformationBaseEntity.List _tmpList;
        if (_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfThumbnailVisible) && _cursor.isNull(_cursorIndexOfDateVisible)) {
          _tmpList = null;
        } else {
          _tmpList = new InformationBaseEntity.List();
          _tmpList.title = _cursor.getString(_cursorIndexOfTitle);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfThumbnailVisible);
          _tmpList.thumbnail_visible = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfDateVisible);
          _tmpList.date_visible = _tmp_1 != 0;
        }
        _result = new InformationBaseEntity();
        _result.content_id = _tmpContent_id;
        _result.list = _tmpList;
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
