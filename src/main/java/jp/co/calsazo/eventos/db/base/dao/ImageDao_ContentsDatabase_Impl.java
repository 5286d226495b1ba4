/*
 * Implements ImageDao over the images table of the given database, mapping each row's image_uri
 * and filename to an ImageEntity. The constructor prepares the insert-or-replace,
 * delete-by-image_uri and delete-all statements once. insert, delete and deleteAll each run one of
 * these inside a transaction. getAll and getByImageUri run a fresh query and close the cursor and
 * release the query object in finally.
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

import jp.co.calsazo.eventos.db.base.entity.ImageEntity;

@SuppressWarnings("unchecked")
public final class ImageDao_ContentsDatabase_Impl implements ImageDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfImageEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfImageEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public ImageDao_ContentsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfImageEntity = new EntityInsertionAdapter<ImageEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, inserting an image_uri that conflicts with an existing key overwrites
        // that row's filename instead of throwing.
        return "INSERT OR REPLACE INTO `images`(`image_uri`,`filename`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageEntity value) {
        if (value.image_uri == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.image_uri);
        }
        if (value.filename == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.filename);
        }
      }
    };
    this.__deletionAdapterOfImageEntity = new EntityDeletionOrUpdateAdapter<ImageEntity>(__db) {
      @Override
      public String createQuery() {
        // An entity with a null image_uri binds NULL here. In SQL, = NULL is never true, so such a
        // delete removes no rows.
        return "DELETE FROM `images` WHERE `image_uri` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ImageEntity value) {
        if (value.image_uri == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.image_uri);
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM images";
        return _query;
      }
    };
  }

  @Override
  public void insert(ImageEntity... record) {
    __db.assertNotSuspendingTransaction();
    // Several records share one transaction, so a failure on any of them rolls back every earlier
    // insert in the same call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfImageEntity.insert(record);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(ImageEntity dao_info) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfImageEntity.handle(dao_info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the compiled
    // statement goes back for reuse even if the delete throws.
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
  public List<ImageEntity> getAll() {
    final String _sql = "SELECT * FROM images";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfImageUri = CursorUtil.getColumnIndexOrThrow(_cursor, "image_uri");
      final int _cursorIndexOfFilename = CursorUtil.getColumnIndexOrThrow(_cursor, "filename");
      // Presized from the row count. An empty table yields an empty list, never null.
      final List<ImageEntity> _result = new ArrayList<ImageEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ImageEntity _item;
        _item = new ImageEntity();
        // getString returns null for a NULL column, so NULL values in the table come back as null
        // fields on the entity.
        _item.image_uri = _cursor.getString(_cursorIndexOfImageUri);
        _item.filename = _cursor.getString(_cursorIndexOfFilename);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getByImageUri(String image_uri) {
    final String _sql = "SELECT filename FROM images WHERE image_uri = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null argument binds NULL, which matches no row, so the method then returns null.
    if (image_uri == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, image_uri);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final String _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is filename, the only column the query selects.
        _result =  _cursor.getString(0);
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
