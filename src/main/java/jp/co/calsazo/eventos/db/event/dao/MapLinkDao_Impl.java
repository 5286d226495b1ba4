/*
 * Stores and reads map link data in two tables through Room: map_link_contents, whose rows carry
 * key fields plus an optional group of map values (zoom, title, bearing, latitude, longitude), and
 * map_link_base, which holds one text content per content_id. The constructor builds, per table,
 * one insert adapter, one delete adapter and one reusable whole-table delete statement, all tied
 * to the database passed in. Each write method runs its statement inside its own transaction. Each
 * read method binds its arguments, maps a cursor into new entity objects, and closes the cursor
 * and returns the query to its pool whether or not mapping succeeds. The optional group is stored
 * as five nullable columns and is rebuilt on read only when at least one of them is non-null.
 */
package jp.co.calsazo.eventos.db.event.dao;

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

import jp.co.calsazo.eventos.db.event.entity.MapLinkBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.MapLinkContentsEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MapLinkDao_Impl implements MapLinkDao {
  // Database that every adapter, shared statement and query here runs against; it also supplies
  // the begin, success and end transaction calls.
  private final RoomDatabase __db;

  // Writes map_link_contents rows with OR REPLACE, so a row that conflicts with an existing one
  // replaces it instead of failing the insert.
  private final EntityInsertionAdapter __insertionAdapterOfMapLinkContentsEntity;

  private final EntityInsertionAdapter __insertionAdapterOfMapLinkBaseEntity;

  // Deletes a map_link_contents row matched by pk_id alone; the entity's other fields play no part
  // in the match.
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMapLinkContentsEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMapLinkBaseEntity;

  // Reusable statements that clear a whole table; each use must acquire the statement and release
  // it afterwards.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBase;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  // Builds every adapter and shared statement once against the given database, so each DAO call
  // reuses them instead of creating new ones.
  public MapLinkDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMapLinkContentsEntity = new EntityInsertionAdapter<MapLinkContentsEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a pk_id of 0 into NULL, so an entity whose key was left at 0 is not written
        // with key 0; any other value, e.g. 7, is bound as is and with OR REPLACE overwrites the
        // row keyed 7.
        return "INSERT OR REPLACE INTO `map_link_contents`(`pk_id`,`content_id`,`map_link_contents_id`,`is_visible`,`priority`,`zoom`,`title`,`bearing`,`latitude`,`longitude`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapLinkContentsEntity value) {
        // Placeholders are numbered from 1 in the column order of the INSERT above, so changing
        // either list means changing the other to match.
        stmt.bindLong(1, value.pk_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.map_link_contents_id);
        stmt.bindLong(4, value.is_visible);
        stmt.bindLong(5, value.priority);
        // When Items is absent, all five of its columns are bound as NULL, which the read methods
        // below turn back into a null items field.
        final MapLinkContentsEntity.Items _tmpItems = value.items;
        if (_tmpItems != null) {
          stmt.bindDouble(6, _tmpItems.zoom);
          // Title can be null even when Items is present, and is then bound as NULL on its own.
          if (_tmpItems.title == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpItems.title);
          }
          stmt.bindDouble(8, _tmpItems.bearing);
          stmt.bindDouble(9, _tmpItems.latitude);
          stmt.bindDouble(10, _tmpItems.longitude);
        } else {
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
        }
      }
    };
    this.__insertionAdapterOfMapLinkBaseEntity = new EntityInsertionAdapter<MapLinkBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a conflicting row be replaced rather than failing the insert.
        return "INSERT OR REPLACE INTO `map_link_base`(`content_id`,`content`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapLinkBaseEntity value) {
        stmt.bindLong(1, value.content_id);
        // A null content is stored as NULL and reads back as null in getBase.
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
      }
    };
    this.__deletionAdapterOfMapLinkContentsEntity = new EntityDeletionOrUpdateAdapter<MapLinkContentsEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `map_link_contents` WHERE `pk_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapLinkContentsEntity value) {
        stmt.bindLong(1, value.pk_id);
      }
    };
    this.__deletionAdapterOfMapLinkBaseEntity = new EntityDeletionOrUpdateAdapter<MapLinkBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // Matched by content_id only; an entity whose content_id matches no row deletes nothing.
        return "DELETE FROM `map_link_base` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MapLinkBaseEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAllBase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unconditional: removes every map_link_base row and leaves map_link_contents untouched.
        final String _query = "DELETE FROM map_link_base";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Unconditional: removes every map_link_contents row and leaves map_link_base untouched.
        final String _query = "DELETE FROM map_link_contents";
        return _query;
      }
    };
  }

  @Override
  public void insert(MapLinkContentsEntity... entities) {
    // Fails fast when called from inside a suspending transaction, where this blocking call cannot
    // run.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMapLinkContentsEntity.insert(entities);
      // Reached only when the insert threw nothing; without this mark, endTransaction would roll
      // the work back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertBase(MapLinkBaseEntity... entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfMapLinkBaseEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MapLinkContentsEntity mapLinkContentsEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMapLinkContentsEntity.handle(mapLinkContentsEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(MapLinkBaseEntity mapLinkBaseEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfMapLinkBaseEntity.handle(mapLinkBaseEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllBase() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released only after endTransaction in
    // the finally block, so it returns to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBase.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is returned by this call but ignored, so an already empty table
      // is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllBase.release(_stmt);
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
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
  public List<MapLinkContentsEntity> getAll() {
    final String _sql = "SELECT * FROM map_link_contents";
    // The 0 is the number of bound arguments. The acquired query comes from a pool and is handed
    // back in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up once by name before the loop; a missing column throws here,
      // before any row is mapped.
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfMapLinkContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "map_link_contents_id");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      // The list is sized from the row count so that adding rows does not grow it.
      final List<MapLinkContentsEntity> _result = new ArrayList<MapLinkContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapLinkContentsEntity.Items _tmpItems;
        // Items is rebuilt when any of its five columns is non-null. For example, a row with only
        // title set still yields an Items object, while a row with all five NULL gives items ==
        // null, matching how bind stored a null Items.
        if (!_cursor.isNull(_cursorIndexOfZoom) || !_cursor.isNull(_cursorIndexOfTitle) || !_cursor.isNull(_cursorIndexOfBearing) || !_cursor.isNull(_cursorIndexOfLatitude) || !_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpItems = new MapLinkContentsEntity.Items();
          _tmpItems.zoom = _cursor.getFloat(_cursorIndexOfZoom);
          _tmpItems.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpItems.bearing = _cursor.getFloat(_cursorIndexOfBearing);
          _tmpItems.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
          _tmpItems.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
        } else {
          _tmpItems = null;
        }
        final MapLinkContentsEntity _item = new MapLinkContentsEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.map_link_contents_id = _cursor.getInt(_cursorIndexOfMapLinkContentsId);
        _item.is_visible = _cursor.getInt(_cursorIndexOfIsVisible);
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.items = _tmpItems;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when a column lookup
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<MapLinkContentsEntity> getByContentIdAndDivisionId(int content_id, int division_id) {
    final String _sql = "SELECT mlc.* FROM map_link_contents mlc INNER JOIN division_ref dr ON mlc.content_id = dr.content_id AND mlc.map_link_contents_id = dr.detail_id WHERE mlc.content_id=? AND dr.division_id=? ORDER BY mlc.priority ASC";
    // Two argument slots, bound in the order of the ? marks: content_id first, then division_id.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, division_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfMapLinkContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "map_link_contents_id");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final List<MapLinkContentsEntity> _result = new ArrayList<MapLinkContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapLinkContentsEntity.Items _tmpItems;
        // Same rule as in getAll: Items is built when any of its five columns is non-null.
        if (!_cursor.isNull(_cursorIndexOfZoom) || !_cursor.isNull(_cursorIndexOfTitle) || !_cursor.isNull(_cursorIndexOfBearing) || !_cursor.isNull(_cursorIndexOfLatitude) || !_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpItems = new MapLinkContentsEntity.Items();
          _tmpItems.zoom = _cursor.getFloat(_cursorIndexOfZoom);
          _tmpItems.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpItems.bearing = _cursor.getFloat(_cursorIndexOfBearing);
          _tmpItems.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
          _tmpItems.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
        } else {
          _tmpItems = null;
        }
        final MapLinkContentsEntity _item = new MapLinkContentsEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.map_link_contents_id = _cursor.getInt(_cursorIndexOfMapLinkContentsId);
        _item.is_visible = _cursor.getInt(_cursorIndexOfIsVisible);
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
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
  public List<MapLinkContentsEntity> getByContentId(int content_id) {
    final String _sql = "SELECT * FROM map_link_contents WHERE content_id=? ORDER BY priority ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfMapLinkContentsId = CursorUtil.getColumnIndexOrThrow(_cursor, "map_link_contents_id");
      final int _cursorIndexOfIsVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "is_visible");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfBearing = CursorUtil.getColumnIndexOrThrow(_cursor, "bearing");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final List<MapLinkContentsEntity> _result = new ArrayList<MapLinkContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final MapLinkContentsEntity.Items _tmpItems;
        if (!_cursor.isNull(_cursorIndexOfZoom) || !_cursor.isNull(_cursorIndexOfTitle) || !_cursor.isNull(_cursorIndexOfBearing) || !_cursor.isNull(_cursorIndexOfLatitude) || !_cursor.isNull(_cursorIndexOfLongitude)) {
          _tmpItems = new MapLinkContentsEntity.Items();
          _tmpItems.zoom = _cursor.getFloat(_cursorIndexOfZoom);
          _tmpItems.title = _cursor.getString(_cursorIndexOfTitle);
          _tmpItems.bearing = _cursor.getFloat(_cursorIndexOfBearing);
          _tmpItems.latitude = _cursor.getFloat(_cursorIndexOfLatitude);
          _tmpItems.longitude = _cursor.getFloat(_cursorIndexOfLongitude);
        } else {
          _tmpItems = null;
        }
        final MapLinkContentsEntity _item = new MapLinkContentsEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.map_link_contents_id = _cursor.getInt(_cursorIndexOfMapLinkContentsId);
        _item.is_visible = _cursor.getInt(_cursorIndexOfIsVisible);
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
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
  public MapLinkBaseEntity getBase(int content_id) {
    final String _sql = "SELECT * FROM map_link_base WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final MapLinkBaseEntity _result;
      // moveToFirst is false on an empty result, which leads to the null return below.
      if(_cursor.moveToFirst()) {
        _result = new MapLinkBaseEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.content = _cursor.getString(_cursorIndexOfContent);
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
