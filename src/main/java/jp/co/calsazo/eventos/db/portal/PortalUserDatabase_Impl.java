/*
 * Concrete PortalUserDatabase opened by Room's runtime. createOpenHelper wires a RoomOpenHelper
 * delegate that creates or drops the single portal_browse_event table, records the schema identity
 * hash and checks the table's shape after migrations. createInvalidationTracker registers that
 * table for change notifications, clearAllTables empties it, and the DAO accessor lazily builds
 * one shared PortalBrowseEventDao_Impl. Room calls createOpenHelper and createInvalidationTracker
 * while the database is being built, and onOpen sets mDatabase and the tracker before callbacks
 * see the connection.
 */
package jp.co.calsazo.eventos.db.portal;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import jp.co.calsazo.eventos.db.portal.dao.PortalBrowseEventDao;
import jp.co.calsazo.eventos.db.portal.dao.PortalBrowseEventDao_Impl;

public final class PortalUserDatabase_Impl extends PortalUserDatabase {
  /**
   * Holds the one DAO instance for this database; it is volatile so the unlocked read in the
   * accessor sees a fully built object.
   */
  private volatile PortalBrowseEventDao _portalBrowseEventDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(1) is the schema version; RoomOpenHelper compares it and the stored identity hash
    // with the file on disk to choose between creating, migrating or validating.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // event_id is an auto-incrementing primary key and browse_date a non-null integer; these
        // must stay in step with the columns checked in validateMigration.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `portal_browse_event` (`event_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `browse_date` INTEGER NOT NULL)");
        // room_master_table keeps the identity hash that Room reads on later opens to detect a
        // schema that no longer matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c4aa76b0065850ffb30cc15b86914032')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the data table is dropped; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `portal_browse_event`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          // Callbacks registered on the builder are notified in registration order once the tables
          // exist.
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The opened connection is stored in the base class before invalidation tracking starts
        // and before user callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes any FTS synchronisation triggers before migration steps run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected layout. The fourth Column argument is the primary-key position: 1 for event_id,
        // and 0 for browse_date, meaning it is not part of the key.
        final HashMap<String, TableInfo.Column> _columnsPortalBrowseEvent = new HashMap<String, TableInfo.Column>(2);
        _columnsPortalBrowseEvent.put("event_id", new TableInfo.Column("event_id", "INTEGER", true, 1));
        _columnsPortalBrowseEvent.put("browse_date", new TableInfo.Column("browse_date", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPortalBrowseEvent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPortalBrowseEvent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPortalBrowseEvent = new TableInfo("portal_browse_event", _columnsPortalBrowseEvent, _foreignKeysPortalBrowseEvent, _indicesPortalBrowseEvent);
        // Reads the actual table from SQLite metadata; any difference in columns, types,
        // nullability, keys or indices fails the open with the message below, which shows both
        // sides.
        final TableInfo _existingPortalBrowseEvent = TableInfo.read(_db, "portal_browse_event");
        if (! _infoPortalBrowseEvent.equals(_existingPortalBrowseEvent)) {
          throw new IllegalStateException("Migration didn't properly handle portal_browse_event(jp.co.calsazo.eventos.db.portal.entity.PortalBrowseEventEntity).\n"
                  + " Expected:\n" + _infoPortalBrowseEvent + "\n"
                  + " Found:\n" + _existingPortalBrowseEvent);
        }
      }
    }, "c4aa76b0065850ffb30cc15b86914032", "c4aa76b0065850ffb30cc15b86914032");
    // The helper uses the configured file name (a null name gives an in-memory database) and the
    // callback built above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables and no views, so both maps are empty and only
    // portal_browse_event is observed.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "portal_browse_event");
  }

  @Override
  public void clearAllTables() {
    // Deleting is blocking I/O, so calling this on the main thread throws.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // Deletes every row but keeps the table, so the schema and the identity hash survive.
      _db.execSQL("DELETE FROM `portal_browse_event`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint writes the deletion into the main file.
      // VACUUM, which SQLite refuses inside a transaction, runs only when no outer transaction is
      // still open.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public PortalBrowseEventDao PortalBrowseEventDao() {
    // Double-checked lazy creation: the fast path avoids the lock once the DAO exists, and the
    // re-check inside the lock stops two threads from each creating an instance.
    if (_portalBrowseEventDao != null) {
      return _portalBrowseEventDao;
    } else {
      synchronized(this) {
        if(_portalBrowseEventDao == null) {
          _portalBrowseEventDao = new PortalBrowseEventDao_Impl(this);
        }
        return _portalBrowseEventDao;
      }
    }
  }
}
