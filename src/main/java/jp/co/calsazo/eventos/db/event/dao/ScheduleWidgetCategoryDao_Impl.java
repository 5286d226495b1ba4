/*
 * Implements ScheduleWidgetCategoryDao with hand-written SQL against a RoomDatabase. Each write
 * runs in a database transaction, so a batch is either stored whole or rolled back. Each read maps
 * every cursor row onto a new ScheduleWidgetCategoryEntity. Statements and queries are borrowed
 * from Room's pools and returned in finally blocks, so they go back even when the SQL throws. The
 * two adapters and the shared delete statement are built once in the constructor and reused by
 * every call.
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

import jp.co.calsazo.eventos.db.event.entity.ScheduleWidgetCategoryEntity;

@SuppressWarnings("unchecked")
public final class ScheduleWidgetCategoryDao_Impl implements ScheduleWidgetCategoryDao {
  private final RoomDatabase __db;

  /**
   * Compiles the INSERT OR REPLACE once, then binds each entity's three fields to it in turn.
   */
  private final EntityInsertionAdapter __insertionAdapterOfScheduleWidgetCategoryEntity;

  /**
   * Matches rows by pk_id alone, so the other fields of the passed entity play no part in the
   * delete.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfScheduleWidgetCategoryEntity;

  /**
   * A single compiled DELETE for the whole table, which deleteAll borrows and hands back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ScheduleWidgetCategoryDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleWidgetCategoryEntity = new EntityInsertionAdapter<ScheduleWidgetCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a pk_id of 0 into NULL, so 0 itself is never written as a key. Any other
        // pk_id is written as given and, under OR REPLACE, overwrites the row that already has
        // that key.
        return "INSERT OR REPLACE INTO `schedule_widget_category`(`pk_id`,`content_id`,`category_id`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleWidgetCategoryEntity value) {
        // Bind positions 1 to 3 follow the column order in the INSERT above.
        stmt.bindLong(1, value.pk_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.category_id);
      }
    };
    this.__deletionAdapterOfScheduleWidgetCategoryEntity = new EntityDeletionOrUpdateAdapter<ScheduleWidgetCategoryEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `schedule_widget_category` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleWidgetCategoryEntity value) {
        // The only placeholder is the pk_id in the WHERE clause.
        stmt.bindLong(1, value.pk_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM schedule_widget_category";
        return _query;
      }
    };
  }

  @Override
  public void insert(ScheduleWidgetCategoryEntity... entitys) {
    // Room's check that this blocking call is not made from the context of a suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScheduleWidgetCategoryEntity.insert(entitys);
      // This is reached only after every entity has been written. If any insert throws,
      // endTransaction rolls back the whole batch, so a batch of three whose third row fails
      // leaves none of the three stored.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ScheduleWidgetCategoryEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An entity whose pk_id matches no row changes nothing and does not throw.
      __deletionAdapterOfScheduleWidgetCategoryEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after it ends,
    // inside finally, so it returns to the pool even when the delete throws.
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
  public List<ScheduleWidgetCategoryEntity> getAll() {
    final String _sql = "SELECT * FROM schedule_widget_category";
    // Borrows a pooled query object sized for zero arguments; the finally block returns it to the
    // pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used directly rather than copied first; the finally block closes
    // it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws
      // instead of reading the wrong data.
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      // The list is sized from the row count up front. An empty table gives an empty list, never
      // null.
      final List<ScheduleWidgetCategoryEntity> _result = new ArrayList<ScheduleWidgetCategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleWidgetCategoryEntity _item;
        _item = new ScheduleWidgetCategoryEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.category_id = _cursor.getInt(_cursorIndexOfCategoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ScheduleWidgetCategoryEntity> getByContentId(int content_id) {
    final String _sql = "SELECT * FROM schedule_widget_category WHERE content_id=?";
    // One argument slot; content_id fills slot 1, the only placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfCategoryId = CursorUtil.getColumnIndexOrThrow(_cursor, "category_id");
      // Every matching row is kept, unlike ScheduleWidgetDao.getByContentId, which keeps only the
      // first. No match gives an empty list.
      final List<ScheduleWidgetCategoryEntity> _result = new ArrayList<ScheduleWidgetCategoryEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleWidgetCategoryEntity _item;
        _item = new ScheduleWidgetCategoryEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.category_id = _cursor.getInt(_cursorIndexOfCategoryId);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
