/*
 * Maps the SQLite tables booth_base, booth_search and booth_contents to entity objects through
 * Android Room, implementing BoothDao over one RoomDatabase handle. Writes go through three
 * insertion adapters that upsert with INSERT OR REPLACE, and through three shared DELETE
 * statements that empty a whole table. Each write runs inside its own transaction. Reads bind
 * their arguments into a pooled RoomSQLiteQuery and run it, then copy each cursor row field by
 * field into a new entity. A finally block closes the cursor and releases the query. Every
 * booth_contents read keeps only rows whose inclusive visibility window contains the caller's
 * dateNow, and several reads narrow further through the category_ref and division_ref link tables.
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

import jp.co.calsazo.eventos.db.event.entity.BoothBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothContentsEntity;
import jp.co.calsazo.eventos.db.event.entity.BoothSearchEntity;

/**
 * The adapter fields below are declared with the raw EntityInsertionAdapter type, so calling
 * insert on them with typed arrays gives unchecked warnings; this annotation silences those
 * warnings for the whole class.
 */
@SuppressWarnings("unchecked")
public final class BoothDao_Impl implements BoothDao {
  /**
   * This is the single database that every adapter, shared statement, transaction and query cursor
   * in the class is built from or run against.
   */
  private final RoomDatabase __db;

  /**
   * Holds the booth_base upsert. The adapter's element type is given only where the constructor
   * creates it, and the field itself is held raw.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBoothBaseEntity;

  /**
   * Holds the booth_search upsert. Its SQL and binding mirror the booth_base adapter column for
   * column.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBoothSearchEntity;

  /**
   * Holds the twelve-column booth_contents upsert. Its bind order must stay in step with the
   * column list in its INSERT text.
   */
  private final EntityInsertionAdapter __insertionAdapterOfBoothContentsEntity;

