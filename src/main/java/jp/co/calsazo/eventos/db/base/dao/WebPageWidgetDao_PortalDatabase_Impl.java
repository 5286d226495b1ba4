/*
 * Stores and reads widget visibility settings, keyed by content_id, in the web_page_widget table
 * of the RoomDatabase given to the constructor. The constructor builds an insert-or-replace
 * adapter, a delete-by-id adapter and a reusable delete-all statement. insert, delete and
 * deleteAll wrap these in a transaction that commits only if no exception occurs. getAll and
 * getByContentId query the table and convert each row, turning the stored 0/1 flags back into
 * booleans.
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

import jp.co.calsazo.eventos.db.base.entity.WebPageWidgetEntity;

public final class WebPageWidgetDao_PortalDatabase_Impl implements WebPageWidgetDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfWebPageWidgetEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWebPageWidgetEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WebPageWidgetDao_PortalDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Because of OR REPLACE, inserting an entity whose content_id already exists replaces that
    // row's two flags.
    this.__insertionAdapterOfWebPageWidgetEntity = new EntityInsertionAdapter<WebPageWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `web_page_widget`(`content_id`,`image_visible`,`title_visible`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebPageWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
        final int _tmp;
        // Booleans are stored as integers: true binds 1 and false binds 0.
        _tmp = value.image_visible ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.title_visible ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
      }
    };
    // The delete matches on content_id alone, so only that field of the argument matters.
    this.__deletionAdapterOfWebPageWidgetEntity = new EntityDeletionOrUpdateAdapter<WebPageWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `web_page_widget` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebPageWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM web_page_widget";
        return _query;
      }
    };
  }

  @Override
  public void insert(final WebPageWidgetEntity... webPageWidgetEntity) {
    __db.assertNotSuspendingTransaction();
    // Several varargs entities are written as one unit: a failure on any of them rolls back all,
    // because setTransactionSuccessful is never reached.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWebPageWidgetEntity.insert(webPageWidgetEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WebPageWidgetEntity webPageWidgetEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deleting an entity with an unknown content_id changes no rows.
      __deletionAdapterOfWebPageWidgetEntity.handle(webPageWidgetEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement must be released in finally after endTransaction, or later deleteAll
    // calls could not reuse it.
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
  public List<WebPageWidgetEntity> getAll() {
    final String _sql = "SELECT * FROM web_page_widget";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // A missing column throws here, before any row is read.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfImageVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "image_visible");
      final int _cursorIndexOfTitleVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "title_visible");
      // Pre-sized to the cursor's row count. No rows gives an empty list, not null.
      final List<WebPageWidgetEntity> _result = new ArrayList<WebPageWidgetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebPageWidgetEntity _item;
        _item = new WebPageWidgetEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfImageVisible);
        // A stored value of 0 becomes false and anything else becomes true.
        _item.image_visible = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTitleVisible);
        _item.title_visible = _tmp_1 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WebPageWidgetEntity getByContentId(final int contentId) {
    final String _sql = "SELECT * FROM web_page_widget WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfImageVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "image_visible");
      final int _cursorIndexOfTitleVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "title_visible");
      final WebPageWidgetEntity _result;
      // If no row has this content_id the result is null. Otherwise only the first matching row is
      // mapped.
      if(_cursor.moveToFirst()) {
        _result = new WebPageWidgetEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfImageVisible);
        _result.image_visible = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfTitleVisible);
        _result.title_visible = _tmp_1 != 0;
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
