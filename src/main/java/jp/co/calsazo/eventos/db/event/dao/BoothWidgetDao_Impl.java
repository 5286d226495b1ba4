/*
 * Persists one display-setting row per content id in the booth_widget table: a header flag,
 * display and filter type strings, three visibility flags and a display count. Booleans are
 * written as 1 or 0 and read back as true for any nonzero value. Strings pass through unchanged,
 * with null kept as SQL NULL. content_id is the key used for replace, delete and lookup. Writes
 * run inside a transaction on the shared RoomDatabase, and reads map cursor rows back into
 * entities and always close the cursor.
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

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.BoothWidgetEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BoothWidgetDao_Impl implements BoothWidgetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfBoothWidgetEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfBoothWidgetEntity;

  // Compiled once and shared across deleteAll calls; acquire and release must be paired around
  // each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BoothWidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoothWidgetEntity = new EntityInsertionAdapter<BoothWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // content_id is bound exactly as given, with no nullif, so a 0 is stored as 0. OR REPLACE
        // makes a second insert for the same content id overwrite the earlier row rather than
        // fail.
        return "INSERT OR REPLACE INTO `booth_widget`(`content_id`,`header_visible`,`display_type`,`filter_type`,`title_visible`,`category_visible`,`image_visible`,`number_of_display`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoothWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
        final int _tmp;
        // SQLite has no boolean type, so each flag becomes an integer: true is stored as 1 and
        // false as 0.
        _tmp = value.header_visible ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // A null display_type goes through bindNull because bindString does not accept null;
        // filter_type below follows the same rule.
        if (value.display_type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.display_type);
        }
        if (value.filter_type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.filter_type);
        }
        final int _tmp_1;
        _tmp_1 = value.title_visible ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.category_visible ? 1 : 0;
        stmt.bindLong(6, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.image_visible ? 1 : 0;
        stmt.bindLong(7, _tmp_3);
        // number_of_display is bound without a range check, so any int value, including a negative
        // one, is stored unchanged.
        stmt.bindLong(8, value.number_of_display);
      }
    };
    this.__deletionAdapterOfBoothWidgetEntity = new EntityDeletionOrUpdateAdapter<BoothWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by content_id alone. The other fields of the passed entity are ignored, and an
        // entity with no matching row deletes nothing.
        return "DELETE FROM `booth_widget` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BoothWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM booth_widget";
        return _query;
      }
    };
  }

  // One transaction covers all passed entities, so a failure on any of them rolls back the whole
  // call. With no arguments, the transaction commits without changing anything.
  @Override
  public void insert(final BoothWidgetEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBoothWidgetEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final BoothWidgetEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfBoothWidgetEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the try and released in finally after endTransaction, so
    // it stays available for the next call even if the delete fails.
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
  public List<BoothWidgetEntity> getAll() {
    final String _sql = "SELECT * FROM booth_widget";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop, so each row is then read by
      // index without repeating the lookup.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfHeaderVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "header_visible");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "display_type");
      final int _cursorIndexOfFilterType = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_type");
      final int _cursorIndexOfTitleVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "title_visible");
      final int _cursorIndexOfCategoryVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "category_visible");
      final int _cursorIndexOfImageVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "image_visible");
      final int _cursorIndexOfNumberOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_display");
      // The result list is pre-sized from the row count; an empty table returns an empty list.
      final List<BoothWidgetEntity> _result = new ArrayList<BoothWidgetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoothWidgetEntity _item;
        _item = new BoothWidgetEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHeaderVisible);
        // Any nonzero stored value maps to true, so a row holding 2 reads back as true and is
        // written back as 1 on the next insert.
        _item.header_visible = _tmp != 0;
        // getString returns null for a SQL NULL, which restores a null that was written through
        // bindNull.
        _item.display_type = _cursor.getString(_cursorIndexOfDisplayType);
        _item.filter_type = _cursor.getString(_cursorIndexOfFilterType);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTitleVisible);
        _item.title_visible = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCategoryVisible);
        _item.category_visible = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfImageVisible);
        _item.image_visible = _tmp_3 != 0;
        _item.number_of_display = _cursor.getInt(_cursorIndexOfNumberOfDisplay);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row for this content id, or null when none exists; because content_id is the
  // delete key, at most one row is expected.
  @Override
  public BoothWidgetEntity getByContentId(final int id) {
    final String _sql = "SELECT * FROM booth_widget WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfHeaderVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "header_visible");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "display_type");
      final int _cursorIndexOfFilterType = CursorUtil.getColumnIndexOrThrow(_cursor, "filter_type");
      final int _cursorIndexOfTitleVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "title_visible");
      final int _cursorIndexOfCategoryVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "category_visible");
      final int _cursorIndexOfImageVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "image_visible");
      final int _cursorIndexOfNumberOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_display");
      final BoothWidgetEntity _result;
      // moveToFirst reads only the first row. It returns false on an empty cursor, which yields
      // null instead of an exception.
      if(_cursor.moveToFirst()) {
        _result = new BoothWidgetEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHeaderVisible);
        _result.header_visible = _tmp != 0;
        _result.display_type = _cursor.getString(_cursorIndexOfDisplayType);
        _result.filter_type = _cursor.getString(_cursorIndexOfFilterType);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTitleVisible);
        _result.title_visible = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCategoryVisible);
        _result.category_visible = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfImageVisible);
        _result.image_visible = _tmp_3 != 0;
        _result.number_of_display = _cursor.getInt(_cursorIndexOfNumberOfDisplay);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even if a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }
}
