/*
 * Implements the coupon-widget DAO on Room over the coupon_widget table. The constructor builds
 * three reusable statements: an insert-or-replace of all eight columns, a delete by content_id,
 * and a delete of every row. Each write method runs its statement inside a database transaction.
 * Each read method builds a pooled query, opens a cursor, looks up every column index by name, and
 * copies rows into CouponWidgetEntity objects, turning the five integer flag columns back into
 * booleans. Every method first asserts it is not inside a suspending transaction. Cursors and
 * pooled statements are released in finally blocks, so they are freed even when a read throws.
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

import jp.co.calsazo.eventos.db.event.entity.CouponWidgetEntity;

public final class CouponWidgetDao_Impl implements CouponWidgetDao {
  /**
   * Database that every adapter, shared statement and query in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole entities; the INSERT OR REPLACE form means a row that conflicts with a stored one
   * replaces it instead of failing the batch.
   */
  private final EntityInsertionAdapter __insertionAdapterOfCouponWidgetEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCouponWidgetEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CouponWidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCouponWidgetEntity = new EntityInsertionAdapter<CouponWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes which placeholder index, 1 to 8, each bind call below must
        // fill.
        return "INSERT OR REPLACE INTO `coupon_widget`(`content_id`,`header_visible`,`display_type`,`title_visible`,`icon_visible`,`date_visible`,`image_visible`,`number_of_display`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CouponWidgetEntity value) {
        // content_id is an int widened to long, because the statement binds integers only as long.
        stmt.bindLong(1, value.content_id);
        final int _tmp;
        // SQLite has no boolean type, so each flag is stored as 1 or 0; for example header_visible
        // true binds 1 to placeholder 2.
        _tmp = value.header_visible ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // A null display_type is written as SQL NULL instead of being passed to bindString, and
        // getString later reads it back as null.
        if (value.display_type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.display_type);
        }
        final int _tmp_1;
        _tmp_1 = value.title_visible ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.icon_visible ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.date_visible ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.image_visible ? 1 : 0;
        stmt.bindLong(7, _tmp_4);
        stmt.bindLong(8, value.number_of_display);
      }
    };
    // Matches rows by content_id alone, so the other fields of the entity passed to delete are
    // ignored.
    this.__deletionAdapterOfCouponWidgetEntity = new EntityDeletionOrUpdateAdapter<CouponWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `coupon_widget` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CouponWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    // Compiled once and handed out through acquire and release, so repeated deleteAll calls can
    // reuse one statement.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coupon_widget";
        return _query;
      }
    };
  }

  @Override
  public void insert(CouponWidgetEntity... value) {
    // Fails fast if this blocking call happens inside a suspending transaction; every method here
    // begins with the same check.
    __db.assertNotSuspendingTransaction();
    // All entities in the varargs are written in one transaction. If any write throws,
    // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An empty
    // array writes nothing and commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCouponWidgetEntity.insert(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CouponWidgetEntity value) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity's content_id and runs the delete; if no row has that id, nothing changes
      // and no error is raised.
      __deletionAdapterOfCouponWidgetEntity.handle(value);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in the
    // finally block, so it returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // Removes every row; the returned count of deleted rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<CouponWidgetEntity> getAll() {
    final String _sql = "SELECT * FROM coupon_widget";
    // Zero arguments, because this query has no placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are resolved once by name before the loop; a missing column throws here
      // instead of failing per row.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfHeaderVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "header_visible");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "display_type");
      final int _cursorIndexOfTitleVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "title_visible");
      final int _cursorIndexOfIconVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_visible");
      final int _cursorIndexOfDateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "date_visible");
      final int _cursorIndexOfImageVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "image_visible");
      final int _cursorIndexOfNumberOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_display");
      // Sized from the row count; an empty table gives an empty list, never null.
      final List<CouponWidgetEntity> _result = new ArrayList<CouponWidgetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CouponWidgetEntity _item;
        _item = new CouponWidgetEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHeaderVisible);
        // Any nonzero stored value reads as true, mirroring the 1 or 0 written by the insert
        // adapter.
        _item.header_visible = _tmp != 0;
        _item.display_type = _cursor.getString(_cursorIndexOfDisplayType);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTitleVisible);
        _item.title_visible = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIconVisible);
        _item.icon_visible = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDateVisible);
        _item.date_visible = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfImageVisible);
        _item.image_visible = _tmp_4 != 0;
        _item.number_of_display = _cursor.getInt(_cursorIndexOfNumberOfDisplay);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally returns both resources even
      // if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CouponWidgetEntity getByContentId(int content_id) {
    final String _sql = "SELECT * FROM coupon_widget WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder 1 in the WHERE clause takes the requested content_id.
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfHeaderVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "header_visible");
      final int _cursorIndexOfDisplayType = CursorUtil.getColumnIndexOrThrow(_cursor, "display_type");
      final int _cursorIndexOfTitleVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "title_visible");
      final int _cursorIndexOfIconVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_visible");
      final int _cursorIndexOfDateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "date_visible");
      final int _cursorIndexOfImageVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "image_visible");
      final int _cursorIndexOfNumberOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_display");
      final CouponWidgetEntity _result;
      // Only the first matching row is read. When no row matches, the method returns null, so
      // callers must check for it.
      if(_cursor.moveToFirst()) {
        _result = new CouponWidgetEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHeaderVisible);
        _result.header_visible = _tmp != 0;
        _result.display_type = _cursor.getString(_cursorIndexOfDisplayType);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTitleVisible);
        _result.title_visible = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIconVisible);
        _result.icon_visible = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDateVisible);
        _result.date_visible = _tmp_3 != 0;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfImageVisible);
        _result.image_visible = _tmp_4 != 0;
        _result.number_of_display = _cursor.getInt(_cursorIndexOfNumberOfDisplay);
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
