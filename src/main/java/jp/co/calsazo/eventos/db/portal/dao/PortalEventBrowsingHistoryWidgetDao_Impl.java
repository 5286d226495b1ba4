/*
 * Stores and reads the browsing-history-widget settings in `portal_event_browsing_history_widget`,
 * one row per content_id, through a Room database. The constructor builds an insert adapter, a
 * delete adapter and a shared "delete everything" statement, and the write methods reuse them.
 * Each write is wrapped in a transaction that commits only if the statement completes. Reads use
 * SELECT *, resolve column positions by name and fill a fresh entity per row. The four visibility
 * flags are stored as 1 or 0 and read back as non-zero equals true.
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

import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryWidgetEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PortalEventBrowsingHistoryWidgetDao_Impl implements PortalEventBrowsingHistoryWidgetDao {
  // The single database that all adapters, statements and transactions in this class work against.
  private final RoomDatabase __db;

  // Wraps the INSERT OR REPLACE statement, so inserting a row whose unique key already exists
  // overwrites that row.
  private final EntityInsertionAdapter __insertionAdapterOfPortalEventBrowsingHistoryWidgetEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPortalEventBrowsingHistoryWidgetEntity;

  // A reusable compiled DELETE; each deleteAll call acquires it and must release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PortalEventBrowsingHistoryWidgetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortalEventBrowsingHistoryWidgetEntity = new EntityInsertionAdapter<PortalEventBrowsingHistoryWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // The six columns listed here match placeholders 1 to 6 in bind(), so the two must change
        // together.
        return "INSERT OR REPLACE INTO `portal_event_browsing_history_widget`(`content_id`,`number_of_display`,`name_visible`,`thumbnail_visible`,`description_visible`,`holding_period_visible`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalEventBrowsingHistoryWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
        // number_of_display is a primitive int, so it is always bound as a number and never as
        // NULL.
        stmt.bindLong(2, value.number_of_display);
        final int _tmp;
        // Booleans become 1 or 0 because SQLite stores them as integers.
        _tmp = value.name_visible ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.thumbnail_visible ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.description_visible ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.holding_period_visible ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
      }
    };
    this.__deletionAdapterOfPortalEventBrowsingHistoryWidgetEntity = new EntityDeletionOrUpdateAdapter<PortalEventBrowsingHistoryWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        // Deletion keys on content_id only; the rest of the passed entity is ignored.
        return "DELETE FROM `portal_event_browsing_history_widget` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalEventBrowsingHistoryWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM portal_event_browsing_history_widget";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PortalEventBrowsingHistoryWidgetEntity... entity) {
    // All entities passed in one call go into one transaction; if any insert throws, the
    // transaction is not marked successful and endTransaction rolls back the entire batch.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPortalEventBrowsingHistoryWidgetEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PortalEventBrowsingHistoryWidgetEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Removes the row with the entity's content_id; a missing row is not an error.
      __deletionAdapterOfPortalEventBrowsingHistoryWidgetEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after it ends, so the shared
    // statement is returned even if the delete fails.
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
  public List<PortalEventBrowsingHistoryWidgetEntity> getAll() {
    final String _sql = "SELECT * FROM portal_event_browsing_history_widget";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Each column position is resolved once by name before iterating, so the SELECT * column
      // order is irrelevant, and a renamed column fails here with an exception.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfNumberOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_display");
      final int _cursorIndexOfNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "name_visible");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_visible");
      final int _cursorIndexOfDescriptionVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "description_visible");
      final int _cursorIndexOfHoldingPeriodVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "holding_period_visible");
      // Pre-sized to the number of rows; an empty table gives an empty list.
      final List<PortalEventBrowsingHistoryWidgetEntity> _result = new ArrayList<PortalEventBrowsingHistoryWidgetEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortalEventBrowsingHistoryWidgetEntity _item;
        _item = new PortalEventBrowsingHistoryWidgetEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.number_of_display = _cursor.getInt(_cursorIndexOfNumberOfDisplay);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNameVisible);
        // Stored 1 reads as true and 0 as false; any other non-zero value also reads as true.
        _item.name_visible = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfThumbnailVisible);
        _item.thumbnail_visible = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDescriptionVisible);
        _item.description_visible = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHoldingPeriodVisible);
        _item.holding_period_visible = _tmp_3 != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor and the pooled query on both normal return and
      // exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PortalEventBrowsingHistoryWidgetEntity getByContentId(final int content_id) {
    final String _sql = "SELECT * FROM portal_event_browsing_history_widget WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binds content_id to the first and only "?" placeholder.
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfNumberOfDisplay = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_display");
      final int _cursorIndexOfNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "name_visible");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_visible");
      final int _cursorIndexOfDescriptionVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "description_visible");
      final int _cursorIndexOfHoldingPeriodVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "holding_period_visible");
      final PortalEventBrowsingHistoryWidgetEntity _result;
      // Reads just the first matching row and returns null when none exists, so callers must
      // handle null.
      if(_cursor.moveToFirst()) {
        _result = new PortalEventBrowsingHistoryWidgetEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.number_of_display = _cursor.getInt(_cursorIndexOfNumberOfDisplay);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNameVisible);
        _result.name_visible = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfThumbnailVisible);
        _result.thumbnail_visible = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfDescriptionVisible);
        _result.description_visible = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHoldingPeriodVisible);
        _result.holding_period_visible = _tmp_3 != 0;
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
