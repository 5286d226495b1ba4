/*
 * Stores and reads `information` rows for InformationDao through a Room database, turning each row
 * into an InformationEntity and back. The constructor builds three reusable write statements that
 * share the given RoomDatabase: an insert-or-replace adapter, a delete-by-id adapter and a
 * delete-all statement. insert, delete and deleteAll each run their statement inside a
 * transaction. getAll, getByContentId and getById acquire a pooled RoomSQLiteQuery, look up column
 * indexes by name, map the rows, then close the cursor and release the query in finally. The
 * embedded ImageObject is flattened into the five main_image_* columns and rebuilt from them on
 * read.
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
import jp.co.calsazo.eventos.db.base.entity.InformationEntity;

/**
 * Implements each InformationDao operation by hand against the `information` table, and keeps the
 * bind order for writes and the column mapping for reads consistent with each other.
 */
@SuppressWarnings("unchecked")
public final class InformationDao_ContentsDatabase_Impl implements InformationDao {
  /**
   * Database that owns every statement and transaction here. Each public method first calls
   * assertNotSuspendingTransaction on it before touching data.
   */
  private final RoomDatabase __db;

  /**
   * Writes rows with INSERT OR REPLACE, so a row that conflicts on a unique key is overwritten
   * rather than making the insert fail.
   */
  private final EntityInsertionAdapter __insertionAdapterOfInformationEntity;

