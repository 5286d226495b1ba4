/*
 * Maps PortalEventEntity objects to and from rows of the portal_event table through Room,
 * implementing PortalEventDao. Writes use one reusable INSERT OR REPLACE adapter and one shared
 * DELETE statement, and each runs inside its own transaction. The adapter flattens the entity and
 * its nested Information and ImageObject into thirteen columns. Reads build a pooled
 * RoomSQLiteQuery, run it through DBUtil.query, look up column indexes by name and rebuild
 * entities row by row, turning all-NULL column groups back into null nested objects. Pick-up
 * queries join portal_pickup and filter by content id, visibility and a publication window around
 * the caller's time; the keyword search stitches three date-ordered groups together.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import android.database.Cursor;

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
import jp.co.calsazo.eventos.db.portal.entity.PortalEventEntity;

/**
 * The unchecked warning comes from calling insert through the raw EntityInsertionAdapter field
 * below, which has no type argument.
 */
@SuppressWarnings("unchecked")
public final class PortalEventDao_Impl implements PortalEventDao {
  /**
   * Every statement and query runs against this database; it is supplied once by the constructor
   * and also handed to the adapter and shared statement built there.
   */
  private final RoomDatabase __db;

  /**
   * Binds one entity per execution of the INSERT OR REPLACE statement; insert() drives it once per
   * varargs element.
   */
  private final EntityInsertionAdapter __insertionAdapterOfPortalEventEntity;

