/*
 * Stores and loads portal records that hold two optional ImageObject values, an event-loading
 * image and a logo image, each flattened into five columns beside portal_id. The insert adapter
 * spreads each image over its column group and writes NULLs when the image is absent. get rebuilds
 * each image from the same group and leaves it null only when all five of its columns are NULL.
 * Inserts and delete-all run in a transaction that commits only if nothing throws, and get closes
 * its cursor and releases its query whatever happens.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.db.portal.entity.PortalEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PortalDao_Impl implements PortalDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PortalEntity> __insertionAdapterOfPortalEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PortalDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortalEntity = new EntityInsertionAdapter<PortalEntity>(__db) {
      @Override
      public String createQuery() {
        // The eleven placeholders follow column order: 1 is portal_id, 2 to 6 are the
        // event-loading image's file, width, height, mime and size, and 7 to 11 are the same
        // fields for the logo image. A row whose portal_id already exists is replaced.
        return "INSERT OR REPLACE INTO `portal`(`portal_id`,`event_loading_image_file`,`event_loading_image_width`,`event_loading_image_height`,`event_loading_image_mime`,`event_loading_image_size`,`logo_image_file`,`logo_image_width`,`logo_image_height`,`logo_image_mime`,`logo_image_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalEntity value) {
        stmt.bindLong(1, value.portal_id);
        final ImageObject _tmpEvent_loading_image = value.event_loading_image;
        // A present image binds width, height and size as numbers even when file and mime are
        // null, so it still reads back as an object. For example, file null, width 0, height 0,
        // mime null and size 0 are stored as NULL, 0, 0, NULL, 0, and get returns an ImageObject
        // holding zeros, not null.
        if (_tmpEvent_loading_image != null) {
          if (_tmpEvent_loading_image.file == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpEvent_loading_image.file);
          }
          stmt.bindLong(3, _tmpEvent_loading_image.width);
          stmt.bindLong(4, _tmpEvent_loading_image.height);
          if (_tmpEvent_loading_image.mime == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpEvent_loading_image.mime);
          }
          stmt.bindLong(6, _tmpEvent_loading_image.size);
        } else {
          // An absent image becomes five NULLs, which get turns back into a null image.
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
        final ImageObject _tmpLogo_image = value.logo_image;
        if (_tmpLogo_image != null) {
          if (_tmpLogo_image.file == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpLogo_image.file);
          }
          stmt.bindLong(8, _tmpLogo_image.width);
          stmt.bindLong(9, _tmpLogo_image.height);
          if (_tmpLogo_image.mime == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpLogo_image.mime);
          }
          stmt.bindLong(11, _tmpLogo_image.size);
        } else {
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM portal";
        return _query;
      }
    };
  }

  @Override
  public void insert(PortalEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities in one call commit or roll back together; an exception from any row skips
      // setTransactionSuccessful, so endTransaction undoes the whole batch.
      __insertionAdapterOfPortalEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after endTransaction in
    // finally, so it is returned for reuse even if the delete throws.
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
  public PortalEntity get() {
    final String _sql = "SELECT * FROM portal limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name, so a result missing any of these eleven columns
      // throws here before any row is read.
      final int _cursorIndexOfPortalId = CursorUtil.getColumnIndexOrThrow(_cursor, "portal_id");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "event_loading_image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "event_loading_image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "event_loading_image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "event_loading_image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "event_loading_image_size");
      final int _cursorIndexOfFile_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_image_file");
      final int _cursorIndexOfWidth_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_image_width");
      final int _cursorIndexOfHeight_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_image_height");
      final int _cursorIndexOfMime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_image_mime");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "logo_image_size");
      final PortalEntity _result;
      if(_cursor.moveToFirst()) {
        // The image is rebuilt when at least one of its five columns is non-null. A row with only
        // event_loading_image_mime set, for instance, yields an ImageObject holding that mime,
        // with its other fields read from NULL columns.
        final ImageObject _tmpEvent_loading_image = _cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize) ? null : new ImageObject();
        if (_tmpEvent_loading_image != null) {
          _tmpEvent_loading_image.file = _cursor.getString(_cursorIndexOfFile);
          _tmpEvent_loading_image.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpEvent_loading_image.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpEvent_loading_image.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpEvent_loading_image.size = _cursor.getInt(_cursorIndexOfSize);
        }
        // The logo group gets the same all-NULL test, checked on its own, so one image can be null
        // while the other is present.
        final ImageObject _tmpLogo_image = _cursor.isNull(_cursorIndexOfFile_2) && _cursor.isNull(_cursorIndexOfWidth_2) && _cursor.isNull(_cursorIndexOfHeight_2) && _cursor.isNull(_cursorIndexOfMime_2) && _cursor.isNull(_cursorIndexOfSize_2) ? null : new ImageObject();
        if (_tmpLogo_image != null) {
          _tmpLogo_image.file = _cursor.getString(_cursorIndexOfFile_2);
          _tmpLogo_image.width = _cursor.getInt(_cursorIndexOfWidth_2);
          _tmpLogo_image.height = _cursor.getInt(_cursorIndexOfHeight_2);
          _tmpLogo_image.mime = _cursor.getString(_cursorIndexOfMime_2);
          _tmpLogo_image.size = _cursor.getInt(_cursorIndexOfSize_2);
        }
        _result = new PortalEntity();
        _result.portal_id = _cursor.getInt(_cursorIndexOfPortalId);
        _result.event_loading_image = _tmpEvent_loading_image;
        _result.logo_image = _tmpLogo_image;
      } else {
        // An empty portal table gives null instead of an entity.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
