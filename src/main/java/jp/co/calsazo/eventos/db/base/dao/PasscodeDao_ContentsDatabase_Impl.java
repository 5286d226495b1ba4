/*
 * Stores and reads rows of the `passcode` table for PasscodeEntity values through Room. The
 * constructor builds three reusable statements on the shared RoomDatabase: an insert-or-replace, a
 * delete by key and a delete of every row. The write methods run those statements inside a
 * transaction. getAll runs its own query and rebuilds one entity from the first row, turning each
 * group of five image columns back into an ImageObject.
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
public final class PasscodeDao_ContentsDatabase_Impl implements PasscodeDao {
  /**
   * The database that every statement and transaction in this class runs against; each adapter
   * below is built on this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Turns a PasscodeEntity into one 24-parameter INSERT OR REPLACE row.
   */
  private final EntityInsertionAdapter<PasscodeEntity> __insertionAdapterOfPasscodeEntity;

  /**
   * Deletes one row, matched only by the entity's pk_id.
   */
  private final EntityDeletionOrUpdateAdapter<PasscodeEntity> __deletionAdapterOfPasscodeEntity;

  /**
   * Holds the parameterless delete of every row so repeated deleteAll calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PasscodeDao_ContentsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPasscodeEntity = new EntityInsertionAdapter<PasscodeEntity>(__db) {
      @Override
      public String createQuery() {
        // Because of OR REPLACE, a new row whose key or unique value clashes with an existing row
        // replaces that row instead of failing. The column order here sets the parameter numbers
        // that bind() must follow, from 1 for pk_id to 24 for banner_image_size.
        return "INSERT OR REPLACE INTO `passcode`(`pk_id`,`logged_in_once`,`placeholder`,`description`,`banner_visible`,`banner_link_url`,`banner_link_dialog_visible`,`banner_link_dialog_message`,`passcode_value`,`background_image_file`,`background_image_width`,`background_image_height`,`background_image_mime`,`background_image_size`,`main_image_file`,`main_image_width`,`main_image_height`,`main_image_mime`,`main_image_size`,`banner_image_file`,`banner_image_width`,`banner_image_height`,`banner_image_mime`,`banner_image_size`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PasscodeEntity value) {
        // A pk_id of 0 reaches SQL as NULL through nullif(?, 0), so 0 is never stored as a key. If
        // pk_id is the table's integer primary key, SQLite picks a new key for that row, while a
        // nonzero pk_id such as 5 is written as 5.
        stmt.bindLong(1, value.pk_id);
        final int _tmp;
        // Booleans are stored as the integers 1 and 0. getAll reads back any nonzero value as
        // true.
        _tmp = value.logged_in_once ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Each nullable string column gets an explicit bindNull, since bindString is given only
        // non-null values.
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
        // An embedded image spreads over five columns. A present image binds its file, width,
        // height, mime and size to parameters 10 to 14. Its file or mime may still be NULL while
        // the numbers are always bound.
        final ImageObject _tmp_3 = value.background_image;
        if (_tmp_3 != null) {
          if (_tmp_3.file == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmp_3.file);
          }
          stmt.bindLong(11, _tmp_3.width);
          stmt.bindLong(12, _tmp_3.height);
          if (_tmp_3.mime == null) {
            stmt.bindNull(13);
          } else {
            stmt.bindString(13, _tmp_3.mime);
          }
          stmt.bindLong(14, _tmp_3.size);
        } else {
          // A missing image writes NULL to all five of its columns. getAll treats exactly that
          // all-NULL pattern as no image.
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
        }
        // Same five-column layout as the background image, shifted to parameters 15 to 19.
        final ImageObject _tmp_4 = value.main_image;
        if (_tmp_4 != null) {
          if (_tmp_4.file == null) {
            stmt.bindNull(15);
          } else {
            stmt.bindString(15, _tmp_4.file);
          }
          stmt.bindLong(16, _tmp_4.width);
          stmt.bindLong(17, _tmp_4.height);
          if (_tmp_4.mime == null) {
            stmt.bindNull(18);
          } else {
            stmt.bindString(18, _tmp_4.mime);
          }
          stmt.bindLong(19, _tmp_4.size);
        } else {
          stmt.bindNull(15);
          stmt.bindNull(16);
          stmt.bindNull(17);
          stmt.bindNull(18);
          stmt.bindNull(19);
        }
        // Same layout again, at parameters 20 to 24, the last placeholders in the query.
        final ImageObject _tmp_5 = value.banner_image;
        if (_tmp_5 != null) {
          if (_tmp_5.file == null) {
            stmt.bindNull(20);
          } else {
            stmt.bindString(20, _tmp_5.file);
          }
          stmt.bindLong(21, _tmp_5.width);
          stmt.bindLong(22, _tmp_5.height);
          if (_tmp_5.mime == null) {
            stmt.bindNull(23);
          } else {
            stmt.bindString(23, _tmp_5.mime);
          }
          stmt.bindLong(24, _tmp_5.size);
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
        return "DELETE FROM `passcode` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PasscodeEntity value) {
        // Only the key is bound, so the other fields of the passed entity do not affect which row
        // is removed. If no row has that pk_id, nothing is deleted.
        stmt.bindLong(1, value.pk_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "DELETE FROM passcode";
        return _query;
      }
    };
  }

  @Override
  public void insert(PasscodeEntity... passcodeEntities) {
    // Room's check that this blocking call is not made inside a suspending transaction runs before
    // the transaction opens.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All the given entities are written in one transaction. If any bind or insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch, so an
      // array of three entities is stored all or not at all. An empty array commits with no rows
      // written.
      __insertionAdapterOfPasscodeEntity.insert(passcodeEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PasscodeEntity passcodeEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the delete-by-key statement for the single entity inside its own transaction, with
      // the same rollback-on-failure rule as insert.
      __deletionAdapterOfPasscodeEntity.handle(passcodeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction starts and released only after
    // endTransaction, in the finally block. This returns it for reuse even when the delete throws.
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
    // Ordering by pk_id and limiting to one row makes this return the row with the smallest key,
    // not a list. With keys 3 and 7 stored, the row with key 3 is returned.
    final String _sql = "SELECT * FROM passcode order by pk_id limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any explicit transaction. The cursor and the pooled statement are
    // freed in the finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before any row is read. A column missing from
      // the result makes getColumnIndexOrThrow throw instead of reading a wrong position.
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfLoggedInOnce = CursorUtil.getColumnIndexOrThrow(_cursor, "logged_in_once");
      final int _cursorIndexOfPlaceholder = CursorUtil.getColumnIndexOrThrow(_cursor, "placeholder");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfBannerVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_visible");
      final int _cursorIndexOfBannerLinkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_link_url");
      final int _cursorIndexOfBannerLinkDialogVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_link_dialog_visible");
      final int _cursorIndexOfBannerLinkDialogMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_link_dialog_message");
      final int _cursorIndexOfPasscodeValue = CursorUtil.getColumnIndexOrThrow(_cursor, "passcode_value");
      final int _cursorIndexOfBackgroundImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_file");
      final int _cursorIndexOfBackgroundImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_width");
      final int _cursorIndexOfBackgroundImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_height");
      final int _cursorIndexOfBackgroundImageMime = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_mime");
      final int _cursorIndexOfBackgroundImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "background_image_size");
      final int _cursorIndexOfMainImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_file");
      final int _cursorIndexOfMainImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_width");
      final int _cursorIndexOfMainImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_height");
      final int _cursorIndexOfMainImageMime = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_mime");
      final int _cursorIndexOfMainImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_size");
      final int _cursorIndexOfBannerImageFile = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_file");
      final int _cursorIndexOfBannerImageWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_width");
      final int _cursorIndexOfBannerImageHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_height");
      final int _cursorIndexOfBannerImageMime = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_mime");
      final int _cursorIndexOfBannerImageSize = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_image_size");
      final PasscodeEntity _result;
      // An empty table leaves moveToFirst false, and the method then returns null rather than an
      // empty entity.
      if(_cursor.moveToFirst()) {
        final ImageObject _tmpBackgroundImage;
        // An ImageObject is built unless all five of its columns are NULL. One non-NULL column,
        // such as only a mime value, is enough to create the object, and its other fields are then
        // read from their NULL columns.
        if (! (_cursor.isNull(_cursorIndexOfBackgroundImageFile) && _cursor.isNull(_cursorIndexOfBackgroundImageWidth) && _cursor.isNull(_cursorIndexOfBackgroundImageHeight) && _cursor.isNull(_cursorIndexOfBackgroundImageMime) && _cursor.isNull(_cursorIndexOfBackgroundImageSize))) {
          _tmpBackgroundImage = new ImageObject();
          _tmpBackgroundImage.file = _cursor.getString(_cursorIndexOfBackgroundImageFile);
          _tmpBackgroundImage.width = _cursor.getInt(_cursorIndexOfBackgroundImageWidth);
          _tmpBackgroundImage.height = _cursor.getInt(_cursorIndexOfBackgroundImageHeight);
          _tmpBackgroundImage.mime = _cursor.getString(_cursorIndexOfBackgroundImageMime);
          _tmpBackgroundImage.size = _cursor.getInt(_cursorIndexOfBackgroundImageSize);
        }  else  {
          _tmpBackgroundImage = null;
        }
        final ImageObject _tmpMainImage;
        if (! (_cursor.isNull(_cursorIndexOfMainImageFile) && _cursor.isNull(_cursorIndexOfMainImageWidth) && _cursor.isNull(_cursorIndexOfMainImageHeight) && _cursor.isNull(_cursorIndexOfMainImageMime) && _cursor.isNull(_cursorIndexOfMainImageSize))) {
          _tmpMainImage = new ImageObject();
          _tmpMainImage.file = _cursor.getString(_cursorIndexOfMainImageFile);
          _tmpMainImage.width = _cursor.getInt(_cursorIndexOfMainImageWidth);
          _tmpMainImage.height = _cursor.getInt(_cursorIndexOfMainImageHeight);
          _tmpMainImage.mime = _cursor.getString(_cursorIndexOfMainImageMime);
          _tmpMainImage.size = _cursor.getInt(_cursorIndexOfMainImageSize);
        }  else  {
          _tmpMainImage = null;
        }
        final ImageObject _tmpBannerImage;
        if (! (_cursor.isNull(_cursorIndexOfBannerImageFile) && _cursor.isNull(_cursorIndexOfBannerImageWidth) && _cursor.isNull(_cursorIndexOfBannerImageHeight) && _cursor.isNull(_cursorIndexOfBannerImageMime) && _cursor.isNull(_cursorIndexOfBannerImageSize))) {
          _tmpBannerImage = new ImageObject();
          _tmpBannerImage.file = _cursor.getString(_cursorIndexOfBannerImageFile);
          _tmpBannerImage.width = _cursor.getInt(_cursorIndexOfBannerImageWidth);
          _tmpBannerImage.height = _cursor.getInt(_cursorIndexOfBannerImageHeight);
          _tmpBannerImage.mime = _cursor.getString(_cursorIndexOfBannerImageMime);
          _tmpBannerImage.size = _cursor.getInt(_cursorIndexOfBannerImageSize);
        }  else  {
          _tmpBannerImage = null;
        }
        _result = new PasscodeEntity();
        // The scalar fields are filled after the three images are built, and the images are
        // attached at the end. Each boolean column is compared with 0, so a stored 2 would also
        // read as true.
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
        _result.background_image = _tmpBackgroundImage;
        _result.main_image = _tmpMainImage;
        _result.banner_image = _tmpBannerImage;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen here even when a column lookup or
      // read throws.
      _cursor.close();
      _statement.release();
    }
  }
}
