/*
 * Implements SnsWidgetDao over a RoomDatabase by converting between SnsWidgetEntity objects and
 * sns_widget rows that hold content_id and header_visible. The boolean header_visible is stored as
 * an integer: it is written as 1 or 0 and read back as true for any non-zero value. Writes use
 * statements built once in the constructor and run each call in its own transaction. Reads build a
 * query on each call and close the cursor and release the query in finally, even when mapping
 * throws.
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

import jp.co.calsazo.eventos.db.event.entity.SnsWidgetEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SnsWidgetDao_Impl implements SnsWidgetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SnsWidgetEntity> __insertionAdapterOfSnsWidgetEntity;

  private final EntityDeletionOrUpdateAdapter<SnsWidgetEntity> __deletionAdapterOfSnsWidgetEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public SnsWidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSnsWidgetEntity = new EntityInsertionAdapter<SnsWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE turns a conflict under the table's constraints into replacement of the
        // existing row.
        return "INSERT OR REPLACE INTO `sns_widget`(`content_id`,`header_visible`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SnsWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
        final int _tmp;
        // true is written as 1 and false as 0, because the column stores an integer rather than a
        // boolean.
        _tmp = value.header_visible ? 1 : 0;
        stmt.bindLong(2, _tmp);
      }
    };
    this.__deletionAdapterOfSnsWidgetEntity = new EntityDeletionOrUpdateAdapter<SnsWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are removed by content_id alone, so the header_visible of the passed entity plays
        // no part.
        return "DELETE FROM `sns_widget` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SnsWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM sns_widget";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SnsWidgetEntity... snsWidget) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities from one call commit together; if any insert throws, setTransactionSuccessful
      // is skipped and endTransaction rolls back the whole batch.
      __insertionAdapterOfSnsWidgetEntity.insert(snsWidget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final SnsWidgetEntity snsWidget) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfSnsWidgetEntity.handle(snsWidget);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction, so the shared compiled
    // statement is returned for reuse even when the delete fails.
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
  public List<SnsWidgetEntity> getAll() {
    final String _sql = "SELECT * FROM sns_widget";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfHeaderVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "header_visible");
      // The cursor count sizes the list up front; an empty table yields an empty list, never null.
      final List<SnsWidgetEntity> _result = new ArrayList<SnsWidgetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SnsWidgetEntity _item;
        _item = new SnsWidgetEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHeaderVisible);
        // Any non-zero value reads as true, so a stored 2 comes back as true and is rewritten as 1
        // on the next insert of that entity.
        _item.header_visible = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SnsWidgetEntity getByContentId(final int contentId) {
    final String _sql = "SELECT * FROM sns_widget WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfHeaderVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "header_visible");
      final SnsWidgetEntity _result;
      // Only the first match is mapped; a null result means no row has this content_id.
      if(_cursor.moveToFirst()) {
        _result = new SnsWidgetEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHeaderVisible);
        _result.header_visible = _tmp != 0;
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