  /**
   * Deletes one row matched only by information_id; the entity's other fields are ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInformationEntity;

  /**
   * One compiled statement reused across deleteAll calls; callers must acquire it and release it
   * again after use.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public InformationDao_ContentsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The fifteen placeholders follow the column list in createQuery, so bind positions 1 to 15
    // below must keep that same order when a column is added or moved.
    this.__insertionAdapterOfInformationEntity = new EntityInsertionAdapter<InformationEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `information`(`information_id`,`content_id`,`title`,`content`,`output_html`,`public_start`,`public_end`,`public_period`,`created_at`,`display_date`,`main_image_file`,`main_image_width`,`main_image_height`,`main_image_mime`,`main_image_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InformationEntity value) {
        // The two ids are bound directly as longs; the remaining reference-typed fields are
        // checked for null first.
        stmt.bindLong(1, value.information_id);
        stmt.bindLong(2, value.content_id);
        // Null text fields are bound with bindNull, so SQL NULL is stored, and getString on read
        // gives null back.
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.content == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.content);
        }
        if (value.output_html == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.output_html);
        }
        // public_start, public_end, created_at and display_date are boxed Longs: null becomes SQL
        // NULL, and any other value is unboxed and bound as a long.
        if (value.public_start == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.public_start);
        }
        if (value.public_end == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.public_end);
        }
        // The boolean is stored as an integer, true as 1 and false as 0; the read side treats any
        // non-zero value as true.
        final int _tmp;
        _tmp = value.public_period ? 1 : 0;
        stmt.bindLong(8, _tmp);
        if (value.created_at == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, value.created_at);
        }
        if (value.display_date == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.display_date);
        }
        // The embedded image takes columns 11 to 15. A null main_image writes NULL into all five
        // columns, which the read side turns back into a null image. A present image always writes
        // width, height and size as numbers, even 0, so it is rebuilt on read even when file and
        // mime are null.
        final ImageObject _tmpMain_image = value.main_image;
        if (_tmpMain_image!= null) {
          if (_tmpMain_image.file == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpMain_image.file);
          }
          stmt.bindLong(12, _tmpMain_image.width);
          stmt.bindLong(13, _tmpMain_image.height);
          if (_tmpMain_image.mime == null) {
            stmt.bindNull(14);
          } else {
            stmt.bindString(14, _tmpMain_image.mime);
          }
          stmt.bindLong(15, _tmpMain_image.size);
        } else {
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    // Binds only the key column, so deleting an entity whose information_id matches no row changes
    // nothing and does not throw.
    this.__deletionAdapterOfInformationEntity = new EntityDeletionOrUpdateAdapter<InformationEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `information` WHERE `information_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, InformationEntity value) {
        stmt.bindLong(1, value.information_id);
      }
    };
    // The query has no WHERE clause, so executing it removes every row in the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM information";
        return _query;
      }
    };
  }

  /**
   * Writes all given entities in a single transaction. If any insert throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. An empty
   * argument writes nothing.
   */
  @Override
  public void insert(final InformationEntity... informations) {
    // Room check run before opening a blocking transaction on this thread.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfInformationEntity.insert(informations);
      // Reached only when every insert succeeded; without it, endTransaction in finally would
      // discard the writes.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Removes the row whose information_id equals the given entity's, inside its own transaction.
   */
  @Override
  public void delete(final InformationEntity information) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity's id and executes the shared delete statement.
      __deletionAdapterOfInformationEntity.handle(information);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empties the table in a transaction using the shared statement.
   */
  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction begins and released in finally after endTransaction, so the
    // shared statement is returned for reuse even when the delete throws.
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

  /**
   * Returns every row with no ORDER BY, so list order is whatever SQLite yields. An empty table
   * gives an empty list, never null.
   */
  @Override
  public List<InformationEntity> getAll() {
    final String _sql = "SELECT * FROM information";
    // Zero bind arguments because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indexes are resolved by column name once, before the loop. getColumnIndexOrThrow throws if
      // the table lacks a column this mapping expects.
      final int _cursorIndexOfInformationId = CursorUtil.getColumnIndexOrThrow(_cursor, "information_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPublicStart = CursorUtil.getColumnIndexOrThrow(_cursor, "public_start");
      final int _cursorIndexOfPublicEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "public_end");
      final int _cursorIndexOfPublicPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "public_period");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfDisplayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "display_date");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_size");
      // The list is pre-sized to the cursor's row count.
      final List<InformationEntity> _result = new ArrayList<InformationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ImageObject _tmpMain_image;
        // An ImageObject is created only when at least one of the five image columns is non-NULL.
        // For example, a row written with a null main_image has all five NULL and yields a null
        // image, while a row whose width column holds 0 yields an object.
        if (! (_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          _tmpMain_image = new ImageObject();
          _tmpMain_image.file = _cursor.getString(_cursorIndexOfFile);
          _tmpMain_image.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpMain_image.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpMain_image.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpMain_image.size = _cursor.getInt(_cursorIndexOfSize);
        } else {
          _tmpMain_image = null;
        }
        final InformationEntity _item;
        _item = new InformationEntity();
        // Text columns are read with getString, which returns null for SQL NULL. Nullable numeric
        // columns are checked with isNull first, so NULL stays null instead of becoming a number.
        _item.information_id = _cursor.getInt(_cursorIndexOfInformationId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        if (_cursor.isNull(_cursorIndexOfPublicStart)) {
          _item.public_start = null;
        } else {
          _item.public_start = _cursor.getLong(_cursorIndexOfPublicStart);
        }
        if (_cursor.isNull(_cursorIndexOfPublicEnd)) {
          _item.public_end = null;
        } else {
          _item.public_end = _cursor.getLong(_cursorIndexOfPublicEnd);
        }
        final int _tmp;
        // Any non-zero stored value maps to true; for example, 1 gives true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfPublicPeriod);
        _item.public_period = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.created_at = null;
        } else {
          _item.created_at = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfDisplayDate)) {
          _item.display_date = null;
        } else {
          _item.display_date = _cursor.getLong(_cursorIndexOfDisplayDate);
        }
        // The image built before the entity is attached last, so a null here means all five image
        // columns were NULL.
        _item.main_image = _tmpMain_image;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, closing the cursor and returning the pooled query object.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns rows with the given content_id, newest display_date first. SQLite sorts NULL below
   * every value, so under DESC, dates 300, NULL and 100 come back as 300, 100, NULL. No match
   * gives an empty list.
   */
  @Override
  public List<InformationEntity> getByContentId(final int content_id) {
    final String _sql = "SELECT * FROM information WHERE content_id=? order by display_date desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Fills the single placeholder, at position 1, with the requested content_id.
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Same by-name column lookup as getAll, so a renamed column must be changed in every read
      // method.
      final int _cursorIndexOfInformationId = CursorUtil.getColumnIndexOrThrow(_cursor, "information_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPublicStart = CursorUtil.getColumnIndexOrThrow(_cursor, "public_start");
      final int _cursorIndexOfPublicEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "public_end");
      final int _cursorIndexOfPublicPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "public_period");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfDisplayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "display_date");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_size");
      final List<InformationEntity> _result = new ArrayList<InformationEntity>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ImageObject _tmpMain_image;
        // Same image rule as getAll: all five image columns NULL means no image, otherwise an
        // object is filled from them.
        if (! (_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          _tmpMain_image = new ImageObject();
          _tmpMain_image.file = _cursor.getString(_cursorIndexOfFile);
          _tmpMain_image.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpMain_image.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpMain_image.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpMain_image.size = _cursor.getInt(_cursorIndexOfSize);
        } else {
          _tmpMain_image = null;
        }
        final InformationEntity _item;
        _item = new InformationEntity();
        _item.information_id = _cursor.getInt(_cursorIndexOfInformationId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.content = _cursor.getString(_cursorIndexOfContent);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        if (_cursor.isNull(_cursorIndexOfPublicStart)) {
          _item.public_start = null;
        } else {
          _item.public_start = _cursor.getLong(_cursorIndexOfPublicStart);
        }
        if (_cursor.isNull(_cursorIndexOfPublicEnd)) {
          _item.public_end = null;
        } else {
          _item.public_end = _cursor.getLong(_cursorIndexOfPublicEnd);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPublicPeriod);
        // Stored integer converted back to a boolean by comparison with zero.
        _item.public_period = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _item.created_at = null;
        } else {
          _item.created_at = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfDisplayDate)) {
          _item.display_date = null;
        } else {
          _item.display_date = _cursor.getLong(_cursorIndexOfDisplayDate);
        }
        _item.main_image = _tmpMain_image;
        _result.add(_item);
      }
      // The list holds one entity per matching row, in the query's sort order.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one row by information_id and returns null when no row matches, for example for an id
   * that was never inserted or has been deleted.
   */
  @Override
  public InformationEntity getById(final int information_id) {
    final String _sql = "SELECT * FROM information WHERE information_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds the requested id to the single placeholder before the query runs.
    _statement.bindLong(_argIndex, information_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfInformationId = CursorUtil.getColumnIndexOrThrow(_cursor, "information_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPublicStart = CursorUtil.getColumnIndexOrThrow(_cursor, "public_start");
      final int _cursorIndexOfPublicEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "public_end");
      final int _cursorIndexOfPublicPeriod = CursorUtil.getColumnIndexOrThrow(_cursor, "public_period");
      final int _cursorIndexOfCreatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "created_at");
      final int _cursorIndexOfDisplayDate = CursorUtil.getColumnIndexOrThrow(_cursor, "display_date");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "main_image_size");
      final InformationEntity _result;
      // Only the first row is mapped; moveToFirst returning false means no match.
      if(_cursor.moveToFirst()) {
        final ImageObject _tmpMain_image;
        // Same all-NULL test as the list queries decides between an ImageObject and null.
        if (! (_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          _tmpMain_image = new ImageObject();
          _tmpMain_image.file = _cursor.getString(_cursorIndexOfFile);
          _tmpMain_image.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpMain_image.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpMain_image.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpMain_image.size = _cursor.getInt(_cursorIndexOfSize);
        } else {
          _tmpMain_image = null;
        }
        _result = new InformationEntity();
        _result.information_id = _cursor.getInt(_cursorIndexOfInformationId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.content = _cursor.getString(_cursorIndexOfContent);
        _result.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        if (_cursor.isNull(_cursorIndexOfPublicStart)) {
          _result.public_start = null;
        } else {
          _result.public_start = _cursor.getLong(_cursorIndexOfPublicStart);
        }
        if (_cursor.isNull(_cursorIndexOfPublicEnd)) {
          _result.public_end = null;
        } else {
          _result.public_end = _cursor.getLong(_cursorIndexOfPublicEnd);
        }
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPublicPeriod);
        _result.public_period = _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfCreatedAt)) {
          _result.created_at = null;
        } else {
          _result.created_at = _cursor.getLong(_cursorIndexOfCreatedAt);
        }
        if (_cursor.isNull(_cursorIndexOfDisplayDate)) {
          _result.display_date = null;
        } else {
          _result.display_date = _cursor.getLong(_cursorIndexOfDisplayDate);
        }
        _result.main_image = _tmpMain_image;
      } else {
        // No matching row, so the caller gets null rather than an exception.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on both the found and not-found paths, and when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }
}
