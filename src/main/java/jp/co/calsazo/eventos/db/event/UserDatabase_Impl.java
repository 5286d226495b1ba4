/*
 * Room database for eight user-side SQLite tables at schema version 39. Room's builder calls
 * createOpenHelper, whose RoomOpenHelper delegate creates the tables on a fresh file, runs the FTS
 * hook before migrations, validates every table after migrations, and wires the invalidation
 * tracker each time the file opens. The eight DAO getters each build their implementation lazily,
 * once per database instance, under this object's lock, and pass this database to it.
 * clearAllTables empties all eight tables in one transaction and then checkpoints and vacuums the
 * file.
 */
package jp.co.calsazo.eventos.db.event;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import jp.co.calsazo.eventos.db.event.dao.FavoriteDao;
import jp.co.calsazo.eventos.db.event.dao.FavoriteDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.LiveMapFloorDownloadDao;
import jp.co.calsazo.eventos.db.event.dao.LiveMapFloorDownloadDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.LiveMapSearchHistoryDao;
import jp.co.calsazo.eventos.db.event.dao.LiveMapSearchHistoryDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.QuestionnaireAnswerDao;
import jp.co.calsazo.eventos.db.event.dao.QuestionnaireAnswerDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.QuestionnaireAnswerFinishedDao;
import jp.co.calsazo.eventos.db.event.dao.QuestionnaireAnswerFinishedDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.SearchHistoryDao;
import jp.co.calsazo.eventos.db.event.dao.SearchHistoryDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.UserCouponDao;
import jp.co.calsazo.eventos.db.event.dao.UserCouponDao_Impl;
import jp.co.calsazo.eventos.db.event.dao.ViewHistoryDao;
import jp.co.calsazo.eventos.db.event.dao.ViewHistoryDao_Impl;

/**
 * Every table named in createAllTables must also appear in dropAllTables, validateMigration,
 * createInvalidationTracker and clearAllTables. Adding a table in only one of these places leaves
 * it out of destructive resets, schema checks, change notifications or clearing.
 */
public final class UserDatabase_Impl extends UserDatabase {
  /**
   * Volatile so a DAO written inside the synchronized block in a getter is visible to other
   * threads that read it on the unsynchronized fast path. The same holds for the seven DAO fields
   * below.
   */
  private volatile FavoriteDao _favoriteDao;

  private volatile ViewHistoryDao _viewHistoryDao;

  private volatile SearchHistoryDao _searchHistoryDao;

  private volatile UserCouponDao _userCouponDao;

  private volatile QuestionnaireAnswerDao _questionnaireAnswerDao;

  private volatile QuestionnaireAnswerFinishedDao _questionnaireAnswerFinishedDao;

  private volatile LiveMapFloorDownloadDao _liveMapFloorDownloadDao;

