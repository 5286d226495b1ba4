/*
 * Implements WebLinkDao on a RoomDatabase, mapping WebLinkEntity objects to rows of the web_link
 * table and back again. Each entity is flattened into thirteen columns: its two ids, six columns
 * for its nested Items, and five banner_image_ columns for the Items' ImageObject. Reads rebuild
 * that nesting and turn an all-NULL column group back into a null object. The constructor builds
 * three reusable statement holders for insert, delete and deleteAll, and each of those methods
 * wraps its write in its own transaction. The three read methods each run a fresh SELECT and map
 * rows with the same column logic, so a mapping change must be made in all three.
 */
package jp.co.calsazo.eventos.db.base.dao;

import android.annotation.SuppressLint;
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
import jp.co.calsazo.eventos.db.base.entity.WebLinkEntity;

@SuppressWarnings("unchecked")
@SuppressLint("RestrictedApi")
public final class WebLinkDao_PortalDatabase_Impl implements WebLinkDao {
  /**
   * Shared by the three statement holders and every query below; all transactions and cursors come
   * from this one database.
   */
  private final RoomDatabase __db;

  /**
   * Compiled once and reused for every insert call; because the statement is INSERT OR REPLACE, a
   * row that conflicts on a key or constraint is replaced instead of raising an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfWebLinkEntity;

  /**
   * Matches rows on web_link_id alone, so the other fields of the entity passed to delete have no
   * effect on which row goes.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfWebLinkEntity;

  /**
   * A single compiled statement that deleteAll borrows with acquire and must hand back with
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public WebLinkDao_PortalDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfWebLinkEntity = new EntityInsertionAdapter<WebLinkEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the positions 1 to 13 used in bind below, so adding or
        // reordering a column means renumbering every bind call to match.
        return "INSERT OR REPLACE INTO `web_link`(`web_link_id`,`content_id`,`external`,`external_dialog_visible`,`external_dialog_message`,`name`,`url`,`description`,`banner_image_file`,`banner_image_width`,`banner_image_height`,`banner_image_mime`,`banner_image_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebLinkEntity value) {
        // The two ids are bound outside the null checks, so every row gets them whatever state
        // items is in.
        stmt.bindLong(1, value.web_link_id);
        stmt.bindLong(2, value.content_id);
        final WebLinkEntity.Items _tmpItems = value.items;
        // A null items writes NULL into all eleven columns from 3 to 13, which the read methods
        // turn back into a null items.
        if (_tmpItems != null) {
          final int _tmp;
          // Booleans are stored as 1 or 0. Since columns 3 and 4 are never NULL for a non-null
          // items, such a row never has all eleven columns NULL and so never reads back as a null
          // items.
          _tmp = _tmpItems.external ? 1 : 0;
          stmt.bindLong(3, _tmp);
          final int _tmp_1;
          _tmp_1 = _tmpItems.external_dialog_visible ? 1 : 0;
          stmt.bindLong(4, _tmp_1);
          if (_tmpItems.external_dialog_message == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpItems.external_dialog_message);
          }
          if (_tmpItems.name == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpItems.name);
          }
          if (_tmpItems.url == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpItems.url);
          }
          if (_tmpItems.description == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpItems.description);
          }
          final ImageObject _tmpBanner_image = _tmpItems.banner_image;
          // The banner's width, height and size are always bound as numbers, so a non-null banner
          // with a null file and mime still reads back as an ImageObject rather than null.
          if (_tmpBanner_image != null) {
            if (_tmpBanner_image.file == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmpBanner_image.file);
            }
            stmt.bindLong(10, _tmpBanner_image.width);
            stmt.bindLong(11, _tmpBanner_image.height);
            if (_tmpBanner_image.mime == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpBanner_image.mime);
            }
            stmt.bindLong(13, _tmpBanner_image.size);
          } else {
            // A null banner leaves columns 9 to 13 all NULL, the exact pattern that the reads map
            // back to a null banner_image.
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
          }
        } else {
          stmt.bindNull(3);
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
    this.__deletionAdapterOfWebLinkEntity = new EntityDeletionOrUpdateAdapter<WebLinkEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `web_link` WHERE `web_link_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, WebLinkEntity value) {
        // Only the key is bound, matching the single placeholder in the DELETE above.
        stmt.bindLong(1, value.web_link_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM web_link";
        return _query;
      }
    };
  }

  @Override
  public void insert(WebLinkEntity... entities) {
    // Checked before any transaction opens, so a blocking call made from inside a suspending
    // transaction fails straight away instead of running.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities go in under one transaction. If any insert throws, setTransactionSuccessful
      // is skipped and the whole batch rolls back. An empty argument list commits an empty
      // transaction.
      __insertionAdapterOfWebLinkEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      // Done in finally so the transaction always closes. It commits only if it was marked
      // successful, and rolls back otherwise.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(WebLinkEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The count of deleted rows is dropped here, so an entity with no matching row simply
      // deletes nothing and raises no error.
      __deletionAdapterOfWebLinkEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction begins and returned in the finally
    // block after endTransaction, so it goes back to the holder even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // The statement has no WHERE clause, so every row in web_link is removed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<WebLinkEntity> getAll() {
    final String _sql = "SELECT * FROM web_link";
    // Zero bound arguments. The pooled query object is handed back by release in the finally block
    // once the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the cursor to be used directly rather than copied into memory
    // first.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the row loop; a column missing from
      // the result makes getColumnIndexOrThrow throw instead of returning an index.
      final int _cursorIndexOfWebLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_link_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfExternalDialogVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "external_dialog_visible");
      final int _cursorIndexOfExternalDialogMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "external_dialog_message");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_size");
      // Sized to the row count up front. A table with no rows gives an empty list, never null.
      final List<WebLinkEntity> _result = new ArrayList<WebLinkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebLinkEntity _item;
        final WebLinkEntity.Items _tmpItems;
        // Items becomes null only when all eleven of its columns are NULL. For example, a row with
        // external = 0 and every other Items column NULL still yields an Items with external
        // false, null strings and a null banner.
        if (!(_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfExternalDialogVisible) && _cursor.isNull(_cursorIndexOfExternalDialogMessage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          final ImageObject _tmpImageObject;
          // The banner is null only when all five banner columns are NULL. If any one of them
          // holds a value, an ImageObject is built and the remaining columns are read as they
          // come.
          if ((_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
            _tmpImageObject = null;
          } else {
            _tmpImageObject = new ImageObject();
            _tmpImageObject.file = _cursor.getString(_cursorIndexOfFile);
            _tmpImageObject.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpImageObject.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpImageObject.mime = _cursor.getString(_cursorIndexOfMime);
            _tmpImageObject.size = _cursor.getInt(_cursorIndexOfSize);
          }
          _tmpItems = new WebLinkEntity.Items();
          final boolean _tmpExternal;
          // Any nonzero integer reads as true, mirroring the 1 or 0 written by bind.
          _tmpExternal = _cursor.getInt(_cursorIndexOfExternal) != 0;
          _tmpItems.external = _tmpExternal;
          final boolean _tmpExternal_dialog_visible;
          _tmpExternal_dialog_visible = _cursor.getInt(_cursorIndexOfExternalDialogVisible) != 0;
          _tmpItems.external_dialog_visible = _tmpExternal_dialog_visible;
          _tmpItems.external_dialog_message = _cursor.getString(_cursorIndexOfExternalDialogMessage);
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
          _tmpItems.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpItems.description = _cursor.getString(_cursorIndexOfDescription);
          _tmpItems.banner_image = _tmpImageObject;
        } else {
          _tmpItems = null;
        }
        _item = new WebLinkEntity();
        // The ids are read outside the null-group checks, so every returned entity carries them
        // even when its items is null.
        _item.web_link_id = _cursor.getInt(_cursorIndexOfWebLinkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.items = _tmpItems;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled query is released, and both happen even when the
      // mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<WebLinkEntity> getByContentId(int content_id) {
    // The filter can match many rows. No match gives an empty list rather than null.
    final String _sql = "SELECT * FROM web_link WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // content_id is bound at position 1, the only placeholder in the WHERE clause.
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfWebLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_link_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfExternalDialogVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "external_dialog_visible");
      final int _cursorIndexOfExternalDialogMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "external_dialog_message");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_size");
      final List<WebLinkEntity> _result = new ArrayList<WebLinkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final WebLinkEntity _item;
        final WebLinkEntity.Items _tmpItems;
        // Same null-group rule as getAll: items is null only when all eleven non-id columns are
        // NULL, and the banner is null only when all five banner columns are.
        if (!(_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfExternalDialogVisible) && _cursor.isNull(_cursorIndexOfExternalDialogMessage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          final ImageObject _tmpImageObject;
          if ((_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
            _tmpImageObject = null;
          } else {
            _tmpImageObject = new ImageObject();
            _tmpImageObject.file = _cursor.getString(_cursorIndexOfFile);
            _tmpImageObject.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpImageObject.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpImageObject.mime = _cursor.getString(_cursorIndexOfMime);
            _tmpImageObject.size = _cursor.getInt(_cursorIndexOfSize);
          }
          _tmpItems = new WebLinkEntity.Items();
          final boolean _tmpExternal;
          _tmpExternal = _cursor.getInt(_cursorIndexOfExternal) != 0;
          _tmpItems.external = _tmpExternal;
          final boolean _tmpExternal_dialog_visible;
          _tmpExternal_dialog_visible = _cursor.getInt(_cursorIndexOfExternalDialogVisible) != 0;
          _tmpItems.external_dialog_visible = _tmpExternal_dialog_visible;
          _tmpItems.external_dialog_message = _cursor.getString(_cursorIndexOfExternalDialogMessage);
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
          _tmpItems.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpItems.description = _cursor.getString(_cursorIndexOfDescription);
          _tmpItems.banner_image = _tmpImageObject;
        } else {
          _tmpItems = null;
        }
        _item = new WebLinkEntity();
        _item.web_link_id = _cursor.getInt(_cursorIndexOfWebLinkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.items = _tmpItems;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query happen on both the normal path and the
      // exception path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public WebLinkEntity getById(int web_link_id) {
    // Only the first matching row is mapped; no match returns null instead of throwing.
    final String _sql = "SELECT * FROM web_link WHERE web_link_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, web_link_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfWebLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "web_link_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfExternal = CursorUtil.getColumnIndexOrThrow(_cursor, "external");
      final int _cursorIndexOfExternalDialogVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "external_dialog_visible");
      final int _cursorIndexOfExternalDialogMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "external_dialog_message");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "url");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_size");
      final WebLinkEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null return below. Any
      // rows after the first are ignored.
      if(_cursor.moveToFirst()) {
        final WebLinkEntity.Items _tmpItems;
        if (!(_cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfExternalDialogVisible) && _cursor.isNull(_cursorIndexOfExternalDialogMessage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          final ImageObject _tmpImageObject;
          if ((_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
            _tmpImageObject = null;
          } else {
            _tmpImageObject = new ImageObject();
            _tmpImageObject.file = _cursor.getString(_cursorIndexOfFile);
            _tmpImageObject.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpImageObject.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpImageObject.mime = _cursor.getString(_cursorIndexOfMime);
            _tmpImageObject.size = _cursor.getInt(_cursorIndexOfSize);
          }
          _tmpItems = new WebLinkEntity.Items();
          final boolean _tmpExternal;
          _tmpExternal = _cursor.getInt(_cursorIndexOfExternal) != 0;
          _tmpItems.external = _tmpExternal;
          final boolean _tmpExternal_dialog_visible;
          _tmpExternal_dialog_visible = _cursor.getInt(_cursorIndexOfExternalDialogVisible) != 0;
          _tmpItems.external_dialog_visible = _tmpExternal_dialog_visible;
          _tmpItems.external_dialog_message = _cursor.getString(_cursorIndexOfExternalDialogMessage);
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
          _tmpItems.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpItems.description = _cursor.getString(_cursorIndexOfDescription);
          _tmpItems.banner_image = _tmpImageObject;
        } else {
          _tmpItems = null;
        }
        _result = new WebLinkEntity();
        _result.web_link_id = _cursor.getInt(_cursorIndexOfWebLinkId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.items = _tmpItems;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The pooled query is returned only after the cursor is closed, as in the other reads.
      _statement.release();
    }
  }
}