  /**
   * A reusable compiled DELETE for booth_base. It is borrowed with acquire and handed back with
   * release around each run.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllBase;

  /**
   * A reusable compiled DELETE for booth_search, used only by deleteAllSearch.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllSearch;

  /**
   * A reusable compiled DELETE for booth_contents, used only by deleteAllContents.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAllContents;

  /**
   * Only SQL text and binding code are set up here, each tied to the given database; nothing is
   * read or written until a DAO method runs.
   */
  public BoothDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBoothBaseEntity =
        new EntityInsertionAdapter<BoothBaseEntity>(__db) {
          @Override
          public String createQuery() {
            // With OR REPLACE, a new row that collides with a uniqueness constraint of booth_base
            // replaces the stored row instead of making the insert fail.
            return "INSERT OR REPLACE INTO `booth_base`(`content_id`,`content`) VALUES (?,?)";
          }

          @Override
          public void bind(SupportSQLiteStatement stmt, BoothBaseEntity value) {
            // Placeholders are 1-based, so index 1 takes content_id and index 2 takes content.
            // Android's bindString rejects null, so a null content is sent as SQL NULL instead.
            stmt.bindLong(1, value.content_id);
            if (value.content == null) {
              stmt.bindNull(2);
            } else {
              stmt.bindString(2, value.content);
            }
          }
        };
    this.__insertionAdapterOfBoothSearchEntity =
        new EntityInsertionAdapter<BoothSearchEntity>(__db) {
          @Override
          public String createQuery() {
            // booth_search has the same two-column shape as booth_base, and a colliding row is
            // again replaced rather than raising a constraint error.
            return "INSERT OR REPLACE INTO `booth_search`(`content_id`,`content`) VALUES (?,?)";
          }

          @Override
          public void bind(SupportSQLiteStatement stmt, BoothSearchEntity value) {
            // Binds in the same pattern as the base adapter: the int id goes through bindLong, and
            // the nullable text either goes through bindString or is bound as NULL.
            stmt.bindLong(1, value.content_id);
            if (value.content == null) {
              stmt.bindNull(2);
            } else {
              stmt.bindString(2, value.content);
            }
          }
        };
    this.__insertionAdapterOfBoothContentsEntity =
        new EntityInsertionAdapter<BoothContentsEntity>(__db) {
          @Override
          public String createQuery() {
            // The twelve backquoted columns are matched to placeholders by position. Reordering
            // this list without reordering the bind calls below would store each value in the
            // wrong column.
            return "INSERT OR REPLACE INTO `booth_contents`(`content_id`,`booth_id`,`title`,`title_kana`,`keyword`,`visible_start_date`,`visible_end_date`,`output_html`,`image_url`,`updated_at`,`pickup_priority`,`pickup`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
          }

          @Override
          public void bind(SupportSQLiteStatement stmt, BoothContentsEntity value) {
            // Both id fields are ints, widened to long for bindLong. They are never null, so
            // unlike the text fields they need no null check.
            stmt.bindLong(1, value.content_id);
            stmt.bindLong(2, value.booth_id);
            // Each of the five text fields (title, title_kana, keyword, output_html, image_url) is
            // nullable and gets the same NULL-or-string branch at its own index.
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
            // The window bounds are stored as plain integers; every read compares them to dateNow
            // with <= and >=, so they must be in the same unit the callers use for dateNow.
            stmt.bindLong(6, value.visible_start_date);
            stmt.bindLong(7, value.visible_end_date);
            if (value.output_html == null) {
              stmt.bindNull(8);
            } else {
              stmt.bindString(8, value.output_html);
            }
            if (value.image_url == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, value.image_url);
            }
            // updated_at and pickup_priority are numeric and bound directly at indexes 10 and 11;
            // getPickupContents later sorts on pickup_priority.
            stmt.bindLong(10, value.updated_at);
            stmt.bindLong(11, value.pickup_priority);
            // SQLite has no boolean type, so the flag is stored as 1 or 0. The pickup queries
            // filter on pickup = 1, so a true written here is exactly what they match.
            final int _tmp;
            _tmp = value.pickup ? 1 : 0;
            stmt.bindLong(12, _tmp);
          }
        };
    this.__preparedStmtOfDeleteAllBase = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A DELETE with no WHERE clause removes every row of booth_base and leaves the table
        // itself in place.
        final String _query = "DELETE FROM booth_base";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllSearch = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This clears all of booth_search. The statement takes no arguments, so the same compiled
        // form can be reused unchanged on every call.
        final String _query = "DELETE FROM booth_search";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllContents = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // This empties booth_contents completely, whatever content_id or booth_id the rows belong
        // to.
        final String _query = "DELETE FROM booth_contents";
        return _query;
      }
    };
  }

  /**
   * Stores every given entity in one transaction. If any insert throws, setTransactionSuccessful
   * is skipped and endTransaction rolls back every row this call wrote. An empty array just opens
   * and commits an empty transaction.
   */
  @Override
  public void insertBase(BoothBaseEntity... base) {
    // This check comes before beginTransaction, so calling from inside a suspending transaction
    // fails before any write starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its INSERT OR REPLACE once per element, in array order; if
      // two elements collide on a unique key, the later one is what remains.
      __insertionAdapterOfBoothBaseEntity.insert(base);
      // This is reached only when every insert returned normally. Without it, endTransaction would
      // discard the rows just written.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, committing or rolling back, so no transaction is
      // left open on this connection.
      __db.endTransaction();
    }
  }

  /**
   * Writes each search entity inside one transaction, so a failure partway through leaves
   * booth_search as it was before the call.
   */
  @Override
  public void insertSearch(BoothSearchEntity... search) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A null element throws a NullPointerException inside bind when its fields are read. That
      // skips the success mark, so entities already written by this call are rolled back.
      __insertionAdapterOfBoothSearchEntity.insert(search);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Upserts booth_contents rows with all twelve columns, including the visibility window and
   * pickup flag. The rows are all committed together or none are.
   */
  @Override
  public void insertContents(BoothContentsEntity... contents) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Elements are written in array order. The pickup flag of each is turned into 1 or 0 by the
      // adapter, so callers pass plain booleans.
      __insertionAdapterOfBoothContentsEntity.insert(contents);
      __db.setTransactionSuccessful();
    } finally {
      // Closing the transaction here is what makes the whole batch visible to the read methods of
      // this DAO at once.
      __db.endTransaction();
    }
  }

  /**
   * Empties booth_base within a transaction, using the shared compiled DELETE rather than
   * compiling new SQL on each call.
   */
  @Override
  public void deleteAllBase() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the cached compiled statement when no other call holds it. It is taken
    // before the transaction begins and given back only after the transaction ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllBase.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns how many rows were removed, but this method drops that count;
      // an already empty table simply removes zero rows without error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release has to follow every acquire, even when the delete throws. Otherwise the shared
      // statement stays marked as in use and later calls compile a fresh copy each time.
      __preparedStmtOfDeleteAllBase.release(_stmt);
    }
  }

  /**
   * Removes every booth_search row atomically, following the same acquire, transaction and release
   * order as deleteAllBase.
   */
  @Override
  public void deleteAllSearch() {
    __db.assertNotSuspendingTransaction();
    // The statement is borrowed outside the try block, so a failure while acquiring it skips the
    // finally block and never releases a statement that was not obtained.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllSearch.acquire();
    __db.beginTransaction();
    try {
      // Because this runs inside the transaction, a failure here leaves booth_search untouched
      // once endTransaction rolls back.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction, so the statement is not handed to another caller while
      // this transaction is still open.
      __preparedStmtOfDeleteAllSearch.release(_stmt);
    }
  }

  /**
   * Clears booth_contents in one transaction. After it commits, every read below returns null or
   * an empty list until new rows are inserted.
   */
  @Override
  public void deleteAllContents() {
    __db.assertNotSuspendingTransaction();
    // This is the third shared DELETE; like the other two, it takes no arguments, so nothing needs
    // binding before execution.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllContents.acquire();
    __db.beginTransaction();
    try {
      // The whole table is cleared in this single statement rather than row by row, so the
      // rollback on failure restores every row.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Returning the statement in the finally block lets the next deleteAllContents call reuse
      // the compiled form.
      __preparedStmtOfDeleteAllContents.release(_stmt);
    }
  }

  /**
   * Looks up one booth_base row by content_id and copies it into a new entity, or returns null
   * when no row has that id.
   */
  @Override
  public BoothBaseEntity getBaseById(int contentId) {
    final String _sql = "SELECT * FROM booth_base WHERE content_id=?";
    // The pooled query object is sized for exactly one argument, matching the single placeholder
    // in the SQL; a mismatch would leave a placeholder unbound or bind past the end.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The int id is widened to long because SQLite integer binding takes a long.
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    // Runs the query against the same database as the writes; the cursor stays open until the
    // finally block below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column positions are looked up by name once, before any row is read. If a named column is
      // absent from the result, this throws instead of reading the wrong column.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final BoothBaseEntity _result;
      // moveToFirst returns false on an empty result, which yields null; if several rows somehow
      // matched, only the first is mapped.
      if(_cursor.moveToFirst()) {
        _result = new BoothBaseEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        // getString returns the column's text, or null when the stored value is NULL, so a null
        // content written by insertBase reads back as null.
        _result.content = _cursor.getString(_cursorIndexOfContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released whether mapping succeeded or threw. After
      // release the pooled RoomSQLiteQuery may serve another call, so it must not be used again
      // here.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same single-row lookup as getBaseById, but against booth_search; it returns null when no row
   * carries the given content_id.
   */
  @Override
  public BoothSearchEntity getSearchById(int contentId) {
    final String _sql = "SELECT * FROM booth_search WHERE content_id=?";
    // One argument slot for the single placeholder. The query object comes from a shared pool and
    // must be released in every path.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final BoothSearchEntity _result;
      // An empty cursor gives null rather than an entity with default fields, so callers must
      // check for null before use.
      if(_cursor.moveToFirst()) {
        _result = new BoothSearchEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.content = _cursor.getString(_cursorIndexOfContent);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Closing before release keeps the order used throughout this class: first the cursor, then
      // the pooled query it came from.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one booth_contents row for the booth that is visible at dateNow, or null. Both bounds
   * are inclusive: with start 100 and end 200, a dateNow of 100 or 200 matches but 201 does not.
   * There is no content_id filter and no ORDER BY, so when several rows match, which one comes
   * first is left to SQLite.
   */
  @Override
  public BoothContentsEntity getByBoothId(int boothId, long dateNow) {
    final String _sql = "SELECT * FROM booth_contents bc WHERE bc.booth_id=?   AND bc.visible_start_date <=?   AND bc.visible_end_date >=? ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Argument 1 fills bc.booth_id; the table alias bc has no effect on binding, which goes
    // strictly by placeholder position.
    _statement.bindLong(_argIndex, boothId);
    _argIndex = 2;
    // dateNow is bound twice, at 2 and 3, because each window comparison has its own placeholder.
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // All twelve columns are resolved by name up front. SELECT * returns them in table order,
      // but mapping by name does not depend on that order.
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      final BoothContentsEntity _result;
      // Only the first row is mapped; the cursor is not advanced further, so any other visible
      // rows for the same booth are ignored.
      if(_cursor.moveToFirst()) {
        _result = new BoothContentsEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _result.keyword = _cursor.getString(_cursorIndexOfKeyword);
        // The window bounds and updated_at come back through getLong, matching how the adapter
        // stored them, so no precision is lost.
        _result.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _result.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _result.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _result.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _result.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        // Any nonzero stored value reads back as true, so the 1 written for true round-trips to
        // true and 0 to false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        _result.pickup = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both resources are freed on every exit, including when a column lookup throws before any
      // row is read.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Narrows getByBoothId to one content_id as well. It still returns only the first visible row,
   * or null when none is in its window at dateNow.
   */
  @Override
  public BoothContentsEntity getContentsByBoothId(int contentId, int boothId, long dateNow) {
    final String _sql = "SELECT * FROM booth_contents bc WHERE bc.content_id=?   AND bc.booth_id=?   AND bc.visible_start_date <=?   AND bc.visible_end_date >=? ";
    // There are four argument slots, in the order of the placeholders in the SQL text: contentId,
    // boothId, then dateNow twice.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, boothId);
    _argIndex = 3;
    // The same dateNow value fills both bounds, so a row is visible when visible_start_date <=
    // dateNow <= visible_end_date.
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 4;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      final BoothContentsEntity _result;
      // Without an ORDER BY, if more than one row matches the id pair and the time window, the row
      // returned is whichever SQLite yields first.
      if(_cursor.moveToFirst()) {
        _result = new BoothContentsEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _result.title = _cursor.getString(_cursorIndexOfTitle);
        _result.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _result.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _result.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _result.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _result.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
        _result.image_url = _cursor.getString(_cursorIndexOfImageUrl);
        _result.updated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _result.pickup_priority = _cursor.getInt(_cursorIndexOfPickupPriority);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfPickup);
        // The flag is decoded the same way as in every other booth_contents read, so all of them
        // agree on what counts as picked up.
        _result.pickup = _tmp != 0;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The pooled statement was acquired for four arguments; releasing it returns that slot array
      // to the pool for later queries.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists visible booth_contents rows for one content_id whose booth_id is in the given array,
   * ordered by title_kana. The SQL is assembled at run time because the number of IN placeholders
   * depends on the array length.
   */
  @Override
  public List<BoothContentsEntity> getContentsByBoothIds(int contentId, int[] boothId,
      long dateNow) {
    // StringUtil supplies the builder so the IN list can be appended between fixed fragments.
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM booth_contents bc WHERE bc.content_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND bc.booth_id IN(");
    // The array length decides how many placeholders are emitted. A null array throws a
    // NullPointerException here, before any pooled query is acquired.
    final int _inputSize = boothId.length;
    // Appends one placeholder per id, comma separated; for three ids the clause becomes
    // "IN(?,?,?)".
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("   AND bc.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND bc.visible_end_date >=");
    _stringBuilder.append("?");
    // An ascending sort on title_kana; in SQLite, rows whose title_kana is NULL sort before any
    // text value.
    _stringBuilder.append(" ORDER BY title_kana");
    final String _sql = _stringBuilder.toString();
    // One slot for contentId, one per id, and two for dateNow. For ids {5,7,9} this gives 1 + 3 +
    // 1 + 1 = 6 slots.
    final int _argCount = 1 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    // Ids are bound in array order starting at slot 2. A repeated id binds twice, but IN still
    // matches each row only once, so repeats do not duplicate results.
    for (int _item : boothId) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // The next slot is computed from the array size rather than read from the loop counter; both
    // give 2 + n, which is 5 for three ids.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, dateNow);
    // The upper-bound dateNow goes into the last slot, 2 + n + 1, which is 6 for three ids and
    // equals the slot count above.
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // The list capacity is set to the row count. When nothing matches, the method returns an
      // empty list, never null.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      // A fresh cursor starts before its first row, so moveToNext visits every row exactly once,
      // in the order given by ORDER BY.
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item_1;
        _item_1 = new BoothContentsEntity();
        _item_1.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item_1.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        _item_1.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item_1.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item_1.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item_1.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item_1.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // The cursor is closed before the dynamically built query is released, whether the loop
      // finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists visible booth_contents rows for contentId that are linked to categoryId through
   * category_ref and to divisionId through division_ref. The result holds one row per booth_id,
   * sorted by title_kana.
   */
  @Override
  public List<BoothContentsEntity> getContentsByCategoryId(int divisionId, int contentId,
      int categoryId, long dateNow) {
    // The joins match on both content_id and booth_id (detail_id). Unmatched rows get NULL link
    // columns, and the WHERE equalities on cr.category_id and dr.division_id then drop them. GROUP
    // BY booth_id folds the several join rows a booth can produce into one.
    final String _sql = "SELECT bc.*"
            + "FROM booth_contents bc"
            + " LEFT JOIN category_ref cr"
            + "     ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id"
            + " LEFT JOIN division_ref dr"
            + "     ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id"
            + " WHERE bc.content_id=?"
            + " AND cr.category_id=?"
            + "  AND dr.division_id=?"
            + "   AND bc.visible_start_date <=?"
            + "   AND bc.visible_end_date >=?"
            + " GROUP BY booth_id"
            + " ORDER BY title_kana";
    // There are five slots. categoryId binds before divisionId here, matching the placeholder
    // order in the SQL, even though divisionId comes first in the parameter list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    // Slot 2 fills cr.category_id; swapping it with slot 3 would silently compare each id against
    // the other table's column.
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, divisionId);
    _argIndex = 4;
    // Slots 4 and 5 carry the same dateNow to test the inclusive visibility window on the
    // booth_contents row.
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 5;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // One entity is built per grouped row, so a booth linked several times to the same category
      // and division still appears once.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      // Rows come back already sorted by title_kana, and the loop keeps that order in the list.
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item;
        _item = new BoothContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // Resources are freed here even when a column lookup throws because the selected columns
      // differ from the expected names.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This overload skips the division filter: it keeps visible rows for contentId linked to
   * categoryId through category_ref, one per booth_id, ordered by title_kana.
   */
  @Override
  public List<BoothContentsEntity> getContentsByCategoryId(int contentId, int categoryId,
      long dateNow) {
    // Only category_ref is joined. A booth with no category_ref row for this content and booth
    // pair has a NULL category_id and is dropped by the equality test.
    final String _sql = "SELECT bc.*"
            + "FROM booth_contents bc"
            + " LEFT JOIN category_ref cr"
            + "     ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id"
            + " WHERE bc.content_id=?"
            + " AND cr.category_id=?"
            + "   AND bc.visible_start_date <=?"
            + "   AND bc.visible_end_date >=?"
            + " GROUP BY booth_id"
            + " ORDER BY title_kana";
    // Four slots are used: contentId, categoryId, then dateNow for the start bound and for the end
    // bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    // categoryId fills slot 2, the only link-table condition in this query.
    _statement.bindLong(_argIndex, categoryId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 4;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // An empty list comes back when no visible booth is linked to the category; null is never
      // returned.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      // Each grouped row becomes one entity, mapped with the same twelve column positions resolved
      // above.
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item;
        _item = new BoothContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // Cleanup mirrors the other list queries: the cursor is closed first, then the pooled query
      // is released.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Like the single-category overload with a division, but it accepts any of several category ids.
   * A booth appears once even when it is linked to more than one of them, and results are sorted
   * by title_kana.
   */
  @Override
  public List<BoothContentsEntity> getContentsByCategoryIds(int divisionId, int contentId,
      int[] categoryId, long dateNow) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT bc.*");
    _stringBuilder.append("FROM booth_contents bc");
    _stringBuilder.append(" LEFT JOIN category_ref cr");
    _stringBuilder.append("     ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id");
    _stringBuilder.append(" LEFT JOIN division_ref dr");
    _stringBuilder.append("     ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id");
    _stringBuilder.append(" WHERE bc.content_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cr.category_id IN (");
    // The category array length sizes the IN list; a null array fails here with a
    // NullPointerException before a query is acquired.
    final int _inputSize = categoryId.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("  AND dr.division_id=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND bc.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND bc.visible_end_date >=");
    _stringBuilder.append("?");
    // A booth linked to two of the requested categories yields two join rows, and grouping on
    // booth_id collapses them into one result row.
    _stringBuilder.append(" GROUP BY booth_id");
    _stringBuilder.append(" ORDER BY title_kana");
    final String _sql = _stringBuilder.toString();
    // The slots are contentId, n categories, divisionId and two dateNow values. For categories
    // {3,8} this is 1 + 2 + 1 + 1 + 1 = 6.
    final int _argCount = 1 + _inputSize + 1 + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    // The category ids fill slots 2 through n + 1 in array order; for {3,8} they go into slots 2
    // and 3.
    for (int _item : categoryId) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // divisionId takes the first slot after the list, 2 + n, which is slot 4 for two categories.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, divisionId);
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, dateNow);
    // The upper dateNow bound lands in the final slot, 2 + n + 2, which is 6 for two categories
    // and matches the slot count.
    _argIndex = 2 + _inputSize + 1 + 1;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // The list is sized to the grouped row count, and its order follows the ORDER BY title_kana
      // in the built SQL.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item_1;
        _item_1 = new BoothContentsEntity();
        _item_1.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item_1.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        _item_1.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item_1.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item_1.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item_1.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item_1.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // Both the cursor and the pooled query are freed on every exit path, including exceptions
      // thrown inside the mapping loop.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Several category ids without a division filter: returns visible rows for contentId linked to
   * any listed category, one per booth, ordered by title_kana.
   */
  @Override
  public List<BoothContentsEntity> getContentsByCategoryIds(int contentId, int[] categoryId,
      long dateNow) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT bc.*");
    _stringBuilder.append("FROM booth_contents bc");
    _stringBuilder.append(" LEFT JOIN category_ref cr");
    _stringBuilder.append("     ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id");
    _stringBuilder.append(" WHERE bc.content_id=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND cr.category_id IN (");
    // Only the category list varies in size; everything else in the SQL is fixed text.
    final int _inputSize = categoryId.length;
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    _stringBuilder.append("   AND bc.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append("   AND bc.visible_end_date >=");
    _stringBuilder.append("?");
    _stringBuilder.append(" GROUP BY booth_id");
    _stringBuilder.append(" ORDER BY title_kana");
    final String _sql = _stringBuilder.toString();
    // With a single category id the slot count is 1 + 1 + 1 + 1 = 4: contentId, the category, then
    // dateNow twice.
    final int _argCount = 1 + _inputSize + 1 + 1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    // Each category id is bound in turn from slot 2 onward. An id that appears twice in the array
    // does not change which booths match.
    for (int _item : categoryId) {
      _statement.bindLong(_argIndex, _item);
      _argIndex ++;
    }
    // After n category slots, the lower dateNow bound goes to slot 2 + n, which is 3 when only one
    // category is given.
    _argIndex = 2 + _inputSize;
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 2 + _inputSize + 1;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // The rows have already been grouped by booth_id, so each booth appears at most once in the
      // list.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item_1;
        _item_1 = new BoothContentsEntity();
        _item_1.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item_1.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item_1.title = _cursor.getString(_cursorIndexOfTitle);
        _item_1.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item_1.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item_1.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item_1.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item_1.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // Released last, so the pooled query object outlives the cursor it produced.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keyword search within one division: keeps visible rows for contentId linked to divisionId,
   * where the keyword occurs anywhere in title, title_kana or keyword. It returns one row per
   * booth, ordered by title_kana.
   */
  @Override
  public List<BoothContentsEntity> getContentsByKeyword(int divisionId, int contentId,
      String keyword, long dateNow) {
    // Each '%' || ? || '%' wraps the keyword in wildcards, so "abc" becomes the pattern "%abc%".
    // Any % or _ inside the keyword also act as wildcards, and SQLite's LIKE ignores case only for
    // ASCII letters by default.
    final String _sql = "SELECT bc.* FROM booth_contents bc LEFT JOIN category_ref cr     ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id LEFT JOIN division_ref dr     ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id WHERE bc.content_id=? AND dr.division_id=?   AND bc.visible_start_date <=?   AND bc.visible_end_date >=? AND (title LIKE '%' || ? || '%' OR title_kana LIKE '%' || ? || '%' OR keyword LIKE '%' || ? || '%') GROUP BY booth_id ORDER BY title_kana";
    // Seven slots: contentId, divisionId, dateNow twice, and the same keyword three times, once
    // for each LIKE.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 7);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    // Here divisionId binds right after contentId, since this SQL places the division test before
    // the date tests.
    _statement.bindLong(_argIndex, divisionId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 4;
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 5;
    // A null keyword is bound as NULL. Concatenating NULL gives NULL, so every LIKE is NULL and
    // the method returns an empty list.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // The second copy feeds the title_kana pattern; each LIKE has its own placeholder, so the
    // value must be bound once per LIKE.
    _argIndex = 6;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    // The third copy feeds the match on the keyword column itself, completing the OR of the three
    // substring tests.
    _argIndex = 7;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // A booth whose three text columns all miss the keyword, or are all NULL, is absent from
      // this list.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item;
        _item = new BoothContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // The cursor is closed and the seven-slot query released, whatever happened during mapping.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Keyword search without a division filter: returns visible rows for contentId whose title,
   * title_kana or keyword contains the given text, one per booth_id, sorted by title_kana.
   */
  @Override
  public List<BoothContentsEntity> getContentsByKeyword(int contentId, String keyword,
      long dateNow) {
    // The text match uses the same wildcard wrapping as the division overload. GROUP BY booth_id
    // keeps one row per booth even when the join produces several rows for it.
    final String _sql = "SELECT bc.* FROM booth_contents bc LEFT JOIN category_ref cr     ON cr.content_id=bc.content_id AND cr.detail_id = bc.booth_id WHERE bc.content_id=?  AND bc.visible_start_date <=?   AND bc.visible_end_date >=? AND (title LIKE '%' || ? || '%' OR title_kana LIKE '%' || ? || '%' OR keyword LIKE '%' || ? || '%') GROUP BY booth_id ORDER BY title_kana";
    // Six slots: contentId, dateNow for each bound, then the keyword for each of the three LIKE
    // tests.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    // dateNow fills slots 2 and 3 here, ahead of the keyword, because the window tests come before
    // the LIKE group in this SQL.
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 4;
    // A null keyword again makes all three patterns NULL, so no row matches.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 5;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 6;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // Each booth that passes the window and any one of the three substring tests becomes one
      // entity in the list.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item;
        _item = new BoothContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // Freed in the same order as the other reads, so a pooled query is never released while its
      // cursor is still open.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists visible booth_contents rows for contentId that are linked to divisionId through
   * division_ref. The SQL has no GROUP BY and no ORDER BY.
   */
  @Override
  public List<BoothContentsEntity> getContentsByDivisionId(int divisionId, int contentId,
      long dateNow) {
    // Without GROUP BY, the result has one entry per matching division_ref link rather than one
    // per booth; the row order is whatever SQLite produces.
    final String _sql = "SELECT bc.* FROM booth_contents bc LEFT JOIN division_ref dr     ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id WHERE bc.content_id=?  AND dr.division_id=?   AND bc.visible_start_date <=?   AND bc.visible_end_date >=? ";
    // Four slots in placeholder order: contentId, divisionId, start-bound dateNow, end-bound
    // dateNow.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, divisionId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 4;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // An empty list comes back when the division has no linked booth that is visible at dateNow.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item;
        _item = new BoothContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // Resources are released in the finally block even if mapping stops partway through the
      // rows.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every booth_contents row for contentId whose window contains dateNow, with no
   * link-table filter and no guaranteed order.
   */
  @Override
  public List<BoothContentsEntity> getContents(int contentId, long dateNow) {
    // Only the content id and the time window filter rows here. Selecting bc.* from a single table
    // gives exactly the twelve booth_contents columns.
    final String _sql = "SELECT bc.* FROM booth_contents bc WHERE bc.content_id=?   AND bc.visible_start_date <=?   AND bc.visible_end_date >=? ";
    // Three slots: contentId, then dateNow for the start bound and for the end bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // The list holds one entity per visible row; when nothing is visible at dateNow, it is
      // empty.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item;
        _item = new BoothContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // The cursor is closed first, then the query goes back to the pool for reuse.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same rows as getContents, but ordered by title_kana so callers receive them already sorted.
   */
  @Override
  public List<BoothContentsEntity> getContentsOrderKana(int contentId, long dateNow) {
    // The ascending sort on bc.title_kana places rows with a NULL title_kana first; rows with
    // equal title_kana have no defined relative order.
    final String _sql = "SELECT bc.* FROM booth_contents bc WHERE bc.content_id=?   AND bc.visible_start_date <=?   AND bc.visible_end_date >=? ORDER BY bc.title_kana";
    // Three slots, the same as getContents: contentId, then dateNow twice for the inclusive
    // bounds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // Because sorting happens in SQL, the list is filled in display order and needs no sorting
      // afterwards.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item;
        _item = new BoothContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // This read takes no explicit transaction; closing the cursor ends its hold on the result
      // set.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Division-filtered listing like getContentsByDivisionId, with the rows sorted by title_kana.
   */
  @Override
  public List<BoothContentsEntity> getContentsByDivisionIdOrderKana(int divisionId, int contentId,
      long dateNow) {
    // As with the unsorted division listing there is no GROUP BY, so a booth with several matching
    // division_ref links appears once per link, and those copies sort next to each other by
    // title_kana.
    final String _sql = "SELECT bc.* FROM booth_contents bc LEFT JOIN division_ref dr     ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id WHERE bc.content_id=?  AND dr.division_id=?   AND bc.visible_start_date <=?   AND bc.visible_end_date >=? ORDER BY title_kana";
    // Four slots in SQL order: contentId, divisionId, then the two dateNow bounds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, divisionId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 4;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // The list is empty rather than null when the division has no visible booths at dateNow.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item;
        _item = new BoothContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // Cursor and pooled query are both freed on return and on exception.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists picked-up booths for contentId that are visible at dateNow, sorted by pickup_priority
   * and then booth_id. For example, (booth 7, priority 1), (booth 3, priority 2) and (booth 5,
   * priority 1) come out in the order 5, 7, 3.
   */
  @Override
  public List<BoothContentsEntity> getPickupContents(int contentId, long dateNow) {
    // pickup = 1 matches the value the contents adapter writes for true, so only entities inserted
    // with pickup set appear here.
    final String _sql = "SELECT bc.* FROM booth_contents bc WHERE bc.content_id=?   AND bc.visible_start_date <=?   AND bc.visible_end_date >=?   AND bc.pickup = 1 ORDER BY pickup_priority, booth_id";
    // Three slots: contentId, then dateNow for each inclusive window bound.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // Every entity in this list has pickup set to true, since the WHERE clause admits only rows
      // storing 1.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item;
        _item = new BoothContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // Resources are freed before the list reaches the caller, so the returned entities do not
      // depend on the cursor.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Picked-up booths restricted to one division through division_ref, visible at dateNow, and
   * sorted by pickup_priority with booth_id breaking ties.
   */
  @Override
  public List<BoothContentsEntity> getPickupContents(int divisionId, int contentId, long dateNow) {
    // The LEFT JOIN combined with dr.division_id = ? keeps only booths that have a link row for
    // the division. Without GROUP BY, a booth with several such links appears once per link.
    final String _sql = "SELECT bc.* FROM booth_contents bc LEFT JOIN division_ref dr     ON dr.content_id=bc.content_id AND dr.detail_id = bc.booth_id WHERE bc.content_id=?  AND dr.division_id=?   AND bc.visible_start_date <=?   AND bc.visible_end_date >=?   AND bc.pickup = 1 ORDER BY pickup_priority, booth_id";
    // Four slots: contentId, divisionId, then the start and end dateNow bounds.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, divisionId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, dateNow);
    _argIndex = 4;
    _statement.bindLong(_argIndex, dateNow);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfBoothId = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfTitleKana = CursorUtil.getColumnIndexOrThrow(_cursor, "title_kana");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfVisibleStartDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_start_date");
      final int _cursorIndexOfVisibleEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "visible_end_date");
      final int _cursorIndexOfOutputHtml = CursorUtil.getColumnIndexOrThrow(_cursor, "output_html");
      final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
      final int _cursorIndexOfUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "updated_at");
      final int _cursorIndexOfPickupPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup_priority");
      final int _cursorIndexOfPickup = CursorUtil.getColumnIndexOrThrow(_cursor, "pickup");
      // The list follows the priority order from SQL, lowest pickup_priority first, and is empty
      // when no linked booth is both visible and picked up.
      final List<BoothContentsEntity> _result = new ArrayList<BoothContentsEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BoothContentsEntity _item;
        _item = new BoothContentsEntity();
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.booth_id = _cursor.getInt(_cursorIndexOfBoothId);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.title_kana = _cursor.getString(_cursorIndexOfTitleKana);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.visible_start_date = _cursor.getLong(_cursorIndexOfVisibleStartDate);
        _item.visible_end_date = _cursor.getLong(_cursorIndexOfVisibleEndDate);
        _item.output_html = _cursor.getString(_cursorIndexOfOutputHtml);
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
      // The last read in the class follows the same cleanup rule as the others: close the cursor,
      // then release the pooled query.
      _cursor.close();
      _statement.release();
    }
  }
}
