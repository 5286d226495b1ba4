/*
 * Implements the user_coupon operations over Room. Deletes are keyed by pk_id, while the increment
 * and the lookup are keyed by coupon_id. The constructor prepares an upsert, a delete by pk_id,
 * and two shared statements (the used_count increment and a table clear), which the write methods
 * reuse inside their own transactions. getAll and getById bind arguments into pooled queries and
 * map each row into a new UserCouponEntity.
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

import jp.co.calsazo.eventos.db.event.entity.UserCouponEntity;

public final class UserCouponDao_Impl implements UserCouponDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfUserCouponEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUserCouponEntity;

  private final SharedSQLiteStatement __preparedStmtOfUpdateUsedCount;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UserCouponDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUserCouponEntity = new EntityInsertionAdapter<UserCouponEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a pk_id of 0 into NULL, so an entity that was never given a key is
        // not stored under key 0. Where pk_id is an INTEGER PRIMARY KEY, SQLite then assigns the
        // next rowid. For example, pk_id 0 creates a new row, while pk_id 5 writes or replaces row
        // 5.
        return "INSERT OR REPLACE INTO `user_coupon`(`pk_id`,`coupon_id`,`used_count`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCouponEntity value) {
        stmt.bindLong(1, value.pk_id);
        stmt.bindLong(2, value.coupon_id);
        stmt.bindLong(3, value.used_count);
      }
    };
    this.__deletionAdapterOfUserCouponEntity = new EntityDeletionOrUpdateAdapter<UserCouponEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletes by pk_id alone, so the entity must carry its stored key. coupon_id and
        // used_count are ignored.
        return "DELETE FROM `user_coupon` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserCouponEntity value) {
        stmt.bindLong(1, value.pk_id);
      }
    };
    this.__preparedStmtOfUpdateUsedCount = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // used_count is read and increased in one statement, so callers need not fetch the row
        // first, and every row with that coupon_id is incremented.
        final String _query = "UPDATE user_coupon SET used_count = used_count + 1 WHERE coupon_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM user_coupon";
        return _query;
      }
    };
  }

  @Override
  public void insert(UserCouponEntity... user_coupon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities commit together: a failure on any one skips setTransactionSuccessful, and
      // endTransaction rolls back the rest.
      __insertionAdapterOfUserCouponEntity.insert(user_coupon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(UserCouponEntity user_coupon) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes rows whose pk_id matches. If none match, the table is left unchanged.
      __deletionAdapterOfUserCouponEntity.handle(user_coupon);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateUsedCount(int coupon_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateUsedCount.acquire();
    int _argIndex = 1;
    // coupon_id is bound before the transaction opens. The statement is released only after
    // endTransaction, so it can be reused even when the update throws.
    _stmt.bindLong(_argIndex, coupon_id);
    __db.beginTransaction();
    try {
      // A coupon with used_count 2 becomes 3. An unknown coupon_id updates zero rows and creates
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateUsedCount.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Follows the same acquire, transaction and release order as updateUsedCount, with no
    // arguments to bind.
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
  public List<UserCouponEntity> getAll() {
    final String _sql = "SELECT * FROM user_coupon";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_id");
      final int _cursorIndexOfUsedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "used_count");
      // The list is sized to the row count up front and filled by moveToNext starting before the
      // first row, so an empty table yields an empty list rather than null.
      final List<UserCouponEntity> _result = new ArrayList<UserCouponEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserCouponEntity _item;
        _item = new UserCouponEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.coupon_id = _cursor.getInt(_cursorIndexOfCouponId);
        _item.used_count = _cursor.getInt(_cursorIndexOfUsedCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserCouponEntity getById(int coupon_id) {
    final String _sql = "SELECT * FROM user_coupon WHERE coupon_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, coupon_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfCouponId = CursorUtil.getColumnIndexOrThrow(_cursor, "coupon_id");
      final int _cursorIndexOfUsedCount = CursorUtil.getColumnIndexOrThrow(_cursor, "used_count");
      final UserCouponEntity _result;
      // Matches on coupon_id, not pk_id. With no match it returns null, and if several rows share
      // the coupon_id, only the first one yielded is mapped.
      if(_cursor.moveToFirst()) {
        _result = new UserCouponEntity();
        _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _result.coupon_id = _cursor.getInt(_cursorIndexOfCouponId);
        _result.used_count = _cursor.getInt(_cursorIndexOfUsedCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled query are released on every path, including when a column
      // lookup throws.
      _cursor.close();
      _statement.release();
    }
  }
}
