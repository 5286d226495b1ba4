/*
 * Stores web-link records in the SQLite table united_web_link and reads them back as
 * UnitedWebLinkEntity objects. Each entity carries an optional Items group, which in turn holds an
 * optional ImageObject banner, and all of it is flattened into fifteen columns. The constructor
 * builds three reusable statement holders around the one RoomDatabase; the write methods run them
 * inside a transaction, and the read methods rebuild the nested objects row by row. A nested
 * object is rebuilt only when at least one of its columns is non-null, so a null group written by
 * insert reads back as null.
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
import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;

/**
 * Implements UnitedWebLinkDao on top of Room helper classes. Every public method asserts it is not
 * inside a suspending transaction before it touches the database, and each one frees the
 * statements and cursors it uses in a finally block.
 */
public final class UnitedWebLinkDao_ContentsDatabase_Impl implements UnitedWebLinkDao {
  /**
   * The database that all statements and queries in this class run against. It also supplies the
   * transaction calls used by insert, delete and deleteAll.
   */
  private final RoomDatabase __db;

  /**
   * Holds the INSERT OR REPLACE statement. When an insert hits a uniqueness conflict, the existing
   * row is replaced instead of the insert failing, so inserting the same link again overwrites it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfUnitedWebLinkEntity;

  /**
   * Deletes rows by united_web_link_id only. Every other field of the entity passed to delete is
   * ignored.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUnitedWebLinkEntity;

  /**
   * Shared statement that empties the whole table. It is acquired and released around each
   * deleteAll call, so calls can reuse one compiled statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UnitedWebLinkDao_ContentsDatabase_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUnitedWebLinkEntity = new EntityInsertionAdapter<UnitedWebLinkEntity>(__db) {
      @Override
      public String createQuery() {
        // The fifteen placeholders follow the column list in order. The bind indices 1 to 15 below
        // must keep matching this order, or values will land in the wrong columns.
        return "INSERT OR REPLACE INTO `united_web_link`(`united_web_link_id`,`content_id`,`priority`,`visible`,`external`,`external_dialog_visible`,`external_dialog_message`,`name`,`url`,`description`,`banner_image_file`,`banner_image_width`,`banner_image_height`,`banner_image_mime`,`banner_image_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnitedWebLinkEntity value) {
        // Both id fields are always bound, even when items is null. The int values are widened to
        // long for bindLong.
        stmt.bindLong(1, value.united_web_link_id);
        stmt.bindLong(2, value.content_id);
        // When items is null, columns 3 to 15 are all bound as NULL. The read methods treat that
        // all-null pattern as the sign that items was absent.
        final UnitedWebLinkEntity.Items _tmpItems = value.items;
        if (_tmpItems != null) {
          // priority is a nullable boxed number, so a null is stored as SQL NULL rather than 0.
          // The ordering queries depend on that to sort unprioritised links last.
          if (_tmpItems.priority == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindLong(3, _tmpItems.priority);
          }
          final int _tmp;
          // Booleans are stored as 1 for true and 0 for false. The queries that filter on
          // visible=1 rely on this encoding, and the readers turn any non-zero value back into
          // true.
          _tmp = _tmpItems.visible ? 1 : 0;
          stmt.bindLong(4, _tmp);
          final int _tmp_1;
          _tmp_1 = _tmpItems.external ? 1 : 0;
          stmt.bindLong(5, _tmp_1);
          final int _tmp_2;
          _tmp_2 = _tmpItems.external_dialog_visible ? 1 : 0;
          stmt.bindLong(6, _tmp_2);
          // The four text fields each store NULL for a null string. This keeps a missing value
          // apart from an empty string.
          if (_tmpItems.external_dialog_message == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpItems.external_dialog_message);
          }
          if (_tmpItems.name == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpItems.name);
          }
          if (_tmpItems.url == null) {
            stmt.bindNull(9);
          } else {
            stmt.bindString(9, _tmpItems.url);
          }
          if (_tmpItems.description == null) {
            stmt.bindNull(10);
          } else {
            stmt.bindString(10, _tmpItems.description);
          }
          // A null banner_image writes NULL into columns 11 to 15. Otherwise its primitive width,
          // height and size are always written, so they are never NULL once a banner exists.
          final ImageObject _tmpBanner_image = _tmpItems.banner_image;
          if (_tmpBanner_image != null) {
            if (_tmpBanner_image.file == null) {
              stmt.bindNull(11);
            } else {
              stmt.bindString(11, _tmpBanner_image.file);
            }
            // width, height and size are bound without a null check because they are primitives.
            // For example, a banner with file "a.png", width 0 and mime null still stores 0 in
            // column 12.
            stmt.bindLong(12, _tmpBanner_image.width);
            stmt.bindLong(13, _tmpBanner_image.height);
            if (_tmpBanner_image.mime == null) {
              stmt.bindNull(14);
            } else {
              stmt.bindString(14, _tmpBanner_image.mime);
            }
            stmt.bindLong(15, _tmpBanner_image.size);
          } else {
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
            stmt.bindNull(14);
            stmt.bindNull(15);
          }
        } else {
          // The whole Items group is absent here, so every non-id column gets NULL. A row written
          // this way reads back with items == null.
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
          stmt.bindNull(14);
          stmt.bindNull(15);
        }
      }
    };
    // Reuses the entity only for its key. Deleting an id that has no row changes nothing and
    // raises no error.
    this.__deletionAdapterOfUnitedWebLinkEntity = new EntityDeletionOrUpdateAdapter<UnitedWebLinkEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `united_web_link` WHERE `united_web_link_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnitedWebLinkEntity value) {
        // The single placeholder takes the key. This binding must stay in step with the WHERE
        // clause above.
        stmt.bindLong(1, value.united_web_link_id);
      }
    };
    // Statement without parameters that removes every row. It is compiled lazily and shared by
    // deleteAll through acquire and release.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM united_web_link";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UnitedWebLinkEntity... entitys) {
    // Fails fast when this blocking call is made inside a suspending transaction, before any work
    // is done.
    __db.assertNotSuspendingTransaction();
    // All entities in the varargs array are written in one transaction. If any bind or insert
    // throws, setTransactionSuccessful is skipped and endTransaction rolls back every row of this
    // call.
    __db.beginTransaction();
    try {
      // Runs the INSERT OR REPLACE once per entity, in array order. With an empty array nothing is
      // written, but the transaction still opens and commits.
      __insertionAdapterOfUnitedWebLinkEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction runs even on failure. It commits only when setTransactionSuccessful was
      // reached.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final UnitedWebLinkEntity unitedWebLinkEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle reports how many rows were deleted, but that count is discarded here. The caller
      // cannot tell whether a row existed.
      __deletionAdapterOfUnitedWebLinkEntity.handle(unitedWebLinkEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins. It is released only after
    // endTransaction, so another caller cannot reuse it while it is still executing.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returns the statement to the shared holder. Skipping this release would stop later
      // deleteAll calls from reusing the compiled statement.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<UnitedWebLinkEntity> getAll() {
    // Reads every row with no filter, including links whose visible flag is 0.
    final String _sql = "SELECT * FROM united_web_link";
    // Takes a pooled query object with zero bind arguments. It must be released in the finally
    // block so it can return to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once, by name, before the loop. getColumnIndexOrThrow
      // throws if the table lacks any expected column, which fails the whole read instead of
      // returning partial data.
      final int _cursorIndexOfUnitedWebLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "united_web_link_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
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
      // The list is pre-sized to the cursor's row count, so an empty table returns an empty list,
      // never null.
      final List<UnitedWebLinkEntity> _result = new ArrayList<UnitedWebLinkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnitedWebLinkEntity.Items _tmpItems;
        // Items is left null only when all thirteen non-id columns are NULL. One non-null value is
        // enough to create it; for example, a row whose only non-null column is name still gets an
        // Items with visible false and banner_image null.
        if (!(_cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfVisible) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfExternalDialogVisible) && _cursor.isNull(_cursorIndexOfExternalDialogMessage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          final ImageObject _tmpBanner_image;
          // The banner is rebuilt only when at least one of its five columns is non-null. So a row
          // with file NULL but width 0 still yields an ImageObject with file null and width 0.
          if ((_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
            _tmpBanner_image = null;
          } else {
            _tmpBanner_image = new ImageObject();
            _tmpBanner_image.file = _cursor.getString(_cursorIndexOfFile);
            _tmpBanner_image.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpBanner_image.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpBanner_image.mime = _cursor.getString(_cursorIndexOfMime);
            _tmpBanner_image.size = _cursor.getInt(_cursorIndexOfSize);
          }
          _tmpItems = new UnitedWebLinkEntity.Items();
          // An explicit NULL check keeps a missing priority null, instead of letting getInt turn
          // it into a number.
          if (_cursor.isNull(_cursorIndexOfPriority)) {
            _tmpItems.priority = null;
          } else {
            _tmpItems.priority = _cursor.getInt(_cursorIndexOfPriority);
          }
          final int _tmp;
          // The stored integer is turned back into a boolean by comparing with zero. Any non-zero
          // value, not only 1, reads as true.
          _tmp = _cursor.getInt(_cursorIndexOfVisible);
          _tmpItems.visible = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfExternal);
          _tmpItems.external = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfExternalDialogVisible);
          _tmpItems.external_dialog_visible = _tmp_2 != 0;
          _tmpItems.external_dialog_message = _cursor.getString(_cursorIndexOfExternalDialogMessage);
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
          _tmpItems.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpItems.description = _cursor.getString(_cursorIndexOfDescription);
          // The banner built above is attached last. Items is complete only after this assignment.
          _tmpItems.banner_image = _tmpBanner_image;
        } else {
          _tmpItems = null;
        }
        final UnitedWebLinkEntity _item;
        _item = new UnitedWebLinkEntity();
        // The ids are read for every row, outside the Items check, so every returned entity
        // carries its key and content id.
        _item.united_web_link_id = _cursor.getInt(_cursorIndexOfUnitedWebLinkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.items = _tmpItems;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even if mapping throws partway. No
      // half-built list escapes, because the return is never reached.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountByContentId(int contentId) {
    // Counts only the rows for this content whose visible column holds exactly 1. Rows whose items
    // was null have visible NULL, so they are not counted.
    final String _sql = "SELECT count(*) FROM united_web_link WHERE content_id=? and visible=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // contentId fills the single placeholder. It is widened to long for binding.
    _statement.bindLong(1, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // count(*) yields one row even when nothing matches, so the result is 0 in that case. The
      // else branch is only a fallback for a cursor with no rows.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UnitedWebLinkEntity> getByContentId(int contentId) {
    // The filter visible=1 means every returned entity has non-null items with visible true. In
    // the sort, "priority is null" is 0 for set priorities and 1 for NULL, so prioritised links
    // come first. For example, ids 5, 6 and 7 with priorities 2, NULL and 1 come back in the order
    // 7, 5, 6.
    final String _sql = "SELECT * FROM united_web_link WHERE content_id=? and visible=1 order by priority is null asc, priority asc, united_web_link_id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUnitedWebLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "united_web_link_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      // The same name lookups as in getAll. SELECT * must still return every one of these columns,
      // or the lookup throws.
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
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
      final List<UnitedWebLinkEntity> _result = new ArrayList<UnitedWebLinkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnitedWebLinkEntity.Items _tmpItems;
        // The same all-null test as in getAll. Because visible=1 is required, visible is never
        // NULL here, so this branch always builds Items for these rows.
        if (!(_cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfVisible) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfExternalDialogVisible) && _cursor.isNull(_cursorIndexOfExternalDialogMessage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          final ImageObject _tmpBanner_image;
          // The banner can still be absent even for visible links. It is null only when all five
          // banner columns are NULL.
          if ((_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
            _tmpBanner_image = null;
          } else {
            _tmpBanner_image = new ImageObject();
            _tmpBanner_image.file = _cursor.getString(_cursorIndexOfFile);
            _tmpBanner_image.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpBanner_image.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpBanner_image.mime = _cursor.getString(_cursorIndexOfMime);
            _tmpBanner_image.size = _cursor.getInt(_cursorIndexOfSize);
          }
          _tmpItems = new UnitedWebLinkEntity.Items();
          if (_cursor.isNull(_cursorIndexOfPriority)) {
            _tmpItems.priority = null;
          } else {
            _tmpItems.priority = _cursor.getInt(_cursorIndexOfPriority);
          }
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfVisible);
          _tmpItems.visible = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfExternal);
          _tmpItems.external = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfExternalDialogVisible);
          _tmpItems.external_dialog_visible = _tmp_2 != 0;
          _tmpItems.external_dialog_message = _cursor.getString(_cursorIndexOfExternalDialogMessage);
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
          _tmpItems.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpItems.description = _cursor.getString(_cursorIndexOfDescription);
          _tmpItems.banner_image = _tmpBanner_image;
        } else {
          _tmpItems = null;
        }
        final UnitedWebLinkEntity _item;
        _item = new UnitedWebLinkEntity();
        _item.united_web_link_id = _cursor.getInt(_cursorIndexOfUnitedWebLinkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.items = _tmpItems;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UnitedWebLinkEntity> getByContentId(int contentId, int limit) {
    // The same filter and order as the one-argument overload, with a LIMIT placeholder appended. A
    // limit of 0 returns an empty list, and a negative limit places no upper bound on the rows, as
    // SQLite defines.
    final String _sql = "SELECT * FROM united_web_link WHERE content_id=? and visible=1 order by priority is null asc, priority asc, united_web_link_id asc limit ?";
    // Two bind arguments are reserved: contentId goes to position 1 and limit to position 2,
    // matching the order of the placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    _statement.bindLong(1, contentId);
    _statement.bindLong(2, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUnitedWebLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "united_web_link_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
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
      // The list is pre-sized to the rows actually returned, which is at most limit rows when
      // limit is non-negative.
      final List<UnitedWebLinkEntity> _result = new ArrayList<UnitedWebLinkEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UnitedWebLinkEntity.Items _tmpItems;
        // The same null-pattern test decides whether Items exists. The row-to-entity mapping here
        // must stay identical to the other readers so all three return the same shape.
        if (!(_cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfVisible) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfExternalDialogVisible) && _cursor.isNull(_cursorIndexOfExternalDialogMessage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          final ImageObject _tmpBanner_image;
          if ((_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
            _tmpBanner_image = null;
          } else {
            _tmpBanner_image = new ImageObject();
            _tmpBanner_image.file = _cursor.getString(_cursorIndexOfFile);
            _tmpBanner_image.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpBanner_image.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpBanner_image.mime = _cursor.getString(_cursorIndexOfMime);
            _tmpBanner_image.size = _cursor.getInt(_cursorIndexOfSize);
          }
          _tmpItems = new UnitedWebLinkEntity.Items();
          if (_cursor.isNull(_cursorIndexOfPriority)) {
            _tmpItems.priority = null;
          } else {
            _tmpItems.priority = _cursor.getInt(_cursorIndexOfPriority);
          }
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfVisible);
          _tmpItems.visible = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfExternal);
          _tmpItems.external = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfExternalDialogVisible);
          _tmpItems.external_dialog_visible = _tmp_2 != 0;
          _tmpItems.external_dialog_message = _cursor.getString(_cursorIndexOfExternalDialogMessage);
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
          _tmpItems.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpItems.description = _cursor.getString(_cursorIndexOfDescription);
          _tmpItems.banner_image = _tmpBanner_image;
        } else {
          _tmpItems = null;
        }
        final UnitedWebLinkEntity _item;
        _item = new UnitedWebLinkEntity();
        _item.united_web_link_id = _cursor.getInt(_cursorIndexOfUnitedWebLinkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.items = _tmpItems;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UnitedWebLinkEntity getById(int uniteWebLinkId) {
    // Looks the row up by its key and, unlike the content queries, ignores the visible flag. A
    // hidden link is therefore still returned.
    final String _sql = "SELECT * FROM united_web_link WHERE united_web_link_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // The parameter named uniteWebLinkId fills the single placeholder that matches
    // united_web_link_id.
    _statement.bindLong(1, uniteWebLinkId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfUnitedWebLinkId = CursorUtil.getColumnIndexOrThrow(_cursor, "united_web_link_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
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
      final UnitedWebLinkEntity _result;
      // Only the first row is mapped. When no row matches, moveToFirst returns false and the
      // method returns null, so callers must check for null.
      if(_cursor.moveToFirst()) {
        final UnitedWebLinkEntity.Items _tmpItems;
        // The same thirteen-column null test as in the list readers. An entity found by id can
        // still have null items if it was inserted without them.
        if (!(_cursor.isNull(_cursorIndexOfPriority) && _cursor.isNull(_cursorIndexOfVisible) && _cursor.isNull(_cursorIndexOfExternal) && _cursor.isNull(_cursorIndexOfExternalDialogVisible) && _cursor.isNull(_cursorIndexOfExternalDialogMessage) && _cursor.isNull(_cursorIndexOfName) && _cursor.isNull(_cursorIndexOfUrl) && _cursor.isNull(_cursorIndexOfDescription) && _cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          final ImageObject _tmpBanner_image;
          if ((_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
            _tmpBanner_image = null;
          } else {
            _tmpBanner_image = new ImageObject();
            _tmpBanner_image.file = _cursor.getString(_cursorIndexOfFile);
            _tmpBanner_image.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpBanner_image.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpBanner_image.mime = _cursor.getString(_cursorIndexOfMime);
            _tmpBanner_image.size = _cursor.getInt(_cursorIndexOfSize);
          }
          _tmpItems = new UnitedWebLinkEntity.Items();
          if (_cursor.isNull(_cursorIndexOfPriority)) {
            _tmpItems.priority = null;
          } else {
            _tmpItems.priority = _cursor.getInt(_cursorIndexOfPriority);
          }
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfVisible);
          _tmpItems.visible = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfExternal);
          _tmpItems.external = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfExternalDialogVisible);
          _tmpItems.external_dialog_visible = _tmp_2 != 0;
          _tmpItems.external_dialog_message = _cursor.getString(_cursorIndexOfExternalDialogMessage);
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
          _tmpItems.url = _cursor.getString(_cursorIndexOfUrl);
          _tmpItems.description = _cursor.getString(_cursorIndexOfDescription);
          _tmpItems.banner_image = _tmpBanner_image;
        } else {
          _tmpItems = null;
        }
        // The entity is created only after Items is fully built, and its ids are set from the same
        // row.
        _result = new UnitedWebLinkEntity();
        _result.united_web_link_id = _cursor.getInt(_cursorIndexOfUnitedWebLinkId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.items = _tmpItems;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }
}