  private volatile LiveMapSearchHistoryDao _liveMapSearchHistoryDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 39 passed to the delegate is the schema version that RoomOpenHelper compares with the
    // version on disk to decide between create, migrate and open. The first string after the
    // delegate must equal the identity_hash value written into room_master_table in
    // createAllTables. Change the two together or not at all.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(39) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column order in PRIMARY KEY here sets the key positions that validateMigration expects.
        // For favorite, module_id is 1, content_id is 2 and detail_id is 3, and update_date, which
        // is outside the key, is 0.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `favorite` (`module_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `detail_id` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`module_id`, `content_id`, `detail_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `view_history` (`module_id` INTEGER NOT NULL, `content_id` INTEGER NOT NULL, `detail_id` INTEGER NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`module_id`, `content_id`, `detail_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `search_history` (`module_id` INTEGER NOT NULL, `search_text` TEXT NOT NULL, `update_date` INTEGER NOT NULL, PRIMARY KEY(`module_id`, `search_text`))");
        // pk_id is the only AUTOINCREMENT key in the schema, so SQLite hands out its values. Two
        // rows may therefore share the same coupon_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `user_coupon` (`pk_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `coupon_id` INTEGER NOT NULL, `used_count` INTEGER NOT NULL)");
        // answerMethod, answer and additionalText are the only nullable columns in this table. The
        // schema check below marks them notNull false, and the two must agree or validation
        // throws.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questionnaire_answer` (`questionnaire_key` TEXT NOT NULL, `contentId` INTEGER NOT NULL, `answerMethod` TEXT, `answer` TEXT, `additionalText` TEXT, PRIMARY KEY(`questionnaire_key`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questionnaire_answer_finished` (`contentId` INTEGER NOT NULL, PRIMARY KEY(`contentId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_map_floor_download` (`live_map_floor_id` INTEGER NOT NULL, `image_updated_at` TEXT, PRIMARY KEY(`live_map_floor_id`))");
        // Rows in this table are unique on the pair of content_id and text, so the same text can
        // be stored once for each content_id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_map_search_history` (`content_id` INTEGER NOT NULL, `text` TEXT NOT NULL, `updated_at` INTEGER NOT NULL, PRIMARY KEY(`content_id`, `text`))");
        // room_master_table holds the schema hash that Room reads on later opens to detect a
        // schema that no longer matches this code.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps a single master row with this id, so running createAllTables
        // again overwrites the hash rather than adding a second row.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '089ac06a77eafec194f37942f5c69074')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops only the eight app tables, not room_master_table. IF EXISTS lets a destructive
        // reset run against a partly created file without failing.
        _db.execSQL("DROP TABLE IF EXISTS `favorite`");
        _db.execSQL("DROP TABLE IF EXISTS `view_history`");
        _db.execSQL("DROP TABLE IF EXISTS `search_history`");
        _db.execSQL("DROP TABLE IF EXISTS `user_coupon`");
        _db.execSQL("DROP TABLE IF EXISTS `questionnaire_answer`");
        _db.execSQL("DROP TABLE IF EXISTS `questionnaire_answer_finished`");
        _db.execSQL("DROP TABLE IF EXISTS `live_map_floor_download`");
        _db.execSQL("DROP TABLE IF EXISTS `live_map_search_history`");
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // mCallbacks is null when no database callbacks were registered with the builder, hence
        // the guard before the index loop.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // mDatabase must be set before the invalidation tracker starts, because the tracker works
        // through this open connection.
        mDatabase = _db;
        // Starts change tracking on this connection so that observers of the eight tables listed
        // in createInvalidationTracker are told about writes.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes Room's FTS content-sync triggers before migrations run. The shadow table map in
        // createInvalidationTracker is empty, so this schema defines no FTS tables for such
        // triggers to serve.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // No post-migration step is needed because nothing was set aside in onPreMigrate that has to
      // be rebuilt.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        // Each block builds the expected TableInfo for one table and reads the actual one from
        // disk with TableInfo.read. Any difference in columns, types, nullability, key positions,
        // foreign keys or indices throws. The thrown message prints both descriptions, so the
        // mismatch can be located.
        final HashMap<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(4);
        _columnsFavorite.put("module_id", new TableInfo.Column("module_id", "INTEGER", true, 1));
        _columnsFavorite.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 2));
        _columnsFavorite.put("detail_id", new TableInfo.Column("detail_id", "INTEGER", true, 3));
        // A key position of 0 marks a column outside the primary key. A non-zero position must
        // match that column's place in the PRIMARY KEY clause of createAllTables.
        _columnsFavorite.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(_db, "favorite");
        // An IllegalStateException here aborts opening the database after a migration left this
        // table shaped differently from the CREATE statement above.
        if (!_infoFavorite.equals(_existingFavorite)) {
          throw new IllegalStateException("Migration didn't properly handle favorite(jp.co.calsazo.eventos.db.event.entity.FavoriteEntity).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        final HashMap<String, TableInfo.Column> _columnsViewHistory = new HashMap<String, TableInfo.Column>(4);
        _columnsViewHistory.put("module_id", new TableInfo.Column("module_id", "INTEGER", true, 1));
        _columnsViewHistory.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 2));
        _columnsViewHistory.put("detail_id", new TableInfo.Column("detail_id", "INTEGER", true, 3));
        _columnsViewHistory.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysViewHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesViewHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoViewHistory = new TableInfo("view_history", _columnsViewHistory, _foreignKeysViewHistory, _indicesViewHistory);
        final TableInfo _existingViewHistory = TableInfo.read(_db, "view_history");
        if (!_infoViewHistory.equals(_existingViewHistory)) {
          throw new IllegalStateException("Migration didn't properly handle view_history(jp.co.calsazo.eventos.db.event.entity.ViewHistoryEntity).\n"
                  + " Expected:\n" + _infoViewHistory + "\n"
                  + " Found:\n" + _existingViewHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsSearchHistory = new HashMap<String, TableInfo.Column>(3);
        _columnsSearchHistory.put("module_id", new TableInfo.Column("module_id", "INTEGER", true, 1));
        _columnsSearchHistory.put("search_text", new TableInfo.Column("search_text", "TEXT", true, 2));
        _columnsSearchHistory.put("update_date", new TableInfo.Column("update_date", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSearchHistory = new TableInfo("search_history", _columnsSearchHistory, _foreignKeysSearchHistory, _indicesSearchHistory);
        final TableInfo _existingSearchHistory = TableInfo.read(_db, "search_history");
        if (!_infoSearchHistory.equals(_existingSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle search_history(jp.co.calsazo.eventos.db.event.entity.SearchHistoryEntity).\n"
                  + " Expected:\n" + _infoSearchHistory + "\n"
                  + " Found:\n" + _existingSearchHistory);
        }
        final HashMap<String, TableInfo.Column> _columnsUserCoupon = new HashMap<String, TableInfo.Column>(3);
        // pk_id is declared INTEGER PRIMARY KEY AUTOINCREMENT, so it is the sole key column at
        // position 1, and its notNull flag must match the NOT NULL in the CREATE.
        _columnsUserCoupon.put("pk_id", new TableInfo.Column("pk_id", "INTEGER", true, 1));
        _columnsUserCoupon.put("coupon_id", new TableInfo.Column("coupon_id", "INTEGER", true, 0));
        _columnsUserCoupon.put("used_count", new TableInfo.Column("used_count", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserCoupon = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserCoupon = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserCoupon = new TableInfo("user_coupon", _columnsUserCoupon, _foreignKeysUserCoupon, _indicesUserCoupon);
        final TableInfo _existingUserCoupon = TableInfo.read(_db, "user_coupon");
        if (!_infoUserCoupon.equals(_existingUserCoupon)) {
          throw new IllegalStateException("Migration didn't properly handle user_coupon(jp.co.calsazo.eventos.db.event.entity.UserCouponEntity).\n"
                  + " Expected:\n" + _infoUserCoupon + "\n"
                  + " Found:\n" + _existingUserCoupon);
        }
        final HashMap<String, TableInfo.Column> _columnsQuestionnaireAnswer = new HashMap<String, TableInfo.Column>(5);
        _columnsQuestionnaireAnswer.put("questionnaire_key", new TableInfo.Column("questionnaire_key", "TEXT", true, 1));
        _columnsQuestionnaireAnswer.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 0));
        // Nullable TEXT columns use notNull false. Adding NOT NULL to the CREATE statement without
        // changing this flag makes validation fail.
        _columnsQuestionnaireAnswer.put("answerMethod", new TableInfo.Column("answerMethod", "TEXT", false, 0));
        _columnsQuestionnaireAnswer.put("answer", new TableInfo.Column("answer", "TEXT", false, 0));
        _columnsQuestionnaireAnswer.put("additionalText", new TableInfo.Column("additionalText", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionnaireAnswer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionnaireAnswer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionnaireAnswer = new TableInfo("questionnaire_answer", _columnsQuestionnaireAnswer, _foreignKeysQuestionnaireAnswer, _indicesQuestionnaireAnswer);
        final TableInfo _existingQuestionnaireAnswer = TableInfo.read(_db, "questionnaire_answer");
        if (!_infoQuestionnaireAnswer.equals(_existingQuestionnaireAnswer)) {
          throw new IllegalStateException("Migration didn't properly handle questionnaire_answer(jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerEntity).\n"
                  + " Expected:\n" + _infoQuestionnaireAnswer + "\n"
                  + " Found:\n" + _existingQuestionnaireAnswer);
        }
        final HashMap<String, TableInfo.Column> _columnsQuestionnaireAnswerFinished = new HashMap<String, TableInfo.Column>(1);
        // The single-column key is at position 1, so each contentId can appear in this table at
        // most once.
        _columnsQuestionnaireAnswerFinished.put("contentId", new TableInfo.Column("contentId", "INTEGER", true, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionnaireAnswerFinished = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionnaireAnswerFinished = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionnaireAnswerFinished = new TableInfo("questionnaire_answer_finished", _columnsQuestionnaireAnswerFinished, _foreignKeysQuestionnaireAnswerFinished, _indicesQuestionnaireAnswerFinished);
        final TableInfo _existingQuestionnaireAnswerFinished = TableInfo.read(_db, "questionnaire_answer_finished");
        if (!_infoQuestionnaireAnswerFinished.equals(_existingQuestionnaireAnswerFinished)) {
          throw new IllegalStateException("Migration didn't properly handle questionnaire_answer_finished(jp.co.calsazo.eventos.db.event.entity.QuestionnaireAnswerFinishedEntity).\n"
                  + " Expected:\n" + _infoQuestionnaireAnswerFinished + "\n"
                  + " Found:\n" + _existingQuestionnaireAnswerFinished);
        }
        final HashMap<String, TableInfo.Column> _columnsLiveMapFloorDownload = new HashMap<String, TableInfo.Column>(2);
        _columnsLiveMapFloorDownload.put("live_map_floor_id", new TableInfo.Column("live_map_floor_id", "INTEGER", true, 1));
        // image_updated_at is stored as nullable TEXT, unlike updated_at in
        // live_map_search_history, which is INTEGER NOT NULL.
        _columnsLiveMapFloorDownload.put("image_updated_at", new TableInfo.Column("image_updated_at", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveMapFloorDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveMapFloorDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveMapFloorDownload = new TableInfo("live_map_floor_download", _columnsLiveMapFloorDownload, _foreignKeysLiveMapFloorDownload, _indicesLiveMapFloorDownload);
        final TableInfo _existingLiveMapFloorDownload = TableInfo.read(_db, "live_map_floor_download");
        if (!_infoLiveMapFloorDownload.equals(_existingLiveMapFloorDownload)) {
          throw new IllegalStateException("Migration didn't properly handle live_map_floor_download(jp.co.calsazo.eventos.db.event.entity.LiveMapFloorDownloadEntity).\n"
                  + " Expected:\n" + _infoLiveMapFloorDownload + "\n"
                  + " Found:\n" + _existingLiveMapFloorDownload);
        }
        final HashMap<String, TableInfo.Column> _columnsLiveMapSearchHistory = new HashMap<String, TableInfo.Column>(3);
        // The composite key content_id then text must keep positions 1 and 2 to match PRIMARY
        // KEY(content_id, text) in createAllTables.
        _columnsLiveMapSearchHistory.put("content_id", new TableInfo.Column("content_id", "INTEGER", true, 1));
        _columnsLiveMapSearchHistory.put("text", new TableInfo.Column("text", "TEXT", true, 2));
        _columnsLiveMapSearchHistory.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveMapSearchHistory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveMapSearchHistory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveMapSearchHistory = new TableInfo("live_map_search_history", _columnsLiveMapSearchHistory, _foreignKeysLiveMapSearchHistory, _indicesLiveMapSearchHistory);
        final TableInfo _existingLiveMapSearchHistory = TableInfo.read(_db, "live_map_search_history");
        if (!_infoLiveMapSearchHistory.equals(_existingLiveMapSearchHistory)) {
          throw new IllegalStateException("Migration didn't properly handle live_map_search_history(jp.co.calsazo.eventos.db.event.entity.LiveMapSearchHistoryEntity).\n"
                  + " Expected:\n" + _infoLiveMapSearchHistory + "\n"
                  + " Found:\n" + _existingLiveMapSearchHistory);
        }
      }
    }, "089ac06a77eafec194f37942f5c69074", "b558905d7d04b3c645aa0cfca5643203");
    // The file name comes from the Room configuration. SupportSQLiteOpenHelper treats a null name
    // as an in-memory database that is lost on close.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration builds the actual helper, and the RoomOpenHelper callback
    // runs inside it whenever the database is first opened.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views that depend on
    // other tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only writes to these eight tables are tracked, so observers of a table left out of this list
    // would never be told of its changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "favorite","view_history","search_history","user_coupon","questionnaire_answer","questionnaire_answer_finished","live_map_floor_download","live_map_search_history");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, unless Room was configured to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Running all eight DELETE statements in one transaction means either every table is emptied
      // or, if one statement fails, none are.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `favorite`");
      _db.execSQL("DELETE FROM `view_history`");
      _db.execSQL("DELETE FROM `search_history`");
      _db.execSQL("DELETE FROM `user_coupon`");
      _db.execSQL("DELETE FROM `questionnaire_answer`");
      _db.execSQL("DELETE FROM `questionnaire_answer_finished`");
      _db.execSQL("DELETE FROM `live_map_floor_download`");
      _db.execSQL("DELETE FROM `live_map_search_history`");
      // Without this mark, endTransaction rolls back all the deletes.
      super.setTransactionSuccessful();
    } finally {
      // endTransaction sits in the finally block so the transaction is always closed, committed or
      // rolled back, even when a DELETE throws.
      super.endTransaction();
      // The checkpoint moves pending write-ahead-log pages into the main file before the vacuum.
      // The returned cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses to run VACUUM inside a transaction. If clearAllTables was called within an
      // outer transaction, inTransaction is still true here and the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public FavoriteDao FavoriteDao() {
    // Fast path without locking, reading the volatile field. Most calls after the first one return
    // here.
    if (_favoriteDao != null) {
      return _favoriteDao;
    } else {
      // Locking on this database instance serialises the first creation of every DAO, so two
      // threads never build two implementations of the same DAO.
      synchronized(this) {
        // Second check under the lock, because another thread may have created the DAO between the
        // unlocked null test and entering the block.
        if(_favoriteDao == null) {
          _favoriteDao = new FavoriteDao_Impl(this);
        }
        return _favoriteDao;
      }
    }
  }

  @Override
  public ViewHistoryDao ViewHistoryDao() {
    if (_viewHistoryDao != null) {
      return _viewHistoryDao;
    } else {
      synchronized(this) {
        if(_viewHistoryDao == null) {
          _viewHistoryDao = new ViewHistoryDao_Impl(this);
        }
        return _viewHistoryDao;
      }
    }
  }

  @Override
  public SearchHistoryDao SearchHistoryDao() {
    if (_searchHistoryDao != null) {
      return _searchHistoryDao;
    } else {
      synchronized(this) {
        if(_searchHistoryDao == null) {
          _searchHistoryDao = new SearchHistoryDao_Impl(this);
        }
        return _searchHistoryDao;
      }
    }
  }

  @Override
  public UserCouponDao UserCouponDao() {
    if (_userCouponDao != null) {
      return _userCouponDao;
    } else {
      synchronized(this) {
        if(_userCouponDao == null) {
          _userCouponDao = new UserCouponDao_Impl(this);
        }
        return _userCouponDao;
      }
    }
  }

  @Override
  public QuestionnaireAnswerDao QuestionnaireAnswerDao() {
    if (_questionnaireAnswerDao != null) {
      return _questionnaireAnswerDao;
    } else {
      synchronized(this) {
        if(_questionnaireAnswerDao == null) {
          _questionnaireAnswerDao = new QuestionnaireAnswerDao_Impl(this);
        }
        return _questionnaireAnswerDao;
      }
    }
  }

  @Override
  public QuestionnaireAnswerFinishedDao QuestionnaireAnswerFinishedDao() {
    if (_questionnaireAnswerFinishedDao != null) {
      return _questionnaireAnswerFinishedDao;
    } else {
      synchronized(this) {
        if(_questionnaireAnswerFinishedDao == null) {
          _questionnaireAnswerFinishedDao = new QuestionnaireAnswerFinishedDao_Impl(this);
        }
        return _questionnaireAnswerFinishedDao;
      }
    }
  }

  @Override
  public LiveMapFloorDownloadDao LiveMapFloorDownloadDao() {
    if (_liveMapFloorDownloadDao != null) {
      return _liveMapFloorDownloadDao;
    } else {
      synchronized(this) {
        if(_liveMapFloorDownloadDao == null) {
          _liveMapFloorDownloadDao = new LiveMapFloorDownloadDao_Impl(this);
        }
        return _liveMapFloorDownloadDao;
      }
    }
  }

  @Override
  public LiveMapSearchHistoryDao LiveMapSearchHistoryDao() {
    // Same double-checked pattern as the other getters. The implementation receives this database
    // and is reused for as long as this instance lives.
    if (_liveMapSearchHistoryDao != null) {
      return _liveMapSearchHistoryDao;
    } else {
      synchronized(this) {
        if(_liveMapSearchHistoryDao == null) {
          _liveMapSearchHistoryDao = new LiveMapSearchHistoryDao_Impl(this);
        }
        return _liveMapSearchHistoryDao;
      }
    }
  }
}
