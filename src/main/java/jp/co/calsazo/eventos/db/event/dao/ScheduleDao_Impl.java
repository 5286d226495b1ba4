/*
 * Stores and queries schedule data in a Room database across three tables: schedule_base and
 * schedule_search pair a content_id with one text column, and schedule_contents holds full
 * schedule rows. Inserts push each batch through a reusable INSERT OR REPLACE adapter inside one
 * transaction, and the deleteAll methods run a shared DELETE the same way. Every read binds its
 * arguments into a pooled RoomSQLiteQuery, maps cursor columns by name into entities or
 * TagCountModel, then closes the cursor and releases the query. Reads of schedule_contents keep
 * only one content_id's rows whose visibility window covers a given date, sometimes narrowed
 * further through division_ref, place or category_ref joins.
 */
package jp.co.calsazo.eventos.db.event.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.ScheduleBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.ScheduleSearchEntity;
import jp.co.calsazo.eventos.model.event.TagCountModel;

/**
 * Holds one database handle plus six statement helpers, all built once in the constructor and
 * reused by every call. Read methods build their SQL per call instead, because several of them
 * size an IN list from the length of an array argument.
 */
public final class ScheduleDao_Impl implements ScheduleDao {
  /**
   * Every method runs against this database. Each one first calls assertNotSuspendingTransaction
   * on it, and the write methods also open and close their transactions through it.
   */
  private final RoomDatabase __db;

  /**
   * Writes ScheduleBaseEntity rows into schedule_base. As a SharedSQLiteStatement subclass it
   * keeps one compiled insert and reuses it while no other caller holds it.
   */
  private final EntityInsertionAdapter __insertionAdapterOfScheduleBaseEntity;

  /**
   * Same role as the schedule_base adapter, but it writes ScheduleSearchEntity rows into
   * schedule_search with the identical two-column layout.
   */
  private final EntityInsertionAdapter __insertionAdapterOfScheduleSearchEntity;

  /**
   * Writes the fifteen columns of a ScheduleContentsEntity. This is the only writer of
   * schedule_contents, which every list, pickup and count query in this class reads.
   */
  private final EntityInsertionAdapter __insertionAdapterOfScheduleContentsEntity;

