/*
 * Maps WebPageEntity objects to and from the web_page table of the RoomDatabase passed in,
 * spreading the nested ImageObject across five image_* columns and collapsing them back on read.
 * The constructor prepares three statement helpers that the write methods reuse: an insert that
 * replaces clashing rows, a delete by content_id, and a delete of the whole table. Every write is
 * wrapped in a transaction that commits only when its statement returns normally. Both read
 * methods borrow a pooled query, map rows by looked-up column index, and release cursor and query
 * in finally.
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

import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.db.base.entity.WebPageEntity;

@SuppressWarnings("unchecked")
public final class WebPageDao_PortalDatabase_Impl implements WebPageDao {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR REPLACE, so an entity whose row clashes on a unique constraint overwrites that
   * row rather than raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWebPageEntity;

  /**
   * Its statement matches rows on content_id only.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWebPageEntity;

  /**
   * One compiled statement reused across calls; acquire and release must always come in pairs.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WebPageDao_PortalDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebPageEntity = new EntityInsertionAdapter<WebPageEntity>(__db) {
      @Override
      public String createQuery() {
        // Bind index n below fills the n-th column listed here: content_id first, then body,
        // title, output_html and the five image columns.
        return "INSERT OR REPLACE INTO `web_page`(`content_id`,`body`,`title`,`output_html`,`image_file`,`image_width`,`image_height`,`image_mime`,`image_size`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebPageEntity value) {
        stmt.bindLong(1, value.content_id);
        // A null field becomes SQL NULL, so a later read gives null back.
        if (value.body == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.body);
        }
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.output_html == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.output_html);
        }
        final ImageObject _tmpImageObject;
        _tmpImageObject = value.image;
        // When an image exists, the three numeric columns are always bound, even as 0, so such a
        // row never has all five image columns NULL and reads back with a non-null image.
        if (_tmpImageObject != null) {
          if (_tmpImageObject.file == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpImageObject.file);
          }
          stmt.bindLong(6, _tmpImageObject.width);
          stmt.bindLong(7, _tmpImageObject.height);
          if (_tmpImageObject.mime == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpImageObject.mime);
          }
          stmt.bindLong(9, _tmpImageObject.size);
        } else {
          // No image means NULL in columns 5 to 9, the one pattern the read methods map to a null
          // image.
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
      }
    };
    this.__deletionAdapterOfWebPageEntity = new EntityDeletionOrUpdateAdapter<WebPageEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `web_page` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebPageEntity value) {
        // Only content_id is bound; for example an entity with content_id 12 removes the row keyed
        // 12 regardless of its body or title.
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM web_page";
        return _query;
      }
    };
  }

  @Override
  public void insert(final WebPageEntity... webPage) {
    // Room's guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Every entity passed in shares this transaction: a throw on any one of them skips
      // setTransactionSuccessful, so endTransaction discards all of them; an empty call commits
      // nothing.
      __insertionAdapterOfWebPageEntity.insert(webPage);
      __db.setTransactionSuccessful();
    } finally {
      // Runs in finally so the transaction always ends, committing only if it was marked
      // successful.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final WebPageEntity webPage) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the key and executes the delete; deleting a row that is absent leaves the
      // table unchanged without an error.
      __deletionAdapterOfWebPageEntity.handle(webPage);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally after it ends, so the
    // statement is returned for reuse even when the delete throws.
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
  public List<WebPageEntity> getAll() {
    final String _sql = "SELECT * FROM web_page";
    // Borrowed from the query pool with no arguments and released in finally whatever happens
    // during mapping.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are resolved by name once; a renamed or missing column makes this throw
      // before any row is read.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
      // Pre-sized to the row count; with no rows the loop never runs and an empty list is
      // returned.
      final List<WebPageEntity> _result = new ArrayList<WebPageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebPageEntity _item;
        _item = new WebPageEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.body = _cursor.getString(_cursorIndexOfBody);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        final ImageObject _tmpImage;
        // A null image requires all five image columns to be NULL; a row with image_size 0 but the
        // rest NULL still yields an ImageObject.
        if (_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize)) {
          _tmpImage = null;
        } else {
          _tmpImage = new ImageObject();
          _tmpImage.file = _cursor.getString(_cursorIndexOfFile);
          _tmpImage.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpImage.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpImage.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpImage.size = _cursor.getInt(_cursorIndexOfSize);
        }
        _item.image = _tmpImage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WebPageEntity getByContentId(final int id) {
    final String _sql = "SELECT * FROM web_page WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id fills the single placeholder at index 1, the content_id comparison.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBody = CursorUtil.getColumnIndexOrThrow(_cursor, "body");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
      final WebPageEntity _result;
      // Only the first matching row is read; if none matches, the result is null rather than an
      // exception.
      if(_cursor.moveToFirst()) {
        _result = new WebPageEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.body = _cursor.getString(_cursorIndexOfBody);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        final ImageObject _tmpImage;
        if (_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize)) {
          _tmpImage = null;
        } else {
          _tmpImage = new ImageObject();
          _tmpImage.file = _cursor.getString(_cursorIndexOfFile);
          _tmpImage.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpImage.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpImage.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpImage.size = _cursor.getInt(_cursorIndexOfSize);
        }
        _result.image = _tmpImage;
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