  /**
   * Reused DELETE statement: it must be acquired before use and released afterwards so the same
   * compiled statement can be handed out again.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the insert adapter and delete statement up front; neither touches the database until a
   * DAO method runs them.
   */
  public PortalEventDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPortalEventEntity = new EntityInsertionAdapter<PortalEventEntity>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes with an existing one on a unique constraint replaces
        // it instead of making the insert fail. The thirteen placeholders are filled by position
        // in bind(), so the column order here and the index order there must stay in step.
        return "INSERT OR REPLACE INTO `portal_event`(`id`,`hold_started_at`,`hold_ended_at`,`original_name`,`keyword`,`posted_eventos_application_type`,`name`,`explanation`,`icon_url_file`,`icon_url_width`,`icon_url_height`,`icon_url_mime`,`icon_url_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PortalEventEntity value) {
        // id is bound without a null check; the nullable fields after it bind SQL NULL when
        // absent, so a missing value is stored as NULL rather than as a number.
        stmt.bindLong(1, value.id);
        // A null hold_started_at becomes SQL NULL, and the readers turn NULL back into null
        // instead of a number, so absence round-trips.
        if (value.hold_started_at == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.hold_started_at);
        }
        if (value.hold_ended_at == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.hold_ended_at);
        }
        // The entity's own name goes to the original_name column at position 4, while the embedded
        // Information's name takes the name column at position 7; the readers split them the same
        // way.
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.keyword == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.keyword);
        }
        if (value.posted_eventos_application_type == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.posted_eventos_application_type);
        }
        // Columns 7-13 hold the embedded information and its icon image
        final PortalEventEntity.Information _tmpInformation = value.information;
        // Each branch below binds every position from 7 to 13, so every row gets either a value or
        // NULL in all of them when the statement is reused for the next entity in a batch.
        if (_tmpInformation != null) {
          if (_tmpInformation.name == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpInformation.name);
          }
          if (_tmpInformation.explanation == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpInformation.explanation);
          }
          final ImageObject _tmpIcon_url = _tmpInformation.icon_url;
          // When an icon exists, only file and mime may be NULL; width, height and size are bound
          // directly as numbers.
          if (_tmpIcon_url != null) {
            if (_tmpIcon_url.file == null) {
              stmt.bindNull(9);
            } else {
              stmt.bindString(9, _tmpIcon_url.file);
            }
            stmt.bindLong(10, _tmpIcon_url.width);
            stmt.bindLong(11, _tmpIcon_url.height);
            if (_tmpIcon_url.mime == null) {
              stmt.bindNull(12);
            } else {
              stmt.bindString(12, _tmpIcon_url.mime);
            }
            stmt.bindLong(13, _tmpIcon_url.size);
          } else {
            // A missing icon writes NULL into all five icon columns, which is exactly the pattern
            // the readers test to rebuild icon_url as null.
            stmt.bindNull(9);
            stmt.bindNull(10);
            stmt.bindNull(11);
            stmt.bindNull(12);
            stmt.bindNull(13);
          }
        } else {
          // With no Information at all, positions 7 to 13 are all NULL; on read this makes
          // information null again.
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
          stmt.bindNull(13);
        }
      }
    };
    // Has no WHERE clause, so it clears every row of portal_event; portal_pickup rows are left as
    // they are.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM portal_event";
        return _query;
      }
    };
  }

  @Override
  public void insert(PortalEventEntity... entities) {
    // Room check that throws when called inside a suspending transaction, where this blocking work
    // must not run.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole varargs batch: if any row fails, setTransactionSuccessful
    // is skipped and endTransaction rolls back every row of the batch. An empty array just commits
    // an empty transaction.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPortalEventEntity.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and released in finally after endTransaction,
    // so it goes back to the shared slot even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of rows removed, but deleteAll discards it.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public List<PortalEventEntity> get() {
    // No ORDER BY, so the list follows whatever order SQLite returns rows in.
    final String _sql = "SELECT * FROM portal_event";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The cursor and the pooled query are both released in the finally block, on success or
    // failure.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indexes are looked up once by column name, not position; getColumnIndexOrThrow fails at
      // once if a column is missing from the result.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHoldStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_started_at");
      final int _cursorIndexOfHoldEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_ended_at");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "original_name");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfPostedEventosApplicationType = CursorUtil.getColumnIndexOrThrow(_cursor, "posted_eventos_application_type");
      // Two name columns exist: original_name feeds the entity's own name, and name feeds
      // Information.name.
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_size");
      // getCount sizes the list up front; an empty table gives an empty list, never null.
      final List<PortalEventEntity> _result = new ArrayList<PortalEventEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PortalEventEntity _item;
        final PortalEventEntity.Information _tmpInformation;
        // Information is null only when all seven of its columns are NULL; if any one holds a
        // value, an Information is built. An Information inserted with a null name, null
        // explanation and null icon therefore comes back as null, not as an empty object.
        if (((_cursor.isNull(_cursorIndexOfName_1)) && (_cursor.isNull(_cursorIndexOfExplanation)) && (_cursor.isNull(_cursorIndexOfFile)) && (_cursor.isNull(_cursorIndexOfWidth)) && (_cursor.isNull(_cursorIndexOfHeight)) && (_cursor.isNull(_cursorIndexOfMime)) && (_cursor.isNull(_cursorIndexOfSize)))) {
          _tmpInformation = null;
        } else {
          final ImageObject _tmpIcon_url;
          // Same rule one level down: icon_url is null only when all five icon columns are NULL.
          // For example, a row with only icon_url_mime set still yields a non-null icon_url whose
          // file is read from a NULL column.
          if (((_cursor.isNull(_cursorIndexOfFile)) && (_cursor.isNull(_cursorIndexOfWidth)) && (_cursor.isNull(_cursorIndexOfHeight)) && (_cursor.isNull(_cursorIndexOfMime)) && (_cursor.isNull(_cursorIndexOfSize)))) {
            _tmpIcon_url = null;
          } else {
            _tmpIcon_url = new ImageObject();
            _tmpIcon_url.file = _cursor.getString(_cursorIndexOfFile);
            _tmpIcon_url.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpIcon_url.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpIcon_url.mime = _cursor.getString(_cursorIndexOfMime);
            _tmpIcon_url.size = _cursor.getInt(_cursorIndexOfSize);
          }
          _tmpInformation = new PortalEventEntity.Information();
          _tmpInformation.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpInformation.explanation = _cursor.getString(_cursorIndexOfExplanation);
          _tmpInformation.icon_url = _tmpIcon_url;
        }
        _item = new PortalEventEntity();
        // id is read without a null check, while both hold times check isNull first so a NULL
        // stays null instead of becoming a number.
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfHoldStartedAt)) {
          _item.hold_started_at = null;
        } else {
          _item.hold_started_at = _cursor.getLong(_cursorIndexOfHoldStartedAt);
        }
        if (_cursor.isNull(_cursorIndexOfHoldEndedAt)) {
          _item.hold_ended_at = null;
        } else {
          _item.hold_ended_at = _cursor.getLong(_cursorIndexOfHoldEndedAt);
        }
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.posted_eventos_application_type = _cursor.getString(_cursorIndexOfPostedEventosApplicationType);
        // The nested object is built before the entity and attached last, so information may be
        // null while the entity itself never is.
        _item.information = _tmpInformation;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on every exit, including when a column lookup throws, so neither the cursor nor the
      // pooled query leaks.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public PortalEventEntity getEvent(int id) {
    // The id is passed as a bound argument, never spliced into the SQL text.
    final String _sql = "SELECT * FROM portal_event where id = ?";
    // The 1 is the number of placeholders and must match the binds below; the query object comes
    // from a shared pool and is returned in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHoldStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_started_at");
      final int _cursorIndexOfHoldEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_ended_at");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "original_name");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfPostedEventosApplicationType = CursorUtil.getColumnIndexOrThrow(_cursor, "posted_eventos_application_type");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_size");
      final PortalEventEntity _result;
      // Only the first row is used; when no row matches, null is returned instead of throwing, so
      // callers must handle a missing event.
      if(_cursor.moveToFirst()) {
        final PortalEventEntity.Information _tmpInformation;
        if (((_cursor.isNull(_cursorIndexOfName_1)) && (_cursor.isNull(_cursorIndexOfExplanation)) && (_cursor.isNull(_cursorIndexOfFile)) && (_cursor.isNull(_cursorIndexOfWidth)) && (_cursor.isNull(_cursorIndexOfHeight)) && (_cursor.isNull(_cursorIndexOfMime)) && (_cursor.isNull(_cursorIndexOfSize)))) {
          _tmpInformation = null;
        } else {
          final ImageObject _tmpIcon_url;
          if (((_cursor.isNull(_cursorIndexOfFile)) && (_cursor.isNull(_cursorIndexOfWidth)) && (_cursor.isNull(_cursorIndexOfHeight)) && (_cursor.isNull(_cursorIndexOfMime)) && (_cursor.isNull(_cursorIndexOfSize)))) {
            _tmpIcon_url = null;
          } else {
            _tmpIcon_url = new ImageObject();
            _tmpIcon_url.file = _cursor.getString(_cursorIndexOfFile);
            _tmpIcon_url.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpIcon_url.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpIcon_url.mime = _cursor.getString(_cursorIndexOfMime);
            _tmpIcon_url.size = _cursor.getInt(_cursorIndexOfSize);
          }
          _tmpInformation = new PortalEventEntity.Information();
          _tmpInformation.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpInformation.explanation = _cursor.getString(_cursorIndexOfExplanation);
          _tmpInformation.icon_url = _tmpIcon_url;
        }
        _result = new PortalEventEntity();
        _result.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfHoldStartedAt)) {
          _result.hold_started_at = null;
        } else {
          _result.hold_started_at = _cursor.getLong(_cursorIndexOfHoldStartedAt);
        }
        if (_cursor.isNull(_cursorIndexOfHoldEndedAt)) {
          _result.hold_ended_at = null;
        } else {
          _result.hold_ended_at = _cursor.getLong(_cursorIndexOfHoldEndedAt);
        }
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _result.posted_eventos_application_type = _cursor.getString(_cursorIndexOfPostedEventosApplicationType);
        _result.information = _tmpInformation;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PortalEventEntity> getPickUpEvents(int contentId, long now) {
    // A pickup row qualifies when it matches contentId, has visible = 1, and its window contains
    // now. A NULL public_start means open from the start and a NULL public_end means no end. For
    // example, with now = 100, start 50 and end NULL passes, while start 150 fails. Results sort
    // by pickup priority, then event id. An event linked by several qualifying pickup rows appears
    // once per row, because this is an inner join.
    final String _sql = "SELECT portal_event.* FROM portal_event INNER JOIN portal_pickup ON portal_event.id = portal_pickup.event_id WHERE portal_pickup.content_id = ? AND portal_pickup.visible = 1 AND (portal_pickup.public_start is null OR portal_pickup.public_start <= ?) AND (portal_pickup.public_end is null OR portal_pickup.public_end >= ?) ORDER BY portal_pickup.priority ASC, portal_event.id ASC ";
    // Three placeholders; now is bound twice, once for each side of the window.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, now);
    _argIndex = 3;
    _statement.bindLong(_argIndex, now);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHoldStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_started_at");
      final int _cursorIndexOfHoldEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_ended_at");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "original_name");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfPostedEventosApplicationType = CursorUtil.getColumnIndexOrThrow(_cursor, "posted_eventos_application_type");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_size");
      final List<PortalEventEntity> _result = new ArrayList<PortalEventEntity>(_cursor.getCount());
      // Rows map exactly as in get(), so a change to the entity's columns has to be made in every
      // reader in this class.
      while(_cursor.moveToNext()) {
        final PortalEventEntity _item;
        final PortalEventEntity.Information _tmpInformation;
        if (((_cursor.isNull(_cursorIndexOfName_1)) && (_cursor.isNull(_cursorIndexOfExplanation)) && (_cursor.isNull(_cursorIndexOfFile)) && (_cursor.isNull(_cursorIndexOfWidth)) && (_cursor.isNull(_cursorIndexOfHeight)) && (_cursor.isNull(_cursorIndexOfMime)) && (_cursor.isNull(_cursorIndexOfSize)))) {
          _tmpInformation = null;
        } else {
          final ImageObject _tmpIcon_url;
          if (((_cursor.isNull(_cursorIndexOfFile)) && (_cursor.isNull(_cursorIndexOfWidth)) && (_cursor.isNull(_cursorIndexOfHeight)) && (_cursor.isNull(_cursorIndexOfMime)) && (_cursor.isNull(_cursorIndexOfSize)))) {
            _tmpIcon_url = null;
          } else {
            _tmpIcon_url = new ImageObject();
            _tmpIcon_url.file = _cursor.getString(_cursorIndexOfFile);
            _tmpIcon_url.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpIcon_url.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpIcon_url.mime = _cursor.getString(_cursorIndexOfMime);
            _tmpIcon_url.size = _cursor.getInt(_cursorIndexOfSize);
          }
          _tmpInformation = new PortalEventEntity.Information();
          _tmpInformation.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpInformation.explanation = _cursor.getString(_cursorIndexOfExplanation);
          _tmpInformation.icon_url = _tmpIcon_url;
        }
        _item = new PortalEventEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfHoldStartedAt)) {
          _item.hold_started_at = null;
        } else {
          _item.hold_started_at = _cursor.getLong(_cursorIndexOfHoldStartedAt);
        }
        if (_cursor.isNull(_cursorIndexOfHoldEndedAt)) {
          _item.hold_ended_at = null;
        } else {
          _item.hold_ended_at = _cursor.getLong(_cursorIndexOfHoldEndedAt);
        }
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.posted_eventos_application_type = _cursor.getString(_cursorIndexOfPostedEventosApplicationType);
        _item.information = _tmpInformation;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int getCountPickUpEvents(int contentId, long now) {
    // Same join and filters as getPickUpEvents but without ordering, so for the same arguments the
    // count equals the size of that list, duplicates from several pickup rows included.
    final String _sql = "SELECT count(*) FROM portal_event INNER JOIN portal_pickup ON portal_event.id = portal_pickup.event_id WHERE portal_pickup.content_id = ? AND portal_pickup.visible = 1 AND (portal_pickup.public_start is null OR portal_pickup.public_start <= ?) AND (portal_pickup.public_end is null OR portal_pickup.public_end >= ?) ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, now);
    _argIndex = 3;
    _statement.bindLong(_argIndex, now);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _result;
      // count(*) always returns one row; the 0 fallback only covers a cursor with no rows.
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
  public List<PortalEventEntity> getPickUpEvents(int contentId, int limit, long now) {
    // Same filter and order as the other getPickUpEvents, then LIMIT keeps the first limit rows.
    // In SQLite a negative LIMIT means no upper bound, and 0 gives an empty list.
    final String _sql = "SELECT portal_event.* FROM portal_event INNER JOIN portal_pickup ON portal_event.id = portal_pickup.event_id WHERE portal_pickup.content_id = ? AND portal_pickup.visible = 1 AND (portal_pickup.public_start is null OR portal_pickup.public_start <= ?) AND (portal_pickup.public_end is null OR portal_pickup.public_end >= ?) ORDER BY portal_pickup.priority ASC, portal_event.id ASC limit ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, now);
    _argIndex = 3;
    _statement.bindLong(_argIndex, now);
    _argIndex = 4;
    // limit is the fourth placeholder because it comes last in the SQL, even though it is the
    // second method parameter.
    _statement.bindLong(_argIndex, limit);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHoldStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_started_at");
      final int _cursorIndexOfHoldEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_ended_at");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "original_name");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfPostedEventosApplicationType = CursorUtil.getColumnIndexOrThrow(_cursor, "posted_eventos_application_type");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_size");
      final List<PortalEventEntity> _result = new ArrayList<PortalEventEntity>(_cursor.getCount());
      // Rows are rebuilt exactly as in the other readers; the LIMIT has already been applied by
      // SQLite, so the list never has more than limit entries when limit is positive.
      while(_cursor.moveToNext()) {
        final PortalEventEntity _item;
        final PortalEventEntity.Information _tmpInformation;
        if (((_cursor.isNull(_cursorIndexOfName_1)) && (_cursor.isNull(_cursorIndexOfExplanation)) && (_cursor.isNull(_cursorIndexOfFile)) && (_cursor.isNull(_cursorIndexOfWidth)) && (_cursor.isNull(_cursorIndexOfHeight)) && (_cursor.isNull(_cursorIndexOfMime)) && (_cursor.isNull(_cursorIndexOfSize)))) {
          _tmpInformation = null;
        } else {
          final ImageObject _tmpIcon_url;
          if (((_cursor.isNull(_cursorIndexOfFile)) && (_cursor.isNull(_cursorIndexOfWidth)) && (_cursor.isNull(_cursorIndexOfHeight)) && (_cursor.isNull(_cursorIndexOfMime)) && (_cursor.isNull(_cursorIndexOfSize)))) {
            _tmpIcon_url = null;
          } else {
            _tmpIcon_url = new ImageObject();
            _tmpIcon_url.file = _cursor.getString(_cursorIndexOfFile);
            _tmpIcon_url.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpIcon_url.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpIcon_url.mime = _cursor.getString(_cursorIndexOfMime);
            _tmpIcon_url.size = _cursor.getInt(_cursorIndexOfSize);
          }
          _tmpInformation = new PortalEventEntity.Information();
          _tmpInformation.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpInformation.explanation = _cursor.getString(_cursorIndexOfExplanation);
          _tmpInformation.icon_url = _tmpIcon_url;
        }
        _item = new PortalEventEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfHoldStartedAt)) {
          _item.hold_started_at = null;
        } else {
          _item.hold_started_at = _cursor.getLong(_cursorIndexOfHoldStartedAt);
        }
        if (_cursor.isNull(_cursorIndexOfHoldEndedAt)) {
          _item.hold_ended_at = null;
        } else {
          _item.hold_ended_at = _cursor.getLong(_cursorIndexOfHoldEndedAt);
        }
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.posted_eventos_application_type = _cursor.getString(_cursorIndexOfPostedEventosApplicationType);
        _item.information = _tmpInformation;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PortalEventEntity> getEventSearchKeyword(String keyword, long now) {
    // Three blocks are joined with UNION ALL, each limited to opened events whose keyword contains
    // the search text. The first holds events with hold_ended_at >= now, earliest start first. The
    // second holds ended events, latest start first. The third holds events with no end time. A
    // NULL end fails both comparisons, so the blocks never overlap. The outer query has no ORDER
    // BY of its own, so ordering comes only from each subquery's ORDER BY. Because LIKE is used, %
    // or _ in the keyword act as wildcards.
    final String _sql = "SELECT * FROM (SELECT * FROM portal_event WHERE keyword LIKE '%' || ? || '%' AND posted_eventos_application_type = 'opened' AND hold_ended_at >= ? Order By hold_started_at asc, id asc ) UNION ALL SELECT * FROM (SELECT * FROM portal_event WHERE keyword LIKE '%' || ? || '%' AND posted_eventos_application_type = 'opened' AND hold_ended_at < ? Order By hold_started_at desc, id asc ) UNION ALL SELECT * FROM (SELECT * FROM portal_event WHERE keyword LIKE '%' || ? || '%' AND posted_eventos_application_type = 'opened' AND hold_ended_at is null Order By hold_started_at desc, id asc )";
    // Five placeholders in order of appearance: the keyword at 1, 3 and 5, and now at 2 and 4.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 5);
    int _argIndex = 1;
    // A null keyword binds NULL, which makes '%' || NULL || '%' NULL; LIKE against NULL never
    // matches, so the whole result is empty.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 2;
    // The same now splits the first two blocks: with now = 100, an event ending at 100 lands in
    // the first block and one ending at 99 in the second.
    _statement.bindLong(_argIndex, now);
    _argIndex = 3;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 4;
    _statement.bindLong(_argIndex, now);
    _argIndex = 5;
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfHoldStartedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_started_at");
      final int _cursorIndexOfHoldEndedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "hold_ended_at");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "original_name");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfPostedEventosApplicationType = CursorUtil.getColumnIndexOrThrow(_cursor, "posted_eventos_application_type");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfExplanation = CursorUtil.getColumnIndexOrThrow(_cursor, "explanation");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "icon_url_size");
      final List<PortalEventEntity> _result = new ArrayList<PortalEventEntity>(_cursor.getCount());
      // Row mapping is the same as in get(): information and icon_url collapse to null only when
      // all of their columns are NULL.
      while(_cursor.moveToNext()) {
        final PortalEventEntity _item;
        final PortalEventEntity.Information _tmpInformation;
        if (((_cursor.isNull(_cursorIndexOfName_1)) && (_cursor.isNull(_cursorIndexOfExplanation)) && (_cursor.isNull(_cursorIndexOfFile)) && (_cursor.isNull(_cursorIndexOfWidth)) && (_cursor.isNull(_cursorIndexOfHeight)) && (_cursor.isNull(_cursorIndexOfMime)) && (_cursor.isNull(_cursorIndexOfSize)))) {
          _tmpInformation = null;
        } else {
          final ImageObject _tmpIcon_url;
          if (((_cursor.isNull(_cursorIndexOfFile)) && (_cursor.isNull(_cursorIndexOfWidth)) && (_cursor.isNull(_cursorIndexOfHeight)) && (_cursor.isNull(_cursorIndexOfMime)) && (_cursor.isNull(_cursorIndexOfSize)))) {
            _tmpIcon_url = null;
          } else {
            _tmpIcon_url = new ImageObject();
            _tmpIcon_url.file = _cursor.getString(_cursorIndexOfFile);
            _tmpIcon_url.width = _cursor.getInt(_cursorIndexOfWidth);
            _tmpIcon_url.height = _cursor.getInt(_cursorIndexOfHeight);
            _tmpIcon_url.mime = _cursor.getString(_cursorIndexOfMime);
            _tmpIcon_url.size = _cursor.getInt(_cursorIndexOfSize);
          }
          _tmpInformation = new PortalEventEntity.Information();
          _tmpInformation.name = _cursor.getString(_cursorIndexOfName_1);
          _tmpInformation.explanation = _cursor.getString(_cursorIndexOfExplanation);
          _tmpInformation.icon_url = _tmpIcon_url;
        }
        _item = new PortalEventEntity();
        _item.id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfHoldStartedAt)) {
          _item.hold_started_at = null;
        } else {
          _item.hold_started_at = _cursor.getLong(_cursorIndexOfHoldStartedAt);
        }
        if (_cursor.isNull(_cursorIndexOfHoldEndedAt)) {
          _item.hold_ended_at = null;
        } else {
          _item.hold_ended_at = _cursor.getLong(_cursorIndexOfHoldEndedAt);
        }
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        _item.posted_eventos_application_type = _cursor.getString(_cursorIndexOfPostedEventosApplicationType);
        _item.information = _tmpInformation;
        _result.add(_item);
      }
      // The list keeps the cursor's row order, so the block order coming back from SQLite is the
      // order callers see.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
