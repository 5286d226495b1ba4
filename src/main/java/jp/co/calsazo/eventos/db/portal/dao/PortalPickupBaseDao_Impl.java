/*
 * Maps the portal_pickup_base table to PortalPickupBaseEntity objects through Room. The entity's
 * nested List object is spread over five list_-prefixed columns. Writes go through an insertion
 * adapter, a deletion adapter and a shared delete-all statement, all built once in the
 * constructor. Each write runs inside its own transaction, which commits only if the statement
 * finished without throwing. Reads run a query, resolve column indexes by name, then rebuild each
 * entity row by row, folding the five list columns back into a List object or into null.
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

import jp.co.calsazo.eventos.db.portal.entity.PortalPickupBaseEntity;

@SuppressWarnings("unchecked")
public final class PortalPickupBaseDao_Impl implements PortalPickupBaseDao {
  /**
   * Database that every statement and transaction here runs against; the adapters below are bound
   * to this same instance.
   */
  private final RoomDatabase __db;

  /**
   * Upsert adapter: its SQL uses INSERT OR REPLACE, so a row whose key clashes with an existing
   * one replaces that row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPortalPickupBaseEntity;

  /**
   * Matches rows on content_id alone, so only that field of the entity passed to delete matters.
   */
  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPortalPickupBaseEntity;

  /**
   * Compiled DELETE statement reused across deleteAll calls; every acquire must be paired with a
   * release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PortalPickupBaseDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortalPickupBaseEntity = new EntityInsertionAdapter<PortalPickupBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a content_id of 0 into NULL before it reaches the table, so the
        // number 0 is never written to that column.
        return "INSERT OR REPLACE INTO `portal_pickup_base`(`content_id`,`list_title`,`list_name_visible`,`list_thumbnail_visible`,`list_explanation_visible`,`list_holding_period_visible`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalPickupBaseEntity value) {
        // Parameter indexes start at 1 and follow the column order of the INSERT above.
        stmt.bindLong(1, value.content_id);
        // A null list writes NULL into all five list_ columns, which is exactly the pattern the
        // read methods turn back into a null list.
        final PortalPickupBaseEntity.List _tmpList = value.list;
        if (_tmpList != null) {
          if (_tmpList.title == null) {
            stmt.bindNull(2);
          } else {
            stmt.bindString(2, _tmpList.title);
          }
          final int _tmp;
          // Booleans are stored as integers, true as 1 and false as 0; the read side maps any
          // non-zero value back to true.
          _tmp = _tmpList.name_visible ? 1 : 0;
          stmt.bindLong(3, _tmp);
          final int _tmp_1;
          _tmp_1 = _tmpList.thumbnail_visible ? 1 : 0;
          stmt.bindLong(4, _tmp_1);
          final int _tmp_2;
          _tmp_2 = _tmpList.explanation_visible ? 1 : 0;
          stmt.bindLong(5, _tmp_2);
          final int _tmp_3;
          _tmp_3 = _tmpList.holding_period_visible ? 1 : 0;
          stmt.bindLong(6, _tmp_3);
        } else {
          stmt.bindNull(2);
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
        }
      }
    };
    this.__deletionAdapterOfPortalPickupBaseEntity = new EntityDeletionOrUpdateAdapter<PortalPickupBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // If no row has this content_id, nothing is removed and no error is raised.
        return "DELETE FROM `portal_pickup_base` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalPickupBaseEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so it empties the whole table.
        final String _query = "DELETE FROM portal_pickup_base";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PortalPickupBaseEntity... entities) {
    // Room's guard that throws if this blocking call is made while a suspending transaction is in
    // progress.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All entities are written in one transaction. If any insert throws,
      // setTransactionSuccessful is skipped and endTransaction rolls back every row from this
      // call. An empty array just opens and commits an empty transaction.
      __insertionAdapterOfPortalPickupBaseEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PortalPickupBaseEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPortalPickupBaseEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally after it
    // ends, so it is handed back even when the delete throws.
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
  public List<PortalPickupBaseEntity> getAll() {
    final String _sql = "SELECT * FROM portal_pickup_base";
    // Takes a pooled query object with zero bound arguments; the release in the finally returns it
    // to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "list_title");
      final int _cursorIndexOfNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_name_visible");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_thumbnail_visible");
      final int _cursorIndexOfExplanationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_explanation_visible");
      final int _cursorIndexOfHoldingPeriodVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_holding_period_visible");
      // Pre-sized to the row count; an empty table yields an empty list, never null.
      final List<PortalPickupBaseEntity> _result = new ArrayList<PortalPickupBaseEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortalPickupBaseEntity.List _tmpList;
        // The List object is null only when all five list_ columns are NULL. For example, a row
        // with list_title NULL and the four flags 0 still yields a List with a null title and
        // every flag false, because the flag cells are not NULL.
        if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfNameVisible) && _cursor.isNull(_cursorIndexOfThumbnailVisible) && _cursor.isNull(_cursorIndexOfExplanationVisible) && _cursor.isNull(_cursorIndexOfHoldingPeriodVisible))) {
          _tmpList = new PortalPickupBaseEntity.List();
          _tmpList.title = _cursor.getString(_cursorIndexOfTitle);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfNameVisible);
          _tmpList.name_visible = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfThumbnailVisible);
          _tmpList.thumbnail_visible = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfExplanationVisible);
          _tmpList.explanation_visible = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfHoldingPeriodVisible);
          _tmpList.holding_period_visible = _tmp_3 != 0;
        } else {
          _tmpList = null;
        }
        final PortalPickupBaseEntity _item = new PortalPickupBaseEntity();
        // content_id is read with getInt and copied straight into the entity, whatever the list
        // columns held.
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.list = _tmpList;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PortalPickupBaseEntity getByContentId(final int content_id) {
    // Uses the same row mapping as getAll, but only for the given content_id.
    final String _sql = "SELECT * FROM portal_pickup_base WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "list_title");
      final int _cursorIndexOfNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_name_visible");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_thumbnail_visible");
      final int _cursorIndexOfExplanationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_explanation_visible");
      final int _cursorIndexOfHoldingPeriodVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "list_holding_period_visible");
      final PortalPickupBaseEntity _result;
      // Only the first matching row is read; any further rows with the same content_id are
      // ignored.
      if(_cursor.moveToFirst()) {
        final PortalPickupBaseEntity.List _tmpList;
        if (!(_cursor.isNull(_cursorIndexOfTitle) && _cursor.isNull(_cursorIndexOfNameVisible) && _cursor.isNull(_cursorIndexOfThumbnailVisible) && _cursor.isNull(_cursorIndexOfExplanationVisible) && _cursor.isNull(_cursorIndexOfHoldingPeriodVisible))) {
          _tmpList = new PortalPickupBaseEntity.List();
          _tmpList.title = _cursor.getString(_cursorIndexOfTitle);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfNameVisible);
          _tmpList.name_visible = _tmp != 0;
          final int _tmp_1;
          _tmp_1 = _cursor.getInt(_cursorIndexOfThumbnailVisible);
          _tmpList.thumbnail_visible = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = _cursor.getInt(_cursorIndexOfExplanationVisible);
          _tmpList.explanation_visible = _tmp_2 != 0;
          final int _tmp_3;
          _tmp_3 = _cursor.getInt(_cursorIndexOfHoldingPeriodVisible);
          _tmpList.holding_period_visible = _tmp_3 != 0;
        } else {
          _tmpList = null;
        }
        _result = new PortalPickupBaseEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.list = _tmpList;
      } else {
        // When no row matches, the result is null, so callers must check it before use.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
