/*
 * Stores and reads back passcode-screen settings in the passcode table of a Room database. Each
 * entity holds flags, texts, the passcode string and three optional images, and each image is
 * spread over five columns. The constructor builds three reusable statements on the shared
 * RoomDatabase handle: a replacing insert, a delete keyed on pk_id, and a delete of every row.
 * insert, delete and deleteAll each run their statement in their own transaction and commit only
 * if it completes. getAll reads only the row with the lowest pk_id and rebuilds the entity,
 * turning an image back into null when all five of its columns are NULL.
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

import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.db.base.entity.PasscodeEntity;

@SuppressWarnings("unchecked")
public final class PasscodeDao_PortalDatabase_Impl implements PasscodeDao {
  /**
   * Database handle shared by every adapter and method; beginTransaction, setTransactionSuccessful
   * and endTransaction on it bracket each write.
   */
  private final RoomDatabase __db;

  /**
   * Binds all 24 columns of a PasscodeEntity; Room reuses its compiled statement across insert
   * calls.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPasscodeEntity;

  /**
   * Deletes by primary key only, so every other field of the passed entity is ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPasscodeEntity;

  /**
   * Pooled statement for deleteAll; it must be acquired before use and released afterwards so
   * later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PasscodeDao_PortalDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPasscodeEntity = new EntityInsertionAdapter<PasscodeEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a pk_id of 0 into NULL before it reaches the table, e.g. pk_id 0 is
        // written as NULL while pk_id 5 is written as 5; OR REPLACE makes a conflicting row get
        // replaced instead of rejected.
        return "INSERT OR REPLACE INTO `passcode`(`pk_id`,`logged_in_once`,`placeholder`,`description`,`banner_visible`,`banner_link_url`,`banner_link_dialog_visible`,`banner_link_dialog_message`,`passcode_value`,`background_image_file`,`background_image_width`,`background_image_height`,`background_image_mime`,`background_image_size`,`main_image_file`,`main_image_width`,`main_image_height`,`main_image_mime`,`main_image_size`,`banner_image_file`,`banner_image_width`,`banner_image_height`,`banner_image_mime`,`banner_image_size`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PasscodeEntity value) {
        stmt.bindLong(1, value.pk_id);
        final int _tmp;
        // SQLite has no boolean type, so true is stored as 1 and false as 0; getAll maps any
        // nonzero value back to true.
        _tmp = value.logged_in_once ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Nullable strings need bindNull here instead of passing null to bindString.
        if (value.placeholder == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.placeholder);
        }
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        final int _tmp_1;
        _tmp_1 = value.banner_visible ? 1 : 0;
        stmt.bindLong(5, _tmp_1);
        if (value.banner_link_url == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.banner_link_url);
        }
        final int _tmp_2;
        _tmp_2 = value.banner_link_dialog_visible ? 1 : 0;
        stmt.bindLong(7, _tmp_2);
        if (value.banner_link_dialog_message == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.banner_link_dialog_message);
        }
        if (value.passcode_value == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.passcode_value);
        }
        // When an image is present its width, height and size are always bound as numbers, so
        // those columns are non-NULL and getAll rebuilds an ImageObject even if its file and mime
        // are null.
        final ImageObject _tmpBackground_image = value.background_image;
        if (_tmpBackground_image != null) {
          if (_tmpBackground_image.file == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpBackground_image.file);
          }
          stmt.bindLong(11, _tmpBackground_image.width);
          stmt.bindLong(12, _tmpBackground_image.height);
          if (_tmpBackground_image.mime == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmpBackground_image.mime);
          }
          stmt.bindLong(14, _tmpBackground_image.size);
        } else {
          // A missing image writes NULL into all five of its columns, which getAll reads back as a
          // null image.
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        final ImageObject _tmpMain_image = value.main_image;
        if (_tmpMain_image != null) {
          if (_tmpMain_image.file == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmpMain_image.file);
          }
          stmt.bindLong(16, _tmpMain_image.width);
          stmt.bindLong(17, _tmpMain_image.height);
          if (_tmpMain_image.mime == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmpMain_image.mime);
          }
          stmt.bindLong(19, _tmpMain_image.size);
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        final ImageObject _tmpBanner_image = value.banner_image;
        if (_tmpBanner_image != null) {
          if (_tmpBanner_image.file == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmpBanner_image.file);
          }
          stmt.bindLong(21, _tmpBanner_image.width);
          stmt.bindLong(22, _tmpBanner_image.height);
          if (_tmpBanner_image.mime == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmpBanner_image.mime);
          }
          stmt.bindLong(24, _tmpBanner_image.size);
        } else {
          stmt.bindNull(20);
          stmt.bindNull(21);
          stmt.bindNull(22);
          stmt.bindNull(23);
          stmt.bindNull(24);
        }
      }
    };
    this.__deletionAdapterOfPasscodeEntity = new EntityDeletionOrUpdateAdapter<PasscodeEntity>(__db) {
      @Override
      public String createQuery() {
        // Only the key decides which row goes; a pk_id with no matching row deletes nothing and
        // raises no error.
        return "DELETE FROM `passcode` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PasscodeEntity value) {
        stmt.bindLong(1, value.pk_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every row of passcode is removed.
        final String _query = "DELETE FROM passcode";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PasscodeEntity... passcodeEntities) {
    // Room guard that rejects this blocking call when it is made inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All entities go in one transaction: if any insert throws, setTransactionSuccessful is
    // skipped and endTransaction rolls back the whole batch, e.g. a batch of three where the
    // second fails leaves none of them stored.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPasscodeEntity.insert(passcodeEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PasscodeEntity passcodeEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of deleted rows, which is dropped here.
      __deletionAdapterOfPasscodeEntity.handle(passcodeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction opens and given back in finally after it ends,
    // so the pool gets it back even when the delete throws.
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
  public PasscodeEntity getAll() {
    // Despite the method name this returns at most one entity: the row with the smallest pk_id, or
    // null when the table is empty.
    final String _sql = "SELECT * FROM passcode order by pk_id limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Columns are looked up by name rather than by position, so a missing column throws instead
      // of reading the wrong value.
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfLoggedInOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_in_once");
      final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBannerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_visible");
      final int _cursorIndexOfBannerLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_link_url");
      final int _cursorIndexOfBannerLinkDialogVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_link_dialog_visible");
      final int _cursorIndexOfBannerLinkDialogMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_link_dialog_message");
      final int _cursorIndexOfPasscodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode_value");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_size");
      final int _cursorIndexOfFile_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_file");
      final int _cursorIndexOfWidth_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_width");
      final int _cursorIndexOfHeight_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_height");
      final int _cursorIndexOfMime_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_mime");
      final int _cursorIndexOfSize_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_size");
      final int _cursorIndexOfFile_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_file");
      final int _cursorIndexOfWidth_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_width");
      final int _cursorIndexOfHeight_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_height");
      final int _cursorIndexOfMime_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_mime");
      final int _cursorIndexOfSize_2 = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_size");
      final PasscodeEntity _result;
      if(_cursor.moveToFirst()) {
        final ImageObject _tmpBackground_image;
        // An image is treated as absent only when all five of its columns are NULL; any one
        // non-NULL column, e.g. width 0 with the rest NULL, produces an ImageObject.
        if (!(_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          _tmpBackground_image = new ImageObject();
          _tmpBackground_image.file = _cursor.getString(_cursorIndexOfFile);
          _tmpBackground_image.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpBackground_image.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpBackground_image.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpBackground_image.size = _cursor.getInt(_cursorIndexOfSize);
        }  else  {
          _tmpBackground_image = null;
        }
        final ImageObject _tmpMain_image;
        if (!(_cursor.isNull(_cursorIndexOfFile_1) && _cursor.isNull(_cursorIndexOfWidth_1) && _cursor.isNull(_cursorIndexOfHeight_1) && _cursor.isNull(_cursorIndexOfMime_1) && _cursor.isNull(_cursorIndexOfSize_1))) {
          _tmpMain_image = new ImageObject();
          _tmpMain_image.file = _cursor.getString(_cursorIndexOfFile_1);
          _tmpMain_image.width = _cursor.getInt(_cursorIndexOfWidth_1);
          _tmpMain_image.height = _cursor.getInt(_cursorIndexOfHeight_1);
          _tmpMain_image.mime = _cursor.getString(_cursorIndexOfMime_1);
          _tmpMain_image.size = _cursor.getInt(_cursorIndexOfSize_1);
        }  else  {
          _tmpMain_image = null;
        }
        final ImageObject _tmpBanner_image;
        if (!(_cursor.isNull(_cursorIndexOfFile_2) && _cursor.isNull(_cursorIndexOfWidth_2) && _cursor.isNull(_cursorIndexOfHeight_2) && _cursor.isNull(_cursorIndexOfMime_2) && _cursor.isNull(_cursorIndexOfSize_2))) {
          _tmpBanner_image = new ImageObject();
          _tmpBanner_image.file = _cursor.getString(_cursorIndexOfFile_2);
          _tmpBanner_image.width = _cursor.getInt(_cursorIndexOfWidth_2);
          _tmpBanner_image.height = _cursor.getInt(_cursorIndexOfHeight_2);
          _tmpBanner_image.mime = _cursor.getString(_cursorIndexOfMime_2);
          _tmpBanner_image.size = _cursor.getInt(_cursorIndexOfSize_2);
        }  else  {
          _tmpBanner_image = null;
        }
        _result = new PasscodeEntity();
        _result.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfLoggedInOnce);
        _result.logged_in_once = _tmp != 0;
        _result.placeholder = _cursor.getString(_cursorIndexOfPlaceholder);
        _result.description = _cursor.getString(_cursorIndexOfDescription);
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfBannerVisible);
        _result.banner_visible = _tmp_1 != 0;
        _result.banner_link_url = _cursor.getString(_cursorIndexOfBannerLinkUrl);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfBannerLinkDialogVisible);
        _result.banner_link_dialog_visible = _tmp_2 != 0;
        _result.banner_link_dialog_message = _cursor.getString(_cursorIndexOfBannerLinkDialogMessage);
        _result.passcode_value = _cursor.getString(_cursorIndexOfPasscodeValue);
        _result.background_image = _tmpBackground_image;
        _result.main_image = _tmpMain_image;
        _result.banner_image = _tmpBanner_image;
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
