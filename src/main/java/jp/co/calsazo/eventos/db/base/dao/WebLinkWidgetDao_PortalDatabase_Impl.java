/*
 * Keeps the web_link_widget table in step with WebLinkWidgetEntity objects through the
 * RoomDatabase given to the constructor. Write statements for insert-or-replace, delete by
 * content_id and delete-all are prepared once and run inside a transaction, so a failing call
 * leaves the table as it was. Reads build a pooled query per call, walk the cursor and rebuild
 * entities, converting the stored integer flags back into booleans. Each method asserts up front
 * that no suspending transaction is open.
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

import jp.co.calsazo.eventos.db.base.entity.WebLinkWidgetEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class WebLinkWidgetDao_PortalDatabase_Impl implements WebLinkWidgetDao {
  // Database behind every query and transaction in this class.
  private final RoomDatabase __db;

  // Insert statement with its binding logic; reused for every insert call.
  private final EntityInsertionAdapter __insertionAdapterOfWebLinkWidgetEntity;

  // Delete statement keyed on content_id only.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWebLinkWidgetEntity;

  // Shared delete-all statement; each use must pair acquire with release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WebLinkWidgetDao_PortalDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebLinkWidgetEntity = new EntityInsertionAdapter<WebLinkWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // A clash on a unique key replaces the stored row rather than aborting the insert.
        return "INSERT OR REPLACE INTO `web_link_widget`(`content_id`,`banner_visible`,`name_visible`,`description_visible`,`thumbnail_visible`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebLinkWidgetEntity value) {
        // Positions 1 to 5 match the column order above; booleans become 1 or 0, so an entity with
        // all four flags false binds content_id followed by four zeros.
        stmt.bindLong(1, value.content_id);
        final int _tmp;
        _tmp = value.banner_visible ? 1 : 0;
        stmt.bindLong(2, _tmp);
        final int _tmp_1;
        _tmp_1 = value.name_visible ? 1 : 0;
        stmt.bindLong(3, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.description_visible ? 1 : 0;
        stmt.bindLong(4, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.thumbnail_visible ? 1 : 0;
        stmt.bindLong(5, _tmp_3);
      }
    };
    this.__deletionAdapterOfWebLinkWidgetEntity = new EntityDeletionOrUpdateAdapter<WebLinkWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // A content_id with no matching row simply deletes nothing.
        return "DELETE FROM `web_link_widget` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebLinkWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unfiltered delete that clears the whole table.
        final String _query = "DELETE FROM web_link_widget";
        return _query;
      }
    };
  }

  @Override
  public void insert(WebLinkWidgetEntity... entities) {
    __db.assertNotSuspendingTransaction();
    // One transaction wraps the whole varargs batch: an exception from any entity skips
    // setTransactionSuccessful, and endTransaction then rolls every row back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfWebLinkWidgetEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WebLinkWidgetEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds only the entity's content_id; the transaction keeps a failed delete from partly
      // applying.
      __deletionAdapterOfWebLinkWidgetEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired outside the transaction; the finally block ends the transaction first and then
    // releases the statement, even on failure.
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
  public List<WebLinkWidgetEntity> getAll() {
    final String _sql = "SELECT * FROM web_link_widget";
    // Zero bind arguments; the pooled object is released in the finally block after the cursor
    // closes.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indices are resolved by column name once and reused for every row; a renamed or missing
      // column throws here.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBannerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_visible");
      final int _cursorIndexOfNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "name_visible");
      final int _cursorIndexOfDescriptionVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "description_visible");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_visible");
      // Presized to the row count; no rows gives an empty list rather than null.
      final List<WebLinkWidgetEntity> _result = new ArrayList<WebLinkWidgetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebLinkWidgetEntity _item;
        _item = new WebLinkWidgetEntity();
        final int _tmpContent_id;
        _tmpContent_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.content_id = _tmpContent_id;
        final boolean _tmpBanner_visible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBannerVisible);
        // Nonzero means true, so a stored 1 reads as true and a stored 0 as false.
        _tmpBanner_visible = _tmp != 0;
        _item.banner_visible = _tmpBanner_visible;
        final boolean _tmpName_visible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNameVisible);
        _tmpName_visible = _tmp_1 != 0;
        _item.name_visible = _tmpName_visible;
        final boolean _tmpDescription_visible;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDescriptionVisible);
        _tmpDescription_visible = _tmp_2 != 0;
        _item.description_visible = _tmpDescription_visible;
        final boolean _tmpThumbnail_visible;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfThumbnailVisible);
        _tmpThumbnail_visible = _tmp_3 != 0;
        _item.thumbnail_visible = _tmpThumbnail_visible;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WebLinkWidgetEntity getByContentId(final int content_id) {
    final String _sql = "SELECT * FROM web_link_widget WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the requested id to the single placeholder at position 1.
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBannerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_visible");
      final int _cursorIndexOfNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "name_visible");
      final int _cursorIndexOfDescriptionVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "description_visible");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_visible");
      final WebLinkWidgetEntity _result;
      // Maps the first row only; with no match the result is null and the caller must handle that.
      if(_cursor.moveToFirst()) {
        _result = new WebLinkWidgetEntity();
        final int _tmpContent_id;
        _tmpContent_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.content_id = _tmpContent_id;
        final boolean _tmpBanner_visible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfBannerVisible);
        _tmpBanner_visible = _tmp != 0;
        _result.banner_visible = _tmpBanner_visible;
        final boolean _tmpName_visible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfNameVisible);
        _tmpName_visible = _tmp_1 != 0;
        _result.name_visible = _tmpName_visible;
        final boolean _tmpDescription_visible;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDescriptionVisible);
        _tmpDescription_visible = _tmp_2 != 0;
        _result.description_visible = _tmpDescription_visible;
        final boolean _tmpThumbnail_visible;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfThumbnailVisible);
        _tmpThumbnail_visible = _tmp_3 != 0;
        _result.thumbnail_visible = _tmpThumbnail_visible;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Runs on every path, returning the pooled query and closing the cursor even when mapping
      // fails.
      _cursor.close();
      _statement.release();
    }
  }
}
