/*
 * Maps CouponEntity objects to and from rows of the coupon table on a RoomDatabase. Three reusable
 * statements are built once in the constructor: an insert-or-replace, a delete by pk_id and a
 * delete of every row. The write methods run each statement inside a begin/successful/end
 * transaction. The read methods bind their arguments into a pooled query, walk the cursor and
 * rebuild each entity. The top-level pk_id, content_id and coupon_id go straight to columns, and
 * the nested Items object is flattened into ten further columns.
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

import jp.co.calsazo.eventos.db.event.entity.CouponEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CouponDao_Impl implements CouponDao {
  // Database that every statement and query in this class runs against; all adapters below are
  // created from it.
  private final RoomDatabase __db;

  // Reusable insert statement; insert hands it the whole varargs array so every entity goes
  // through the same compiled statement.
  private final EntityInsertionAdapter __insertionAdapterOfCouponEntity;

  // Reusable delete statement keyed only on pk_id, so no other field of the entity passed to
  // delete matters.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfCouponEntity;

  // Shared DELETE statement that deleteAll acquires and must release after each use.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CouponDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binding order here must match the column order in createQuery: slots 1–3 are the top-level
    // ids and slots 4–13 are the flattened Items fields.
    this.__insertionAdapterOfCouponEntity = new EntityInsertionAdapter<CouponEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a pk_id of 0 into NULL before it reaches the table; OR REPLACE means a row
        // that clashes on a key is overwritten rather than causing a failure.
        return "INSERT OR REPLACE INTO `coupon`(`pk_id`,`content_id`,`coupon_id`,`priority`,`is_visible`,`coupon_name`,`description`,`detail_description`,`after_use_image`,`before_use_image`,`visible_start_date`,`visible_end_date`,`visible_period`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CouponEntity value) {
        stmt.bindLong(1, value.pk_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.coupon_id);
        // A null Items is allowed; it is written as ten NULL columns, and the read methods turn
        // such a row back into a null Items.
        final CouponEntity.Items _tmpItems = value.items;
        if (_tmpItems != null) {
          stmt.bindLong(4, _tmpItems.priority);
          final int _tmp;
          // Booleans are stored as 1 or 0; the readers treat any non-zero value as true.
          _tmp = _tmpItems.is_visible ? 1 : 0;
          stmt.bindLong(5, _tmp);
          // Each nullable string goes to bindNull when null, since bindString takes no null value.
          if (_tmpItems.coupon_name == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpItems.coupon_name);
          }
          if (_tmpItems.description == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpItems.description);
          }
          if (_tmpItems.detail_description == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpItems.detail_description);
          }
          if (_tmpItems.after_use_image == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpItems.after_use_image);
          }
          if (_tmpItems.before_use_image == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpItems.before_use_image);
          }
          if (_tmpItems.visible_start_date == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpItems.visible_start_date);
          }
          if (_tmpItems.visible_end_date == null) {
            stmt.bindNull(12);
          } else {
            stmt.bindString(12, _tmpItems.visible_end_date);
          }
          // visible_period is stored as 1 or 0 like is_visible, which is what the visible_period =
          // 0 test in the content queries relies on.
          final int _tmp_1;
          _tmp_1 = _tmpItems.visible_period ? 1 : 0;
          stmt.bindLong(13, _tmp_1);
        } else {
          // Slots 4–13 must still be bound when Items is null so that no value from an earlier
          // entity is left in the reused statement.
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
      }
    };
    this.__deletionAdapterOfCouponEntity = new EntityDeletionOrUpdateAdapter<CouponEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `coupon` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CouponEntity value) {
        stmt.bindLong(1, value.pk_id);
      }
    };
    // One statement object shared between calls; acquire hands out the compiled statement and
    // release returns it for reuse.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM coupon";
        return _query;
      }
    };
  }

  @Override
  public void insert(CouponEntity... entities) {
    // Fails fast if called on a thread that holds a suspending transaction, which these blocking
    // calls must not join.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are written in one transaction: if any bind or write throws,
      // setTransactionSuccessful is skipped and endTransaction rolls the whole batch back.
      __insertionAdapterOfCouponEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, commit or rollback, so the database is never left with one
      // open.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(CouponEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row whose pk_id matches the entity; if none matches, nothing is removed and no
      // error is raised.
      __deletionAdapterOfCouponEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after it ends, in the finally, so the
    // shared statement is returned even when execution throws.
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
  public List<CouponEntity> getAll() {
    // Takes no arguments, so the pooled query is acquired with zero bind slots.
    final String _sql = "SELECT * FROM coupon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once by name before the loop; getColumnIndexOrThrow throws
      // if the table lacks any of these columns.
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
      final int _cursorIndexOfCouponName = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_description");
      final int _cursorIndexOfAfterUseImage = CursorUtil.getColumnIndexOrThrow(_cursor, "after_use_image");
      final int _cursorIndexOfBeforeUseImage = CursorUtil.getColumnIndexOrThrow(_cursor, "before_use_image");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfVisiblePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_period");
      // Sized to the row count up front; an empty table yields an empty list, never null.
      final List<CouponEntity> _result = new ArrayList<CouponEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CouponEntity _item;
        final CouponEntity.Items _tmpItems;
        // Items is built whenever at least one of its ten columns is non-null, and left null only
        // when all ten are NULL, mirroring how insert writes a null Items.
        if (!(_cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfIsVisible) && _cursor.isNull(_cursorIndexOfCouponName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfAfterUseImage) && _cursor.isNull(_cursorIndexOfBeforeUseImage) && _cursor.isNull(_cursorIndexOfVisibleStartDate) && _cursor.isNull(_cursorIndexOfVisibleEndDate) && _cursor.isNull(_cursorIndexOfVisiblePeriod))) {
          _tmpItems = new CouponEntity.Items();
          _tmpItems.priority = _cursor.getInt(_cursorIndexOfPriority);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
          _tmpItems.is_visible = _tmp != 0;
          _tmpItems.coupon_name = _cursor.getString(_cursorIndexOfCouponName);
          _tmpItems.description = _cursor.getString(_cursorIndexOfDescription);
          _tmpItems.detail_description = _cursor.getString(_cursorIndexOfDetailDescription);
          _tmpItems.after_use_image = _cursor.getString(_cursorIndexOfAfterUseImage);
          _tmpItems.before_use_image = _cursor.getString(_cursorIndexOfBeforeUseImage);
          _tmpItems.visible_start_date = _cursor.getString(_cursorIndexOfVisibleStartDate);
          _tmpItems.visible_end_date = _cursor.getString(_cursorIndexOfVisibleEndDate);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfVisiblePeriod);
          _tmpItems.visible_period = _tmp_1 != 0;
        } else {
          _tmpItems = null;
        }
        // The three id columns are read for every row regardless of whether Items was built.
        _item = new CouponEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.coupon_id = _cursor.getInt(_cursorIndexOfCouponId);
        _item.items = _tmpItems;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed in finally so they are returned even if reading a column
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountByContentId(int content_id) {
    // Counts rows for one content_id that have is_visible = 1 and either visible_period = 0 or a
    // window that is open now: start NULL or not after now, and end NULL or after now. Because AND
    // binds tighter than OR, a row with visible_period 0 counts whatever its dates, while one with
    // visible_period 1 and an end not after now is excluded. Dates are compared as text against
    // CURRENT_TIMESTAMP, so they order correctly only in its same format.
    final String _sql = "SELECT count(*) FROM coupon WHERE content_id=? and is_visible = 1 and (visible_period = 0 OR (visible_start_date is null OR (visible_start_date <= CURRENT_TIMESTAMP))" + " and (visible_end_date is null OR (visible_end_date > CURRENT_TIMESTAMP)))";
    // One bind slot, for content_id; the pooled query must be released in the finally below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // count(*) always returns one row, so the 0 fallback covers only a cursor that yields
      // nothing.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<CouponEntity> getByContentId(int content_id) {
    // Uses the same visibility filter as getCountByContentId, so the count there equals this
    // list's size for the same content_id and moment; rows are ordered by priority, then
    // coupon_id, lowest first.
    final String _sql = "SELECT * FROM coupon WHERE content_id=? and is_visible = 1 and" + " (visible_period = 0 OR (visible_start_date is null OR (visible_start_date <= CURRENT_TIMESTAMP))" + " and (visible_end_date is null OR (visible_end_date > CURRENT_TIMESTAMP))) order by priority asc, coupon_id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
      final int _cursorIndexOfCouponName = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_description");
      final int _cursorIndexOfAfterUseImage = CursorUtil.getColumnIndexOrThrow(_cursor, "after_use_image");
      final int _cursorIndexOfBeforeUseImage = CursorUtil.getColumnIndexOrThrow(_cursor, "before_use_image");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfVisiblePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_period");
      final List<CouponEntity> _result = new ArrayList<CouponEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CouponEntity _item;
        final CouponEntity.Items _tmpItems;
        // Same all-NULL rule as getAll decides whether Items is rebuilt or left null.
        if (!(_cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfIsVisible) && _cursor.isNull(_cursorIndexOfCouponName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfAfterUseImage) && _cursor.isNull(_cursorIndexOfBeforeUseImage) && _cursor.isNull(_cursorIndexOfVisibleStartDate) && _cursor.isNull(_cursorIndexOfVisibleEndDate) && _cursor.isNull(_cursorIndexOfVisiblePeriod))) {
          _tmpItems = new CouponEntity.Items();
          _tmpItems.priority = _cursor.getInt(_cursorIndexOfPriority);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
          _tmpItems.is_visible = _tmp != 0;
          _tmpItems.coupon_name = _cursor.getString(_cursorIndexOfCouponName);
          _tmpItems.description = _cursor.getString(_cursorIndexOfDescription);
          _tmpItems.detail_description = _cursor.getString(_cursorIndexOfDetailDescription);
          _tmpItems.after_use_image = _cursor.getString(_cursorIndexOfAfterUseImage);
          _tmpItems.before_use_image = _cursor.getString(_cursorIndexOfBeforeUseImage);
          _tmpItems.visible_start_date = _cursor.getString(_cursorIndexOfVisibleStartDate);
          _tmpItems.visible_end_date = _cursor.getString(_cursorIndexOfVisibleEndDate);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfVisiblePeriod);
          _tmpItems.visible_period = _tmp_1 != 0;
        } else {
          _tmpItems = null;
        }
        _item = new CouponEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.coupon_id = _cursor.getInt(_cursorIndexOfCouponId);
        _item.items = _tmpItems;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public CouponEntity getById(int coupon_id) {
    // The query is not limited to one row; only the first row the cursor yields is turned into an
    // entity.
    final String _sql = "SELECT * FROM coupon WHERE coupon_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, coupon_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
      final int _cursorIndexOfCouponName = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_name");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfDetailDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "detail_description");
      final int _cursorIndexOfAfterUseImage = CursorUtil.getColumnIndexOrThrow(_cursor, "after_use_image");
      final int _cursorIndexOfBeforeUseImage = CursorUtil.getColumnIndexOrThrow(_cursor, "before_use_image");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfVisiblePeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_period");
      final CouponEntity _result;
      // With no matching row the method returns null instead of throwing, so callers must check
      // the result.
      if(_cursor.moveToFirst()) {
        final CouponEntity.Items _tmpItems;
        if (!(_cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfIsVisible) && _cursor.isNull(_cursorIndexOfCouponName) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfDetailDescription) && _cursor.isNull(_cursorIndexOfAfterUseImage) && _cursor.isNull(_cursorIndexOfBeforeUseImage) && _cursor.isNull(_cursorIndexOfVisibleStartDate) && _cursor.isNull(_cursorIndexOfVisibleEndDate) && _cursor.isNull(_cursorIndexOfVisiblePeriod))) {
          _tmpItems = new CouponEntity.Items();
          _tmpItems.priority = _cursor.getInt(_cursorIndexOfPriority);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfIsVisible);
          _tmpItems.is_visible = _tmp != 0;
          _tmpItems.coupon_name = _cursor.getString(_cursorIndexOfCouponName);
          _tmpItems.description = _cursor.getString(_cursorIndexOfDescription);
          _tmpItems.detail_description = _cursor.getString(_cursorIndexOfDetailDescription);
          _tmpItems.after_use_image = _cursor.getString(_cursorIndexOfAfterUseImage);
          _tmpItems.before_use_image = _cursor.getString(_cursorIndexOfBeforeUseImage);
          _tmpItems.visible_start_date = _cursor.getString(_cursorIndexOfVisibleStartDate);
          _tmpItems.visible_end_date = _cursor.getString(_cursorIndexOfVisibleEndDate);
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfVisiblePeriod);
          _tmpItems.visible_period = _tmp_1 != 0;
        } else {
          _tmpItems = null;
        }
        _result = new CouponEntity();
        _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.coupon_id = _cursor.getInt(_cursorIndexOfCouponId);
        _result.items = _tmpItems;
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
