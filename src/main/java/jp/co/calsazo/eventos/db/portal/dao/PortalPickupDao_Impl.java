/*
 * Maps the portal_pickup table to PortalPickupEntity objects through Room. Writes use an insertion
 * adapter, a deletion adapter and a shared delete-all statement, all built once in the
 * constructor. Each write runs in its own transaction, which is rolled back if the statement
 * throws. The three read methods run a query, look up column indexes by name and copy each row
 * into a new entity. Nullable columns map SQL NULL to a null boxed field and back, so a missing
 * value is never confused with 0.
 */
package jp.co.calsazo.eventos.db.portal.dao;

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

import jp.co.calsazo.eventos.db.portal.entity.PortalPickupEntity;

@SuppressWarnings("unchecked")
public final class PortalPickupDao_Impl implements PortalPickupDao {
  /**
   * Database that all statements, queries and transactions in this class run against.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter: a row clashing with an existing key replaces the old row rather than raising
   * an error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPortalPickupEntity;

  /**
   * Keyed on portal_pickup_id alone, so only that field of the entity passed to delete matters.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPortalPickupEntity;

  /**
   * Compiled DELETE reused by every deleteAll call; each acquire is paired with a release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PortalPickupDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortalPickupEntity = new EntityInsertionAdapter<PortalPickupEntity>(__db) {
      @Override
      public String createQuery() {
        // Unlike the portal_pickup_base insert, portal_pickup_id is bound as given with no nullif,
        // so an id of 0 is stored as 0.
        return "INSERT OR REPLACE INTO `portal_pickup`(`portal_pickup_id`,`content_id`,`visible`,`event_id`,`public_start`,`public_end`,`priority`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalPickupEntity value) {
        stmt.bindLong(1, value.portal_pickup_id);
        stmt.bindLong(2, value.content_id);
        final int _tmp;
        // visible is stored as 1 or 0; the reads turn any non-zero value back into true.
        _tmp = value.visible ? 1 : 0;
        stmt.bindLong(3, _tmp);
        // event_id is bound directly with no null check, unlike the three fields that follow.
        stmt.bindLong(4, value.event_id);
        // public_start, public_end and priority are nullable. A null field binds SQL NULL;
        // otherwise its value is bound.
        if (value.public_start == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.public_start);
        }
        if (value.public_end == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.public_end);
        }
        if (value.priority == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, value.priority);
        }
      }
    };
    this.__deletionAdapterOfPortalPickupEntity = new EntityDeletionOrUpdateAdapter<PortalPickupEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `portal_pickup` WHERE `portal_pickup_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalPickupEntity value) {
        stmt.bindLong(1, value.portal_pickup_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it removes every row in the table.
        final String _query = "DELETE FROM portal_pickup";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PortalPickupEntity... entities) {
    // Room's check that throws if this blocking call is made while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole array. Either every entity is written or, if one throws,
      // none from this call remain.
      __insertionAdapterOfPortalPickupEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PortalPickupEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // If no row has this portal_pickup_id, the delete affects nothing and does not throw.
      __deletionAdapterOfPortalPickupEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally after
    // endTransaction, so it is returned to the shared slot even on failure.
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
  public List<PortalPickupEntity> getAll() {
    final String _sql = "SELECT * FROM portal_pickup";
    // Pooled query object with no arguments; the release in the finally returns it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPortalPickupId = CursorUtil.getColumnIndexOrThrow(_cursor, "portal_pickup_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfPublicStart = CursorUtil.getColumnIndexOrThrow(_cursor, "public_start");
      final int _cursorIndexOfPublicEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "public_end");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      // Sized to the row count; an empty table gives an empty list, not null.
      final List<PortalPickupEntity> _result = new ArrayList<PortalPickupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortalPickupEntity _item;
        _item = new PortalPickupEntity();
        _item.portal_pickup_id = _cursor.getInt(_cursorIndexOfPortalPickupId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _item.visible = _tmp != 0;
        _item.event_id = _cursor.getInt(_cursorIndexOfEventId);
        // isNull is checked first so that a NULL cell becomes a null field rather than whatever
        // number getLong would return for it; the same applies to public_end and priority.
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
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _item.priority = null;
        } else {
          _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PortalPickupEntity> getByContentId(final int content_id) {
    // Uses the same row mapping as getAll, filtered by content_id; zero, one or many rows may
    // match.
    final String _sql = "SELECT * FROM portal_pickup WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPortalPickupId = CursorUtil.getColumnIndexOrThrow(_cursor, "portal_pickup_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfPublicStart = CursorUtil.getColumnIndexOrThrow(_cursor, "public_start");
      final int _cursorIndexOfPublicEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "public_end");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      // No matching rows give an empty list rather than null.
      final List<PortalPickupEntity> _result = new ArrayList<PortalPickupEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortalPickupEntity _item;
        _item = new PortalPickupEntity();
        _item.portal_pickup_id = _cursor.getInt(_cursorIndexOfPortalPickupId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _item.visible = _tmp != 0;
        _item.event_id = _cursor.getInt(_cursorIndexOfEventId);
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
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _item.priority = null;
        } else {
          _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PortalPickupEntity getById(final int id) {
    final String _sql = "SELECT * FROM portal_pickup WHERE portal_pickup_id=?";
    // Binds the id as the single query argument; only the first returned row is mapped.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPortalPickupId = CursorUtil.getColumnIndexOrThrow(_cursor, "portal_pickup_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "visible");
      final int _cursorIndexOfEventId = CursorUtil.getColumnIndexOrThrow(_cursor, "event_id");
      final int _cursorIndexOfPublicStart = CursorUtil.getColumnIndexOrThrow(_cursor, "public_start");
      final int _cursorIndexOfPublicEnd = CursorUtil.getColumnIndexOrThrow(_cursor, "public_end");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final PortalPickupEntity _result;
      // moveToFirst returns false on an empty result, and that leads to returning null.
      if(_cursor.moveToFirst()) {
        _result = new PortalPickupEntity();
        _result.portal_pickup_id = _cursor.getInt(_cursorIndexOfPortalPickupId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfVisible);
        _result.visible = _tmp != 0;
        _result.event_id = _cursor.getInt(_cursorIndexOfEventId);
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
        if (_cursor.isNull(_cursorIndexOfPriority)) {
          _result.priority = null;
        } else {
          _result.priority = _cursor.getInt(_cursorIndexOfPriority);
        }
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
