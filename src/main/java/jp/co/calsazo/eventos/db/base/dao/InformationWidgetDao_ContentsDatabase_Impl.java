/*
 * Stores and reads widget display settings in the information_widget table of the RoomDatabase
 * passed to the constructor. The constructor builds one insert adapter, one delete adapter and one
 * shared delete-all statement over that database. The write methods run these inside a
 * transaction, and the two read methods build entities from a cursor. Each entity maps to six
 * columns: two integers and four flags stored as 1 or 0.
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

import jp.co.calsazo.eventos.db.base.entity.InformationWidgetEntity;

public final class InformationWidgetDao_ContentsDatabase_Impl implements InformationWidgetDao {
  private final RoomDatabase __db;

  /**
   * Binds an entity's six fields to an INSERT OR REPLACE statement, so a row that clashes on a
   * unique key is replaced rather than raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInformationWidgetEntity;

  /**
   * Deletes by content_id only; the other five fields of the passed entity are never read.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInformationWidgetEntity;

  /**
   * Built once and reused: deleteAll acquires it and must release it afterwards so that later
   * calls can get it again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public InformationWidgetDao_ContentsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfInformationWidgetEntity = new EntityInsertionAdapter<InformationWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `information_widget`(`content_id`,`number_of_display`,`title_visible`,`thumbnail_visible`,`sentence_visible`,`date_visible`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InformationWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
        stmt.bindLong(2, value.number_of_display);
        final int _tmp;
        // Flags are stored as integers: true binds 1 and false binds 0, and the read methods turn
        // any nonzero value back into true.
        _tmp = value.title_visible ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.thumbnail_visible ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.sentence_visible ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.date_visible ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
      }
    };
    this.__deletionAdapterOfInformationWidgetEntity = new EntityDeletionOrUpdateAdapter<InformationWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // The single placeholder is filled from content_id, so an entity with content_id 5 removes
        // every row whose content_id is 5.
        return "DELETE FROM `information_widget` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InformationWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM information_widget";
        return _query;
      }
    };
  }

  @Override
  public void insert(InformationWidgetEntity... items) {
    __db.assertNotSuspendingTransaction();
    // All items go in one transaction: if any insert throws, setTransactionSuccessful is skipped
    // and endTransaction rolls back the earlier rows of the same call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfInformationWidgetEntity.insert(items);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(InformationWidgetEntity item) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has the item's content_id, the delete affects zero rows and raises no error.
      __deletionAdapterOfInformationWidgetEntity.handle(item);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released after endTransaction in the finally block, so
    // the statement returns to its shared slot even when the delete throws.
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
  public List<InformationWidgetEntity> getAll() {
    final String _sql = "SELECT * FROM information_widget";
    // Pooled query with zero bound arguments; it is released in the finally block together with
    // the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws
      // instead of reading the wrong field.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfNumberOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_display");
      final int _cursorIndexOfTitleVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "title_visible");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_visible");
      final int _cursorIndexOfSentenceVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence_visible");
      final int _cursorIndexOfDateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "date_visible");
      // Capacity comes from the row count; an empty table yields an empty list, not null.
      final List<InformationWidgetEntity> _result = new ArrayList<InformationWidgetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final InformationWidgetEntity _item;
        _item = new InformationWidgetEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.number_of_display = _cursor.getInt(_cursorIndexOfNumberOfDisplay);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTitleVisible);
        // Any nonzero value reads as true, so 1 gives true and 0 gives false.
        _item.title_visible = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfThumbnailVisible);
        _item.thumbnail_visible = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSentenceVisible);
        _item.sentence_visible = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDateVisible);
        _item.date_visible = _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public InformationWidgetEntity getByContentId(int id) {
    final String _sql = "SELECT * FROM information_widget WHERE content_id=?";
    // One argument slot; the id is bound at index 1 because SQLite argument indices start at 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfNumberOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_display");
      final int _cursorIndexOfTitleVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "title_visible");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_visible");
      final int _cursorIndexOfSentenceVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "sentence_visible");
      final int _cursorIndexOfDateVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "date_visible");
      final InformationWidgetEntity _result;
      // Only the first matching row is read; when several rows share the id, the rest are ignored.
      if(_cursor.moveToFirst()) {
        _result = new InformationWidgetEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.number_of_display = _cursor.getInt(_cursorIndexOfNumberOfDisplay);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfTitleVisible);
        _result.title_visible = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfThumbnailVisible);
        _result.thumbnail_visible = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfSentenceVisible);
        _result.sentence_visible = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfDateVisible);
        _result.date_visible = _tmp_3 != 0;
      } else {
        // No matching row gives null, so callers must check the result before using it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
