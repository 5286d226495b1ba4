/*
 * Stores and reads the browsing-history-list settings in the `portal_event_browsing_history_list`
 * table of a Room database, one row per content_id. The constructor builds three write helpers
 * once and keeps them for reuse: an insert adapter, a delete adapter and a shared "delete
 * everything" statement. Each write runs in its own transaction that commits only when the
 * statement finishes without throwing. Reads run a plain SELECT, find each column's position by
 * name, and copy every row into a new entity. Booleans are stored as 1 or 0 integers on the way in
 * and read back as "non-zero means true".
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

import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryListEntity;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PortalEventBrowsingHistoryListDao_Impl implements PortalEventBrowsingHistoryListDao {
  // Every adapter and statement below is tied to this one database, and every method begins and
  // ends its transaction on it.
  private final RoomDatabase __db;

  // On insert, a row that clashes with an existing unique key replaces the old row instead of
  // failing, because the statement uses INSERT OR REPLACE.
  private final EntityInsertionAdapter __insertionAdapterOfPortalEventBrowsingHistoryListEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfPortalEventBrowsingHistoryListEntity;

  // Acquired and released once per deleteAll call so the compiled statement can be reused; each
  // acquire must be paired with a release.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PortalEventBrowsingHistoryListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortalEventBrowsingHistoryListEntity = new EntityInsertionAdapter<PortalEventBrowsingHistoryListEntity>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions 1 to 6 used by bind() below;
        // adding or moving a column means changing both places together.
        return "INSERT OR REPLACE INTO `portal_event_browsing_history_list`(`content_id`,`title`,`name_visible`,`thumbnail_visible`,`explanation_visible`,`holding_period_visible`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalEventBrowsingHistoryListEntity value) {
        stmt.bindLong(1, value.content_id);
        // title is the only column in this row that can be null; a null field is bound as SQL NULL
        // so that getString later returns null for it.
        if (value.title == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.title);
        }
        final int _tmp;
        // SQLite has no boolean type, so each flag is written as 1 or 0 and read back as true for
        // any non-zero value.
        _tmp = value.name_visible ? 1 : 0;
        stmt.bindLong(3, _tmp);
        final int _tmp_1;
        _tmp_1 = value.thumbnail_visible ? 1 : 0;
        stmt.bindLong(4, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.explanation_visible ? 1 : 0;
        stmt.bindLong(5, _tmp_2);
        final int _tmp_3;
        _tmp_3 = value.holding_period_visible ? 1 : 0;
        stmt.bindLong(6, _tmp_3);
      }
    };
    this.__deletionAdapterOfPortalEventBrowsingHistoryListEntity = new EntityDeletionOrUpdateAdapter<PortalEventBrowsingHistoryListEntity>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched by content_id alone, so the other fields of the entity passed to
        // delete() have no effect.
        return "DELETE FROM `portal_event_browsing_history_list` WHERE `content_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalEventBrowsingHistoryListEntity value) {
        stmt.bindLong(1, value.content_id);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM portal_event_browsing_history_list";
        return _query;
      }
    };
  }

  @Override
  public void insert(final PortalEventBrowsingHistoryListEntity... entity) {
    // All entities in one call share a single transaction, so the batch is all-or-nothing: if the
    // third of three inserts throws, setTransactionSuccessful is skipped and endTransaction rolls
    // back the first two.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPortalEventBrowsingHistoryListEntity.insert(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final PortalEventBrowsingHistoryListEntity entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Deletes the row whose content_id equals the entity's; if no row matches, nothing changes
      // and no error is raised.
      __deletionAdapterOfPortalEventBrowsingHistoryListEntity.handle(entity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after
    // endTransaction, so it goes back for reuse even when the delete throws.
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
  public List<PortalEventBrowsingHistoryListEntity> getAll() {
    final String _sql = "SELECT * FROM portal_event_browsing_history_list";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The query runs outside any explicit transaction and holds the connection until the cursor is
    // closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before the loop, so the column order of
      // SELECT * does not matter; a missing column throws instead of reading the wrong data.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "name_visible");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_visible");
      final int _cursorIndexOfExplanationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation_visible");
      final int _cursorIndexOfHoldingPeriodVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "holding_period_visible");
      // The list is sized to the row count up front; an empty table yields an empty list, not
      // null.
      final List<PortalEventBrowsingHistoryListEntity> _result = new ArrayList<PortalEventBrowsingHistoryListEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortalEventBrowsingHistoryListEntity _item;
        final int _tmpContent_id;
        _tmpContent_id = _cursor.getInt(_cursorIndexOfContentId);
        final String _tmpTitle;
        // Returns null for a NULL title, matching the null binding in the insert adapter.
        _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        final boolean _tmpName_visible;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNameVisible);
        // Any non-zero stored value becomes true, for example 1 gives true and 0 gives false.
        _tmpName_visible = _tmp != 0;
        final boolean _tmpThumbnail_visible;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfThumbnailVisible);
        _tmpThumbnail_visible = _tmp_1 != 0;
        final boolean _tmpExplanation_visible;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfExplanationVisible);
        _tmpExplanation_visible = _tmp_2 != 0;
        final boolean _tmpHolding_period_visible;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfHoldingPeriodVisible);
        _tmpHolding_period_visible = _tmp_3 != 0;
        _item = new PortalEventBrowsingHistoryListEntity();
        _item.content_id = _tmpContent_id;
        _item.title = _tmpTitle;
        _item.name_visible = _tmpName_visible;
        _item.thumbnail_visible = _tmpThumbnail_visible;
        _item.explanation_visible = _tmpExplanation_visible;
        _item.holding_period_visible = _tmpHolding_period_visible;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Both are released in finally so the cursor and the pooled query are freed even if building
      // an entity throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PortalEventBrowsingHistoryListEntity getByContentId(final int content_id) {
    final String _sql = "SELECT * FROM portal_event_browsing_history_list WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Placeholder positions start at 1, so the single "?" in the SQL takes content_id.
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "name_visible");
      final int _cursorIndexOfThumbnailVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "thumbnail_visible");
      final int _cursorIndexOfExplanationVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation_visible");
      final int _cursorIndexOfHoldingPeriodVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "holding_period_visible");
      final PortalEventBrowsingHistoryListEntity _result;
      // Only the first matching row is read; when no row has this content_id the method returns
      // null, so callers must check for null.
      if(_cursor.moveToFirst()) {
        _result = new PortalEventBrowsingHistoryListEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfNameVisible);
        _result.name_visible = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfThumbnailVisible);
        _result.thumbnail_visible = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfExplanationVisible);
        _result.explanation_visible = _tmp_2 != 0;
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
