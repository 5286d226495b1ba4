/*
 * Implements place table access on a RoomDatabase, storing the name from each PlaceEntity's nested
 * Items in the table's own name column. Inserts, single deletes and the full clear each run in
 * their own transaction, which commits only when the write completes without throwing. The three
 * read methods share one mapping. They look up column indexes by name once, then turn each row
 * into a PlaceEntity, rebuilding Items from the name column. The cursor is closed and the pooled
 * query released in finally.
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

import jp.co.calsazo.eventos.db.event.entity.PlaceEntity;

public final class PlaceDao_Impl implements PlaceDao {
  private final RoomDatabase __db;

  /**
   * Place rows are written with INSERT OR REPLACE, so inserting an existing place_id overwrites
   * that place instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPlaceEntity;

  /**
   * Deletes by place_id only; the other fields of the entity passed in are not used.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPlaceEntity;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PlaceDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaceEntity = new EntityInsertionAdapter<PlaceEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `place`(`place_id`,`content_id`,`priority`,`output_html`,`name`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaceEntity value) {
        stmt.bindLong(1, value.place_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.priority);
        // Nullable strings go through bindNull, because bindString cannot take null.
        if (value.output_html == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.output_html);
        }
        // items is nested inside the entity. If items itself is null, or its name is null, column
        // 5 gets NULL, so both cases are stored the same way.
        if (value.items != null) {
          if (value.items.name == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, value.items.name);
          }
        } else {
          stmt.bindNull(5);
        }
      }
    };
    this.__deletionAdapterOfPlaceEntity = new EntityDeletionOrUpdateAdapter<PlaceEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `place` WHERE `place_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PlaceEntity value) {
        stmt.bindLong(1, value.place_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM place";
        return _query;
      }
    };
  }

  @Override
  public void insert(PlaceEntity... placeEntities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All the given places are inserted in one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
      // written.
      __insertionAdapterOfPlaceEntity.insert(placeEntities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PlaceEntity placeEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row whose place_id matches; a missing row is not an error.
      __deletionAdapterOfPlaceEntity.handle(placeEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released after it in finally. The
    // shared statement is returned even if the delete throws.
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
  public List<PlaceEntity> getAll() {
    // Lower priority values come first, and places with equal priority have no fixed order among
    // themselves.
    final String _sql = "SELECT * FROM place ORDER BY priority asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // The list is sized from the row count; an empty table gives an empty list, not null.
      final List<PlaceEntity> _result = new ArrayList<PlaceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaceEntity _item;
        final PlaceEntity.Items _tmpItems;
        // items is rebuilt only when name is not NULL. A place stored with items present but name
        // null therefore reads back with items null, not with an empty Items.
        if (! (_cursor.isNull(_cursorIndexOfName))) {
          _tmpItems = new PlaceEntity.Items();
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
        }  else  {
          _tmpItems = null;
        }
        _item = new PlaceEntity();
        _item.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
  public PlaceEntity getByPlaceId(int place_id) {
    final String _sql = "SELECT * FROM place WHERE place_id=?";
    // One argument slot is reserved and filled with place_id at position 1 before the query runs.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, place_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final PlaceEntity _result;
      // Only the first matching row is mapped; no row with this place_id gives null.
      if(_cursor.moveToFirst()) {
        final PlaceEntity.Items _tmpItems;
        if (! (_cursor.isNull(_cursorIndexOfName))) {
          _tmpItems = new PlaceEntity.Items();
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
        }  else  {
          _tmpItems = null;
        }
        _result = new PlaceEntity();
        _result.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.priority = _cursor.getInt(_cursorIndexOfPriority);
        _result.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _result.items = _tmpItems;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to its pool, on both the found path and
      // the null path.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PlaceEntity> getPlaceByLivemap() {
    // Selecting place.* yields the same column names as getAll, so the rows map the same way.
    final String _sql = "SELECT place.* FROM place WHERE exists ( \tSELECT 1 FROM live_map_spot WHERE \tplace.place_id = live_map_spot.connection_id \tAND live_map_spot.connection_id IS NOT NULL \tAND live_map_spot.type = 'Place' ) ORDER BY place.priority ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indexes are looked up once per call, not once per row. A missing column throws before any
      // row is mapped.
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      // When no place is linked from the live map, an empty list is returned.
      final List<PlaceEntity> _result = new ArrayList<PlaceEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PlaceEntity _item;
        final PlaceEntity.Items _tmpItems;
        if (! (_cursor.isNull(_cursorIndexOfName))) {
          _tmpItems = new PlaceEntity.Items();
          _tmpItems.name = _cursor.getString(_cursorIndexOfName);
        }  else  {
          _tmpItems = null;
        }
        _item = new PlaceEntity();
        _item.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item.items = _tmpItems;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