  /**
   * Compiled DELETE for schedule_base, shared between calls. Any code that uses it must pair
   * acquire with release, or the cached statement is not handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBase;

  /**
   * Shared DELETE for schedule_search. It follows the same acquire and release pairing as the
   * schedule_base delete.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSearch;

  /**
   * Shared DELETE for schedule_contents. Clearing this table empties the result of every
   * schedule_contents read below until new rows are inserted.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllContents;

  /**
   * Takes the database that all helpers bind to. No SQL runs here: each helper calls createQuery
   * only when its statement is first compiled, which happens on first use.
   */
  public ScheduleDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScheduleBaseEntity = new EntityInsertionAdapter<ScheduleBaseEntity>(__db) {
      @Override
      public String createQuery() {
        // On a conflict with a unique or primary key, OR REPLACE deletes the old row and inserts
        // the new one instead of failing, so re-inserting a row with the same key updates it. The
        // placeholder order (content_id, content) fixes the bind indices 1 and 2 used below.
        return "INSERT OR REPLACE INTO `schedule_base`(`content_id`,`content`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleBaseEntity value) {
        // The int content_id is widened to long for binding, because SQLite integer binding takes
        // a long.
        stmt.bindLong(1, value.content_id);
        // A null string is sent to bindNull so the column stores SQL NULL; the Android binding
        // rejects a null value passed to bindString, so this branch cannot be dropped.
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
      }
    };
    // Mirror of the schedule_base adapter for schedule_search. The same column order and the same
    // null handling apply.
    this.__insertionAdapterOfScheduleSearchEntity = new EntityInsertionAdapter<ScheduleSearchEntity>(__db) {
      @Override
      public String createQuery() {
        // Uses the same replace-on-conflict rule as schedule_base, so writing an existing key
        // again overwrites its content.
        return "INSERT OR REPLACE INTO `schedule_search`(`content_id`,`content`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleSearchEntity value) {
        // Index 1 matches the first column named in the INSERT above, index 2 the second.
        stmt.bindLong(1, value.content_id);
        // As with schedule_base, a null content must be bound with bindNull rather than
        // bindString.
        if (value.content == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.content);
        }
      }
    };
    // Maps a ScheduleContentsEntity onto the fifteen-column schedule_contents insert. Every bind
    // index below must match the column's position in createQuery.
    this.__insertionAdapterOfScheduleContentsEntity = new EntityInsertionAdapter<ScheduleContentsEntity>(__db) {
      @Override
      public String createQuery() {
        // The column list and the fifteen placeholders line up one to one. Adding or reordering a
        // column means changing this string, the bind indices below and the cursor mapping in
        // every read method together.
        return "INSERT OR REPLACE INTO `schedule_contents`(`content_id`,`schedule_id`,`title`,`title_kana`,`keyword`,`start_date`,`end_date`,`visible_start_date`,`visible_end_date`,`output_html`,`place_id`,`image_url`,`updated_at`,`pickup_priority`,`pickup`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScheduleContentsEntity value) {
        // Indices 1 and 2 carry content_id and schedule_id. Together with the visibility window,
        // these two columns are the keys every read filters on.
        stmt.bindLong(1, value.content_id);
        stmt.bindLong(2, value.schedule_id);
        // The five nullable text fields (title, title_kana, keyword, output_html, image_url) each
        // get a null check. Without it, binding a null would be rejected.
        if (value.title == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.title);
        }
        if (value.title_kana == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.title_kana);
        }
        if (value.keyword == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.keyword);
        }
        // The four date fields are stored as raw long values with no conversion. The read queries
        // compare them directly with the caller's long date argument, so callers must use the same
        // unit and epoch as the stored values.
        stmt.bindLong(6, value.start_date);
        stmt.bindLong(7, value.end_date);
        stmt.bindLong(8, value.visible_start_date);
        stmt.bindLong(9, value.visible_end_date);
        if (value.output_html == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.output_html);
        }
        // place_id is bound as a plain integer. The place queries join on it against
        // place.place_id.
        stmt.bindLong(11, value.place_id);
        if (value.image_url == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.image_url);
        }
        // updated_at is stored as given; no query in this class filters or sorts on it.
        stmt.bindLong(13, value.updated_at);
        // pickup_priority is the first sort key of getPickupContents, so lower values come first
        // there.
        stmt.bindLong(14, value.pickup_priority);
        // SQLite has no boolean type, so pickup is stored as 1 for true and 0 for false.
        // getPickupContents depends on this, because it matches only pickup = 1.
        final int _tmp;
        _tmp = value.pickup ? 1 : 0;
        stmt.bindLong(15, _tmp);
      }
    };
    // A DELETE with no WHERE clause, so every row of schedule_base is removed on each call.
    this.__preparedStmtOfDeleteAllBase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM schedule_base";
        return _query;
      }
    };
    // Removes every row of schedule_search in the same way.
    this.__preparedStmtOfDeleteAllSearch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM schedule_search";
        return _query;
      }
    };
    // Removes every row of schedule_contents. All schedule reads and counts return empty results
    // or zero counts until new rows are inserted.
    this.__preparedStmtOfDeleteAllContents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM schedule_contents";
        return _query;
      }
    };
  }

  /**
   * Writes the whole varargs batch in one transaction, so either every entity is stored or, if any
   * insert throws, none are. An empty batch opens and commits a transaction that writes nothing.
   */
  @Override
  public void insertBase(final ScheduleBaseEntity... entitys) {
    // This Room check throws when the blocking call is made while the database is inside a
    // suspending transaction. It runs before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its one compiled statement once per entity, in array order.
      // A later entity with the same key therefore replaces an earlier one from the same batch.
      __insertionAdapterOfScheduleBaseEntity.insert(entitys);
      // This line is reached only when every insert has completed without an exception. Skipping
      // it makes endTransaction roll back.
      __db.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction always ends: it commits if it was marked successful and
      // rolls back otherwise, and the exception still propagates to the caller.
      __db.endTransaction();
    }
  }

  /**
   * Same all-or-nothing batch insert as insertBase, but into schedule_search through its own
   * adapter.
   */
  @Override
  public void insertSearch(final ScheduleSearchEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Each entity replaces any schedule_search row it conflicts with on a key.
      __insertionAdapterOfScheduleSearchEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * All-or-nothing batch insert of full schedule rows. If any row fails, for example on a
   * constraint violation, the whole batch is rolled back.
   */
  @Override
  public void insertContents(final ScheduleContentsEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds all fifteen columns for each entity in turn, using the adapter's column order.
      __insertionAdapterOfScheduleContentsEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Clears schedule_base inside a transaction. The statement is acquired before the transaction
   * begins and released only after it ends, so it is held for the whole operation.
   */
  @Override
  public void deleteAllBase() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled DELETE when it is free and compiles a fresh one when
    // another caller holds it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBase.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of deleted rows; this method discards it and
      // returns nothing.
      _stmt.executeUpdateDelete();
      // Marks the delete for commit. It is not reached if the delete throws.
      __db.setTransactionSuccessful();
    } finally {
      // Commits, or rolls back when the transaction was not marked, before the statement is handed
      // back.
      __db.endTransaction();
      // Release sits in finally so a failed delete still returns the shared statement. Otherwise
      // later calls would keep compiling new statements instead of reusing this one.
      __preparedStmtOfDeleteAllBase.release(_stmt);
    }
  }

  /**
   * Same acquire, transaction, release sequence as deleteAllBase, applied to schedule_search.
   */
  @Override
  public void deleteAllSearch() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSearch.acquire();
    __db.beginTransaction();
    try {
      // Deletes every schedule_search row; the affected-row count is not used.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllSearch.release(_stmt);
    }
  }

  /**
   * Same sequence for schedule_contents. After this call, getAllCountContents reports a count of
   * 0.
   */
  @Override
  public void deleteAllContents() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllContents.acquire();
    __db.beginTransaction();
    try {
      // Deletes every schedule_contents row inside the transaction opened just above.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllContents.release(_stmt);
    }
  }

  /**
   * Looks up one schedule_base row by content_id and returns null when none matches. Only the
   * first row of the cursor is read.
   */
  @Override
  public ScheduleBaseEntity getBaseById(int id) {
    final String _sql = "SELECT * FROM schedule_base WHERE content_id=?";
    // Takes a query object from Room's pool, sized for one argument. It must be released, which
    // the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id fills the single placeholder, at index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    // false asks DBUtil not to copy the result, so the method reads the live cursor. That is why
    // the cursor must be closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are resolved by name once, before any row is read. If the table lacks a
      // column, this throws IllegalArgumentException instead of reading a wrong column.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final ScheduleBaseEntity _result;
      // moveToFirst returns false on an empty result, which leads to the null return.
      if(_cursor.moveToFirst()) {
        _result = new ScheduleBaseEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        // A NULL content column comes back as a null String.
        _result.content = _cursor.getString(_cursorIndexOfContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released whether mapping succeeded or threw, so
      // neither leaks on error.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup as getBaseById against schedule_search: one row or null.
   */
  @Override
  public ScheduleSearchEntity getSearchById(int id) {
    final String _sql = "SELECT * FROM schedule_search WHERE content_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // id is bound to the content_id placeholder at index 1.
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final ScheduleSearchEntity _result;
      // Without a matching row the method returns null rather than an empty entity.
      if(_cursor.moveToFirst()) {
        _result = new ScheduleSearchEntity();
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

  /**
   * Returns one visible row for the content_id and schedule_id pair, or null. A row is visible
   * when visible_start_date <= date <= visible_end_date, both ends inclusive. Example: with a
   * window of 100 to 200, date 200 matches and date 201 does not.
   */
  @Override
  public ScheduleContentsEntity getContentsByScheduleId(int content_id, int schedule_id, long date) {
    // The one date value appears twice, once for each side of the window, so it is bound at both
    // index 3 and index 4.
    final String _sql = "SELECT * FROM schedule_contents sc WHERE sc.content_id=? AND sc.schedule_id=?  AND sc.visible_start_date <=?   AND sc.visible_end_date >=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // content_id goes to index 1 and schedule_id to index 2, in the order they appear in the WHERE
    // clause.
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, schedule_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, date);
    _argIndex = 4;
    // Binding index 4 is needed; an unbound placeholder is NULL, and a comparison with NULL
    // matches no row.
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // All fifteen columns are resolved by name. The mapping below does not depend on the table's
      // column order.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      final ScheduleContentsEntity _result;
      // There is no ORDER BY, so if more than one row matched, this query does not fix which one
      // comes first; only that first row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new ScheduleContentsEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _result.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _result.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _result.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _result.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _result.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _result.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _result.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _result.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _result.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        // pickup is read as an int, and any nonzero value maps to true, the reverse of the 1/0
        // encoding used by the insert adapter.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _result.pickup = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the visible rows of one content_id whose schedule_id is in the given array, sorted by
   * start_date and then end_date. The IN list is sized per call, so the SQL is built here rather
   * than fixed.
   */
  @Override
  public List<ScheduleContentsEntity> getContentsByScheduleIds(int content_id, int[] schedule_ids,
      long date) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM schedule_contents sc WHERE sc.content_id=");
    // The content_id placeholder comes first, which is why it takes bind index 1.
    _stringBuilder.append("?");
    _stringBuilder.append(" AND sc.schedule_id IN (");
    // The array length sets how many placeholders go into the IN list and shifts every later bind
    // index.
    final int _inputSize = schedule_ids.length;
    // appendPlaceholders writes one comma-separated ? per element. Example: 3 ids give IN (?,?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("   AND sc.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND sc.visible_end_date >=");
    _stringBuilder.append("?");
    // Sorting is ascending on start_date, with end_date breaking ties. Rows with the same
    // start_date and end_date have no defined order.
    _stringBuilder.append(" ORDER BY start_date ASC, end_date ASC");
    final String _sql = _stringBuilder.toString();
    // Total placeholders = 1 content_id + n ids + 2 dates. Example: 3 ids give 6.
    final int _argCount = 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    // The ids fill indices 2 through n+1 in array order. A duplicate id just repeats a value in
    // the IN list and does not duplicate result rows.
    for (int _item : schedule_ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // Recomputed from the array size so the first date lands right after the last id. Example:
    // with 3 ids the dates go to 5 and 6.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // The list is presized to the cursor's row count; it holds one entity per row.
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      // moveToNext starts before the first row, so the loop visits every row once. An empty result
      // returns an empty list, never null.
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item_1;
        _item_1 = new ScheduleContentsEntity();
        _item_1.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item_1.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        _item_1.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item_1.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item_1.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item_1.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item_1.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item_1.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item_1.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item_1.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item_1.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item_1.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item_1.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        // Rebuilds the boolean from its stored integer form, as in the single-row reader.
        _item_1.pickup = _tmp != 0;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every visible schedule of one content_id, ordered by start_date and then end_date. An
   * empty list means nothing is visible on that date.
   */
  @Override
  public List<ScheduleContentsEntity> getContentsByContentId(int content_id, long date) {
    // Three placeholders: content_id, then the same date for both window bounds.
    final String _sql = "SELECT sc.* FROM schedule_contents sc WHERE sc.content_id=?   AND sc.visible_start_date <=?   AND sc.visible_end_date >=? ORDER BY start_date ASC, end_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    // date is bound twice, at 2 and 3, for the lower and upper window comparisons.
    _statement.bindLong(_argIndex, date);
    _argIndex = 3;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // One entity per cursor row; the same full mapping as the other schedule_contents readers.
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item;
        _item = new ScheduleContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _item.pickup = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the visible schedules of one content_id that division_ref links to the given division.
   * The join matches division_ref.detail_id against schedule_id.
   */
  @Override
  public List<ScheduleContentsEntity> getContentsByDivisionId(int division_id, int content_id,
      long date) {
    // Because the WHERE clause requires dr.division_id to equal a value, rows with no division_ref
    // match are dropped, so this LEFT JOIN keeps only linked schedules. With no GROUP BY, each
    // matching division_ref row yields its own output row.
    final String _sql = "SELECT sc.* FROM schedule_contents sc LEFT JOIN division_ref dr     ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id WHERE sc.content_id=?  AND dr.division_id=?   AND sc.visible_start_date <=?   AND sc.visible_end_date >=? ORDER BY start_date ASC, end_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    // content_id fills index 1 and division_id index 2, following the SQL order rather than the
    // method's parameter order.
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, division_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, date);
    _argIndex = 4;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    // The result rows carry only schedule_contents columns; no division_ref column is mapped into
    // the entity.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item;
        _item = new ScheduleContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _item.pickup = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns visible schedules of one content_id whose place_id is in the given array, collapsed to
   * one row per schedule_id and ordered by start_date, then end_date.
   */
  @Override
  public List<ScheduleContentsEntity> getContentsByPlaceId(int content_id, int[] place_ids,
      long date) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The place join matches schedule_contents.place_id. The IN filter on p.place_id drops
    // schedules whose place_id has no row in place.
    _stringBuilder.append("SELECT sc.* FROM schedule_contents sc LEFT JOIN place p     ON p.place_id=sc.place_id WHERE sc.content_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND p.place_id IN(");
    final int _inputSize = place_ids.length;
    // One placeholder per place id. Example: place_ids {4, 9} gives IN(?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("   AND sc.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND sc.visible_end_date >=");
    _stringBuilder.append("?");
    // GROUP BY sc.schedule_id keeps one row per schedule. The selected columns are not aggregated,
    // so SQLite takes them from one row of each group.
    _stringBuilder.append(" GROUP BY sc.schedule_id ORDER BY start_date ASC, end_date ASC");
    final String _sql = _stringBuilder.toString();
    // Placeholders = 1 + n + 2. Example: 2 place ids give 5, bound as content_id 1, places 2 and
    // 3, dates 4 and 5.
    final int _argCount = 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    // Place ids are bound from index 2 onward in array order, matching the placeholders written
    // into the IN list.
    for (int _item : place_ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // Each grouped row becomes one entity; an empty place array or no match yields an empty
      // list.
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item_1;
        _item_1 = new ScheduleContentsEntity();
        _item_1.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item_1.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        _item_1.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item_1.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item_1.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item_1.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item_1.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item_1.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item_1.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item_1.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item_1.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item_1.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item_1.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _item_1.pickup = _tmp != 0;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the place-only overload, but the schedule must also be linked to division_id through
   * division_ref. Rows are still grouped per schedule_id and date-ordered.
   */
  @Override
  public List<ScheduleContentsEntity> getContentsByPlaceId(int division_id, int content_id,
      int[] place_ids, long date) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Two joins: place for the IN filter and division_ref for the division filter. The WHERE
    // conditions on both keep only schedules that match both.
    _stringBuilder.append("SELECT sc.* FROM schedule_contents sc LEFT JOIN place p     ON p.place_id=sc.place_id LEFT JOIN division_ref dr     ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id WHERE sc.content_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND p.place_id IN(");
    final int _inputSize = place_ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The division placeholder comes after the IN list in the SQL, so its bind index depends on
    // how many place ids there are.
    _stringBuilder.append("  AND dr.division_id=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND sc.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND sc.visible_end_date >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" GROUP BY sc.schedule_id ORDER BY start_date ASC, end_date ASC");
    final String _sql = _stringBuilder.toString();
    // Placeholders = 1 + n + 3. Example: 2 place ids give 6: content_id 1, places 2 and 3,
    // division 4, dates 5 and 6.
    final int _argCount = 1 + _inputSize + 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    for (int _item : place_ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize;
    // division_id goes to 2 + n, straight after the last place id, matching its position in the
    // SQL.
    _statement.bindLong(_argIndex, division_id);
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2 + _inputSize + 2;
    // The second date lands at 2 + n + 2, the last placeholder, closing the upper window bound.
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // The mapping stays the same; GROUP BY has already removed duplicate schedule_ids coming
      // from multiple joined rows.
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item_1;
        _item_1 = new ScheduleContentsEntity();
        _item_1.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item_1.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        _item_1.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item_1.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item_1.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item_1.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item_1.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item_1.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item_1.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item_1.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item_1.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item_1.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item_1.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _item_1.pickup = _tmp != 0;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns visible schedules of one content_id in one division whose start_date lies from
   * start_date through start_date + 86399999, grouped per schedule_id and ordered by start_date
   * and end_date.
   */
  @Override
  public List<ScheduleContentsEntity> getContentsByDay(int division_id, int content_id,
      long start_date, long date) {
    // BETWEEN includes both ends. Example: start_date = 1000 matches stored start_date values 1000
    // through 86400999, since 86399999 is 86400000 minus one.
    final String _sql = "SELECT sc.* FROM schedule_contents sc LEFT JOIN place p     ON p.place_id=sc.place_id LEFT JOIN division_ref dr     ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id WHERE sc.content_id=? AND sc.start_date between ? AND (? + 86399999)  AND dr.division_id=?   AND sc.visible_start_date <=?   AND sc.visible_end_date >=? GROUP BY sc.schedule_id ORDER BY start_date ASC, end_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    // start_date is bound twice: index 2 is the lower bound of BETWEEN, and index 3 is the value
    // to which 86399999 is added in SQL.
    _statement.bindLong(_argIndex, start_date);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start_date);
    _argIndex = 4;
    // division_id sits at index 4, after the two start_date placeholders, following the SQL's
    // WHERE order.
    _statement.bindLong(_argIndex, division_id);
    _argIndex = 5;
    // The visibility date fills 5 and 6, separately from the start_date range, so a schedule must
    // both start in the range and be visible on date.
    _statement.bindLong(_argIndex, date);
    _argIndex = 6;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // One entity per grouped schedule row in the range.
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item;
        _item = new ScheduleContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _item.pickup = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The same day-range query without the division filter: visible schedules of one content_id
   * starting within start_date through start_date + 86399999, one row per schedule_id.
   */
  @Override
  public List<ScheduleContentsEntity> getContentsByDay(int content_id, long start_date, long date) {
    // Five placeholders: content_id, start_date twice for the range, then date twice for the
    // visibility window.
    final String _sql = "SELECT sc.* FROM schedule_contents sc LEFT JOIN place p     ON p.place_id=sc.place_id WHERE sc.content_id=? AND sc.start_date between ? AND (? + 86399999)   AND sc.visible_start_date <=?   AND sc.visible_end_date >=? GROUP BY sc.schedule_id ORDER BY start_date ASC, end_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    // Index 2 is the BETWEEN lower bound; index 3 feeds the upper bound expression.
    _statement.bindLong(_argIndex, start_date);
    _argIndex = 3;
    _statement.bindLong(_argIndex, start_date);
    _argIndex = 4;
    // Dates take 4 and 5 here, one position earlier than in the division overload, because there
    // is no division placeholder.
    _statement.bindLong(_argIndex, date);
    _argIndex = 5;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // Returns an empty list, not null, when no schedule starts in the range.
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item;
        _item = new ScheduleContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _item.pickup = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Searches the visible schedules of one content_id in one division for keywords as a substring
   * of title, title_kana or keyword, returning one row per schedule_id in start_date, end_date
   * order.
   */
  @Override
  public List<ScheduleContentsEntity> getContentsByKeyword(int division_id, int content_id,
      String keywords, long date) {
    // Each LIKE wraps the bound text in % on both sides, so any position matches. Example: "fes"
    // matches a title "Summer fest". A % or _ inside keywords acts as a LIKE wildcard. If keywords
    // is null, every pattern is NULL and no row passes the filter.
    final String _sql = "SELECT sc.* FROM schedule_contents sc LEFT JOIN division_ref dr     ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id WHERE sc.content_id=?  AND dr.division_id=?   AND sc.visible_start_date <=?   AND sc.visible_end_date >=?   AND (title LIKE '%' || ? || '%' OR title_kana LIKE '%' || ? || '%' OR keyword LIKE '%' || ? || '%') GROUP BY schedule_id ORDER BY start_date ASC, end_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    // content_id at 1 and division_id at 2, then the two date bounds at 3 and 4.
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, division_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, date);
    _argIndex = 4;
    _statement.bindLong(_argIndex, date);
    // The same search text must be bound three times, once per LIKE (indices 5, 6 and 7). Skipping
    // one leaves that placeholder NULL, and that column never matches.
    _argIndex = 5;
    // A null keywords is bound as SQL NULL rather than passed to bindString, which would reject
    // it.
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    _argIndex = 6;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    _argIndex = 7;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // One entity per matching schedule; a schedule that matches in more than one column still
      // appears once because of GROUP BY.
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item;
        _item = new ScheduleContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _item.pickup = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The keyword search without the division filter: substring match on title, title_kana or
   * keyword among visible schedules of one content_id.
   */
  @Override
  public List<ScheduleContentsEntity> getContentsByKeyword(int content_id, String keywords,
      long date) {
    // Same three-way LIKE as the division overload, so the same wildcard and NULL rules apply.
    // Example: keywords "ka" matches a row whose title_kana contains "ka" even if the title does
    // not.
    final String _sql = "SELECT sc.* FROM schedule_contents sc WHERE sc.content_id=?   AND sc.visible_start_date <=?   AND sc.visible_end_date >=?   AND (title LIKE '%' || ? || '%' OR title_kana LIKE '%' || ? || '%' OR keyword LIKE '%' || ? || '%') GROUP BY schedule_id ORDER BY start_date ASC, end_date ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    // Dates take 2 and 3 here, and the search text takes 4 through 6.
    _statement.bindLong(_argIndex, date);
    _argIndex = 3;
    _statement.bindLong(_argIndex, date);
    _argIndex = 4;
    // Each of the three LIKE placeholders gets the same value, or NULL when keywords is null.
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    _argIndex = 5;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    _argIndex = 6;
    if (keywords == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keywords);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // Rows are returned in start_date, then end_date order, one per schedule_id.
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item;
        _item = new ScheduleContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _item.pickup = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts, for each requested place, the joined rows of visible schedules of one content_id in
   * one division, and returns id, name and count per place ordered by place.priority.
   */
  @Override
  public List<TagCountModel> getCountContentsByPlaceId(int division_id, int content_id,
      int[] place_ids, long date) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // The aliases id, name and count must match the names looked up on the cursor below. Because
    // the WHERE clause tests schedule_contents and division_ref columns, places with no matching
    // schedule produce no row instead of a zero count.
    _stringBuilder.append("SELECT place.place_id id, place.name name, count(*) count FROM place LEFT JOIN schedule_contents    ON place.place_id = schedule_contents.place_id LEFT JOIN division_ref    ON division_ref.detail_id = schedule_contents.schedule_id AND division_ref.content_id = schedule_contents.content_id WHERE schedule_contents.content_id=");
    _stringBuilder.append("?");
    // The division placeholder comes before the IN list here, unlike the list queries, so the
    // place ids start at index 3.
    _stringBuilder.append(" AND division_ref.division_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND place.place_id IN(");
    final int _inputSize = place_ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("    AND schedule_contents.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("    AND schedule_contents.visible_end_date >=");
    _stringBuilder.append("?");
    // Grouping by place_id and name yields one row per place, and count(*) counts every joined row
    // in that group, so a schedule linked by several division_ref rows adds to the count more than
    // once.
    _stringBuilder.append(" GROUP BY place.place_id, place.name ORDER BY place.priority ASC");
    final String _sql = _stringBuilder.toString();
    // Placeholders = 2 + n + 2. Example: 3 place ids give 7: content_id 1, division 2, places 3 to
    // 5, dates 6 and 7.
    final int _argCount = 2 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, division_id);
    _argIndex = 3;
    // Place ids fill indices 3 through n+2.
    for (int _item : place_ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The first date follows the last place id at 3 + n; the second goes to 3 + n + 1.
    _argIndex = 3 + _inputSize;
    _statement.bindLong(_argIndex, date);
    _argIndex = 3 + _inputSize + 1;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // Each place row becomes one TagCountModel; count holds the number of joined rows for that
      // place.
      final List<TagCountModel> _result = new ArrayList<TagCountModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagCountModel _item_1;
        _item_1 = new TagCountModel();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.name = _cursor.getString(_cursorIndexOfName);
        _item_1.count = _cursor.getInt(_cursorIndexOfCount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Per-place counts of visible schedules of one content_id without a division filter, ordered by
   * place.priority.
   */
  @Override
  public List<TagCountModel> getCountContentsByPlaceId(int content_id, int[] place_ids, long date) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Only place and schedule_contents are joined, so count(*) counts the schedule rows sharing
    // each place.
    _stringBuilder.append("SELECT place.place_id id, place.name name, count(*) count FROM place LEFT JOIN schedule_contents    ON place.place_id = schedule_contents.place_id WHERE schedule_contents.content_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND place.place_id IN(");
    final int _inputSize = place_ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("    AND schedule_contents.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("    AND schedule_contents.visible_end_date >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" GROUP BY place.place_id, place.name ORDER BY place.priority ASC");
    final String _sql = _stringBuilder.toString();
    // Placeholders = 1 + n + 2. Example: 2 place ids give 5: content_id 1, places 2 and 3, dates 4
    // and 5.
    final int _argCount = 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    for (int _item : place_ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // With no division placeholder, the dates start at 2 + n, one earlier than in the division
    // overload.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      // Places in the array with no visible schedule are missing from the list, not reported as
      // zero.
      final List<TagCountModel> _result = new ArrayList<TagCountModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TagCountModel _item_1;
        _item_1 = new TagCountModel();
        _item_1.id = _cursor.getInt(_cursorIndexOfId);
        _item_1.name = _cursor.getString(_cursorIndexOfName);
        _item_1.count = _cursor.getInt(_cursorIndexOfCount);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the visible schedules of one content_id joined to the given division. An aggregate with
   * no GROUP BY always yields exactly one row, so count is 0 when nothing matches, and the null
   * branch below is not taken.
   */
  @Override
  public TagCountModel getAllCountContents(int division_id, int content_id, long date) {
    // id and name are selected as literal NULLs, so the returned model identifies no place. Only
    // count carries information, namely the total across all places.
    final String _sql = "SELECT null id, null name, count(*) count FROM schedule_contents sc LEFT JOIN division_ref dr     ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id WHERE sc.content_id=?  AND dr.division_id=?   AND sc.visible_start_date <=?   AND sc.visible_end_date >=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    // division_id at index 2, then the two date bounds at 3 and 4, matching the WHERE order.
    _statement.bindLong(_argIndex, division_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, date);
    _argIndex = 4;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final TagCountModel _result;
      // The single aggregate row is read here; the cursor holds no further rows.
      if(_cursor.moveToFirst()) {
        _result = new TagCountModel();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        // count is the joined-row total. A schedule linked to the division through several
        // division_ref rows counts once per such row.
        _result.count = _cursor.getInt(_cursorIndexOfCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Total visible schedules of one content_id with no division filter. It returns one model whose
   * count is 0 when nothing is visible.
   */
  @Override
  public TagCountModel getAllCountContents(int content_id, long date) {
    // Without joins each visible schedule_contents row counts once. Example: 5 rows for the
    // content_id, of which 2 have a window covering date, give count 2.
    final String _sql = "SELECT null id, null name, count(*) count FROM schedule_contents sc WHERE sc.content_id=?   AND sc.visible_start_date <=?   AND sc.visible_end_date >=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    // Both window bounds use the same date, at indices 2 and 3.
    _statement.bindLong(_argIndex, date);
    _argIndex = 3;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfCount = CursorUtil.getColumnIndexOrThrow(_cursor, "count");
      final TagCountModel _result;
      // Always one aggregate row, so this branch builds the model.
      if(_cursor.moveToFirst()) {
        _result = new TagCountModel();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.count = _cursor.getInt(_cursorIndexOfCount);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the visible schedules of one content_id that category_ref links to any of the given
   * categories, one row per schedule_id, ordered by title_kana rather than by date.
   */
  @Override
  public List<ScheduleContentsEntity> getContentsByCategoryIds(int content_id, int[] category_ids,
      long date) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // category_ref is matched on content_id and on detail_id against schedule_id. The IN filter on
    // cr.category_id drops schedules with no listed category.
    _stringBuilder.append("SELECT sc.*FROM schedule_contents sc LEFT JOIN category_ref cr     ON cr.content_id=sc.content_id AND cr.detail_id = sc.schedule_id WHERE sc.content_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cr.category_id IN (");
    final int _inputSize = category_ids.length;
    // One placeholder per category id. Example: 2 categories give IN (?,?).
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("   AND sc.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND sc.visible_end_date >=");
    _stringBuilder.append("?");
    // A schedule in several of the requested categories joins once per category, and GROUP BY
    // folds those rows into one. Rows with equal title_kana have no defined order among
    // themselves.
    _stringBuilder.append(" GROUP BY schedule_id ORDER BY title_kana");
    final String _sql = _stringBuilder.toString();
    // Placeholders = 1 + n + 2. Example: 4 categories give 7: content_id 1, categories 2 to 5,
    // dates 6 and 7.
    final int _argCount = 1 + _inputSize + 2;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    // Category ids fill indices 2 through n+1 in array order.
    for (int _item : category_ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The dates follow the category placeholders at 2 + n and 2 + n + 1.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // The same full mapping; the list order is the title_kana order from SQL.
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item_1;
        _item_1 = new ScheduleContentsEntity();
        _item_1.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item_1.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        _item_1.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item_1.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item_1.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item_1.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item_1.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item_1.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item_1.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item_1.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item_1.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item_1.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item_1.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _item_1.pickup = _tmp != 0;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Category filter plus division filter: visible schedules of one content_id linked to any given
   * category and to division_id, grouped per schedule_id and ordered by title_kana.
   */
  @Override
  public List<ScheduleContentsEntity> getContentsByCategoryIds(int division_id, int content_id,
      int[] category_ids, long date) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Two joins keyed the same way, on content_id and on detail_id against schedule_id. The WHERE
    // tests on cr and dr keep only schedules present in both reference tables.
    _stringBuilder.append("SELECT sc.*FROM schedule_contents sc LEFT JOIN category_ref cr     ON cr.content_id=sc.content_id AND cr.detail_id = sc.schedule_id LEFT JOIN division_ref dr     ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id WHERE sc.content_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cr.category_id IN (");
    final int _inputSize = category_ids.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    // The division placeholder follows the IN list, so its index moves with the number of
    // categories.
    _stringBuilder.append("  AND dr.division_id=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND sc.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND sc.visible_end_date >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" GROUP BY schedule_id ORDER BY title_kana");
    final String _sql = _stringBuilder.toString();
    // Placeholders = 1 + n + 3. Example: 2 categories give 6: content_id 1, categories 2 and 3,
    // division 4, dates 5 and 6.
    final int _argCount = 1 + _inputSize + 3;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    for (int _item : category_ids) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    _argIndex = 2 + _inputSize;
    // division_id binds at 2 + n, straight after the last category id.
    _statement.bindLong(_argIndex, division_id);
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, date);
    _argIndex = 2 + _inputSize + 2;
    // The last placeholder, 2 + n + 2, holds the upper window date.
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // One entity per grouped schedule row.
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item_1;
        _item_1 = new ScheduleContentsEntity();
        _item_1.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item_1.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        _item_1.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item_1.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item_1.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item_1.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item_1.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item_1.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item_1.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item_1.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item_1.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item_1.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item_1.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _item_1.pickup = _tmp != 0;
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns visible schedules of one content_id flagged for pickup, ordered by pickup_priority and
   * then schedule_id, both ascending.
   */
  @Override
  public List<ScheduleContentsEntity> getPickupContents(int content_id, long date) {
    // pickup = 1 matches rows inserted with pickup true, since the adapter stores booleans as 1 or
    // 0. No GROUP BY is used, so each matching row is returned.
    final String _sql = "SELECT sc.* FROM schedule_contents sc WHERE sc.content_id=?   AND sc.visible_start_date <=?   AND sc.visible_end_date >=?   AND sc.pickup = 1 ORDER BY pickup_priority, schedule_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    // The date is bound at 2 and 3 for the two window bounds.
    _statement.bindLong(_argIndex, date);
    _argIndex = 3;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // Returns an empty list when no visible row is flagged.
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item;
        _item = new ScheduleContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        // pickup_priority is mapped back as an int; it is the primary sort key for this query.
        _item.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _item.pickup = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Pickup schedules restricted to those that division_ref links to division_id, in
   * pickup_priority and schedule_id order.
   */
  @Override
  public List<ScheduleContentsEntity> getPickupContents(int division_id, int content_id, long date) {
    // The division_ref join uses the same keys as the other division queries. With no GROUP BY, a
    // schedule linked by several matching division_ref rows appears once per row.
    final String _sql = "SELECT sc.* FROM schedule_contents sc LEFT JOIN division_ref dr     ON dr.content_id=sc.content_id AND dr.detail_id=sc.schedule_id WHERE sc.content_id=?  AND dr.division_id=?   AND sc.visible_start_date <=?   AND sc.visible_end_date >=?   AND sc.pickup = 1 ORDER BY pickup_priority, schedule_id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    // division_id at index 2, between content_id and the two dates.
    _statement.bindLong(_argIndex, division_id);
    _argIndex = 3;
    _statement.bindLong(_argIndex, date);
    _argIndex = 4;
    _statement.bindLong(_argIndex, date);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfScheduleId = CursorUtil.getColumnIndexOrThrow(_cursor, "schedule_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "start_date");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "end_date");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfPlaceId = CursorUtil.getColumnIndexOrThrow(_cursor, "place_id");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // The list keeps the SQL order: the lowest pickup_priority comes first, and schedule_id
      // breaks ties.
      final List<ScheduleContentsEntity> _result = new ArrayList<ScheduleContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScheduleContentsEntity _item;
        _item = new ScheduleContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.schedule_id = _cursor.getInt(_cursorIndexOfScheduleId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.start_date = _cursor.getLong(_cursorIndexOfStartDate);
        _item.end_date = _cursor.getLong(_cursorIndexOfEndDate);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _item.place_id = _cursor.getInt(_cursorIndexOfPlaceId);
        _item.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _item.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        // Every row here has pickup stored as 1, so this always sets true.
        _item.pickup = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
