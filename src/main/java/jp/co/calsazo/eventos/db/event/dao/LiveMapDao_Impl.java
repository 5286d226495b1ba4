/*
 * Stores and reads live-map data in a Room-managed SQLite database: spots, floors, venues, drawer
 * layout rows, per-content base and widget settings, purposes and guides. Each insert method runs
 * its matching insertion adapter inside one transaction, so a batch either commits together or not
 * at all. Each query method acquires a pooled statement, binds its arguments by position, maps
 * cursor rows to entity fields by column name, and then closes the cursor and releases the
 * statement in a finally block. Booleans are stored as 1 or 0, and an embedded ImageObject is
 * spread over five image_* columns and rebuilt on read. The drawer-content queries join spots to
 * booth_contents or place rows, and they keep booths only while the caller's today value lies
 * inside each booth's visibility window.
 */
package jp.co.calsazo.eventos.db.event.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.ImageObject;
import jp.co.calsazo.eventos.db.event.entity.LiveMapBaseEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapDrawerLayoutEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapGuideEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapPurposeEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapSpotEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapVenueEntity;
import jp.co.calsazo.eventos.db.event.entity.LiveMapWidgetEntity;
import jp.co.calsazo.eventos.db.event.viewEntity.LiveMapDrawerContentViewEntity;

/**
 * Holds no state besides the database and the eight adapters built in the constructor. Each query
 * method builds, binds and releases its own statement on every call, so calls do not share
 * statement state with one another.
 */
public final class LiveMapDao_Impl implements LiveMapDao {
  /**
   * Database that every statement runs against. The insert methods also open and close
   * transactions on it, and every method calls assertNotSuspendingTransaction on it before
   * touching data.
   */
  private final RoomDatabase __db;

  /**
   * Each adapter field pairs one INSERT OR REPLACE statement with a bind method for one entity
   * type. Inside bind, the position passed to each bind call must match that column's place in the
   * column list of createQuery; otherwise values are written into the wrong columns without any
   * error.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLiveMapSpotEntity;

  private final EntityInsertionAdapter __insertionAdapterOfLiveMapFloorEntity;

  private final EntityInsertionAdapter __insertionAdapterOfLiveMapVenueEntity;

  /**
   * The drawer layout adapter is the only one whose key placeholder is wrapped in nullif; see its
   * createQuery below for what that changes.
   */
  private final EntityInsertionAdapter __insertionAdapterOfLiveMapDrawerLayoutEntity;

  private final EntityInsertionAdapter __insertionAdapterOfLiveMapBaseEntity;

  private final EntityInsertionAdapter __insertionAdapterOfLiveMapWidgetEntity;

  private final EntityInsertionAdapter __insertionAdapterOfLiveMapPurposeEntity;

  private final EntityInsertionAdapter __insertionAdapterOfLiveMapGuideEntity;

  public LiveMapDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Spot adapter: ten columns, bound one-to-one in the order of the column list, with position 1
    // as live_map_spot_id and position 10 as latitude.
    this.__insertionAdapterOfLiveMapSpotEntity = new EntityInsertionAdapter<LiveMapSpotEntity>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that clashes with a stored row on a primary or unique key
        // replaces the stored row instead of failing the insert. Inserting the same spot twice
        // therefore leaves the second version in the table.
        return "INSERT OR REPLACE INTO `live_map_spot`(`live_map_spot_id`,`content_id`,`live_map_floor_id`,`type`,`connection_id`,`name`,`keyword`,`is_recommend`,`longitude`,`latitude`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveMapSpotEntity value) {
        stmt.bindLong(1, value.live_map_spot_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.live_map_floor_id);
        // Nullable text fields bind NULL explicitly because Android's statement bindString rejects
        // a null value. Every nullable reference field in these adapters follows the same pattern.
        if (value.type == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.type);
        }
        // connection_id is a boxed Integer, so a spot without a connection is stored as NULL
        // rather than 0. The readers below keep that difference by checking isNull before getInt.
        if (value.connection_id == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, value.connection_id);
        }
        if (value.name == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.name);
        }
        if (value.keyword == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.keyword);
        }
        // SQLite has no boolean type, so is_recommend is stored as 1 for true and 0 for false.
        // getSpotByRecommendContentId and the recommend drawer query filter on is_recommend = 1,
        // which depends on exactly this encoding.
        final int _tmp;
        _tmp = value.is_recommend ? 1 : 0;
        stmt.bindLong(8, _tmp);
        stmt.bindDouble(9, value.longitude);
        stmt.bindDouble(10, value.latitude);
      }
    };
    // Floor adapter: image_zip and image_updated_at are plain text columns on the floor row
    // itself, not an embedded ImageObject, so they have no all-NULL grouping rule.
    this.__insertionAdapterOfLiveMapFloorEntity = new EntityInsertionAdapter<LiveMapFloorEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `live_map_floor`(`live_map_floor_id`,`content_id`,`live_map_venue_id`,`name`,`image_zip`,`longitude`,`latitude`,`image_updated_at`,`level`,`is_default`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveMapFloorEntity value) {
        stmt.bindLong(1, value.live_map_floor_id);
        stmt.bindLong(2, value.content_id);
        stmt.bindLong(3, value.live_map_venue_id);
        if (value.name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.name);
        }
        if (value.image_zip == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.image_zip);
        }
        stmt.bindDouble(6, value.longitude);
        stmt.bindDouble(7, value.latitude);
        if (value.image_updated_at == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.image_updated_at);
        }
        stmt.bindLong(9, value.level);
        // is_default is written as 1 or 0, and getDefaultFloorByVenueId selects floors with
        // is_default = 1.
        final int _tmp;
        _tmp = value.is_default ? 1 : 0;
        stmt.bindLong(10, _tmp);
      }
    };
    // Venue adapter: the embedded ImageObject fills the last five columns, image_file through
    // image_size, at positions 8 to 12.
    this.__insertionAdapterOfLiveMapVenueEntity = new EntityInsertionAdapter<LiveMapVenueEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `live_map_venue`(`live_map_venue_id`,`content_id`,`name`,`zoom`,`longitude`,`latitude`,`rotate`,`image_file`,`image_width`,`image_height`,`image_mime`,`image_size`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveMapVenueEntity value) {
        stmt.bindLong(1, value.live_map_venue_id);
        stmt.bindLong(2, value.content_id);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        stmt.bindLong(4, value.zoom);
        stmt.bindDouble(5, value.longitude);
        stmt.bindDouble(6, value.latitude);
        stmt.bindDouble(7, value.rotate);
        // The image is read into a local once, so the null check and the five field reads below
        // all see the same object.
        final ImageObject _tmpImage = value.image;
        // A present image always writes width, height and size as numbers, so its five columns are
        // never all NULL afterwards. The readers therefore rebuild a non-null ImageObject for it,
        // even when file and mime are NULL on their own.
        if (_tmpImage != null) {
          if (_tmpImage.file == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpImage.file);
          }
          stmt.bindLong(9, _tmpImage.width);
          stmt.bindLong(10, _tmpImage.height);
          if (_tmpImage.mime == null) {
            stmt.bindNull(11);
          } else {
            stmt.bindString(11, _tmpImage.mime);
          }
          stmt.bindLong(12, _tmpImage.size);
        } else {
          stmt.bindNull(8);
          stmt.bindNull(9);
          stmt.bindNull(10);
          stmt.bindNull(11);
          stmt.bindNull(12);
        }
      }
    };
    // Drawer layout adapter: six columns. The key pk_id is the only column in this file that the
    // statement transforms before storing it.
    this.__insertionAdapterOfLiveMapDrawerLayoutEntity = new EntityInsertionAdapter<LiveMapDrawerLayoutEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) turns a pk_id of 0 into NULL. An entity whose key is still 0 is therefore
        // inserted with a NULL key instead of replacing a stored row keyed 0. Any other pk_id is
        // written as given and replaces a row with that key if one exists.
        return "INSERT OR REPLACE INTO `live_map_drawer_layout`(`pk_id`,`content_id`,`type`,`value`,`enable`,`priority`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveMapDrawerLayoutEntity value) {
        // Bound as a plain long. The nullif in the statement, not this line, decides whether the
        // value 0 becomes NULL.
        stmt.bindLong(1, value.pk_id);
        stmt.bindLong(2, value.content_id);
        if (value.type == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.type);
        }
        if (value.value == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.value);
        }
        final int _tmp;
        _tmp = value.enable ? 1 : 0;
        stmt.bindLong(5, _tmp);
        stmt.bindLong(6, value.priority);
      }
    };
    // Base adapter: seven columns keyed by content_id. getBaseByContentId reads only the first row
    // stored for a content_id.
    this.__insertionAdapterOfLiveMapBaseEntity = new EntityInsertionAdapter<LiveMapBaseEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `live_map_base`(`content_id`,`max_zoom`,`booth_name`,`place_name`,`google_map_flag`,`spot_name_visible`,`number_of_spot`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveMapBaseEntity value) {
        stmt.bindLong(1, value.content_id);
        stmt.bindLong(2, value.max_zoom);
        if (value.booth_name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.booth_name);
        }
        if (value.place_name == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.place_name);
        }
        // google_map_flag and spot_name_visible are each stored as 1 or 0 through separate
        // temporaries. getBaseByContentId turns any non-zero value back into true.
        final int _tmp;
        _tmp = value.google_map_flag ? 1 : 0;
        stmt.bindLong(5, _tmp);
        final int _tmp_1;
        _tmp_1 = value.spot_name_visible ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
        stmt.bindLong(7, value.number_of_spot);
      }
    };
    // Widget adapter: content_id, one flag, and the five embedded image columns at positions 3 to
    // 7.
    this.__insertionAdapterOfLiveMapWidgetEntity = new EntityInsertionAdapter<LiveMapWidgetEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `live_map_widget`(`content_id`,`header_visible`,`image_file`,`image_width`,`image_height`,`image_mime`,`image_size`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveMapWidgetEntity value) {
        stmt.bindLong(1, value.content_id);
        // header_visible is stored as 1 for true and 0 for false. getWidgetByContentId reads any
        // non-zero value as true.
        final int _tmp;
        _tmp = value.header_visible ? 1 : 0;
        stmt.bindLong(2, _tmp);
        // Same image rule as the venue adapter, shifted to positions 3 to 7: a present image
        // writes its numbers, and a null image writes NULL into all five columns.
        final ImageObject _tmpImage = value.image;
        if (_tmpImage != null) {
          if (_tmpImage.file == null) {
            stmt.bindNull(3);
          } else {
            stmt.bindString(3, _tmpImage.file);
          }
          stmt.bindLong(4, _tmpImage.width);
          stmt.bindLong(5, _tmpImage.height);
          if (_tmpImage.mime == null) {
            stmt.bindNull(6);
          } else {
            stmt.bindString(6, _tmpImage.mime);
          }
          stmt.bindLong(7, _tmpImage.size);
        } else {
          // An all-NULL image block here is what getWidgetByContentId reads back as a null image.
          stmt.bindNull(3);
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
        }
      }
    };
    // Purpose adapter: id, content_id, name and color, followed by the five embedded image columns
    // at positions 5 to 9. color is stored as text exactly as held in the entity.
    this.__insertionAdapterOfLiveMapPurposeEntity = new EntityInsertionAdapter<LiveMapPurposeEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `live_map_purpose`(`live_map_purpose_id`,`content_id`,`name`,`color`,`image_file`,`image_width`,`image_height`,`image_mime`,`image_size`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveMapPurposeEntity value) {
        stmt.bindLong(1, value.live_map_purpose_id);
        stmt.bindLong(2, value.content_id);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        if (value.color == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.color);
        }
        // Image handling matches the other adapters. Positions 5 to 9 must stay in the same order
        // as image_file, image_width, image_height, image_mime and image_size in the column list.
        final ImageObject _tmpImage = value.image;
        if (_tmpImage != null) {
          if (_tmpImage.file == null) {
            stmt.bindNull(5);
          } else {
            stmt.bindString(5, _tmpImage.file);
          }
          stmt.bindLong(6, _tmpImage.width);
          stmt.bindLong(7, _tmpImage.height);
          if (_tmpImage.mime == null) {
            stmt.bindNull(8);
          } else {
            stmt.bindString(8, _tmpImage.mime);
          }
          stmt.bindLong(9, _tmpImage.size);
        } else {
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
          stmt.bindNull(9);
        }
      }
    };
    // Guide adapter: id, content_id and name, followed by the five embedded image columns at
    // positions 4 to 8.
    this.__insertionAdapterOfLiveMapGuideEntity = new EntityInsertionAdapter<LiveMapGuideEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `live_map_guide`(`live_map_guide_id`,`content_id`,`name`,`image_file`,`image_width`,`image_height`,`image_mime`,`image_size`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveMapGuideEntity value) {
        stmt.bindLong(1, value.live_map_guide_id);
        stmt.bindLong(2, value.content_id);
        if (value.name == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.name);
        }
        // Same rule as the other image-bearing adapters: numbers are always written for a present
        // image, and all five columns are NULL for a missing one.
        final ImageObject _tmpImage = value.image;
        if (_tmpImage != null) {
          if (_tmpImage.file == null) {
            stmt.bindNull(4);
          } else {
            stmt.bindString(4, _tmpImage.file);
          }
          stmt.bindLong(5, _tmpImage.width);
          stmt.bindLong(6, _tmpImage.height);
          if (_tmpImage.mime == null) {
            stmt.bindNull(7);
          } else {
            stmt.bindString(7, _tmpImage.mime);
          }
          stmt.bindLong(8, _tmpImage.size);
        } else {
          stmt.bindNull(4);
          stmt.bindNull(5);
          stmt.bindNull(6);
          stmt.bindNull(7);
          stmt.bindNull(8);
        }
      }
    };
  }

  /**
   * Inserts every given spot in one transaction. If any bind or insert throws, endTransaction runs
   * without setTransactionSuccessful and the whole batch is rolled back. An empty argument list
   * still opens and commits an empty transaction.
   */
  @Override
  public void insertSpot(final LiveMapSpotEntity... entitys) {
    // Rejects calls made from inside a suspending (coroutine) Room transaction before any work
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds and executes its statement once per element, in array order. With OR
      // REPLACE, a later element with the same key as an earlier one in the same call wins.
      __insertionAdapterOfLiveMapSpotEntity.insert(entitys);
      // Must come after the insert and before endTransaction. If this step is skipped,
      // endTransaction rolls the batch back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on both success and exception, so the transaction is always ended and never left open
      // on the database.
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern as insertSpot, applied to floors. All floors in the call commit
   * together or none do.
   */
  @Override
  public void insertFloor(final LiveMapFloorEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveMapFloorEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern, applied to venues. A venue passed with a null image clears all five
   * of its image columns in the stored row.
   */
  @Override
  public void insertVenue(final LiveMapVenueEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveMapVenueEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern, applied to drawer layout rows. Rows whose pk_id is 0 are inserted
   * with a NULL key through the nullif in the adapter, instead of replacing a stored row keyed 0.
   */
  @Override
  public void insertDrowerLayout(final LiveMapDrawerLayoutEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveMapDrawerLayoutEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern, applied to base rows. Because of OR REPLACE, a base row for an
   * existing content_id key replaces the stored one.
   */
  @Override
  public void insertBase(final LiveMapBaseEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveMapBaseEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern, applied to widget rows.
   */
  @Override
  public void insertWidget(final LiveMapWidgetEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveMapWidgetEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern, applied to purposes. Storing a purpose alone does not make
   * getPurposeByContentId return it; a spot must also point at it.
   */
  @Override
  public void insertPurpose(final LiveMapPurposeEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveMapPurposeEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same transaction pattern, applied to guides.
   */
  @Override
  public void insertGuide(final LiveMapGuideEntity... entitys) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfLiveMapGuideEntity.insert(entitys);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Looks up one spot by content and spot id. The query has no LIMIT, but only the first row is
   * read, so any further matches would be ignored. When nothing matches, the method returns null.
   */
  @Override
  public LiveMapSpotEntity getSpotById(int content_id, int spot_id) {
    final String _sql = "SELECT * FROM live_map_spot WHERE content_id = ? AND live_map_spot_id = ?";
    // Acquires a pooled statement sized for two arguments. The count must equal the number of ?
    // placeholders, and the statement is handed back with release() in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // Arguments are bound by position: 1 is content_id and 2 is spot_id, in the order the ?
    // placeholders appear in the SQL.
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, spot_id);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. The finally block closes the cursor even when mapping
    // a row throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws if a named column is missing from the result, so a renamed table column fails on
      // the first query instead of silently reading wrong data.
      final int _cursorIndexOfLiveMapSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_spot_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfLiveMapFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_floor_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recommend");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final LiveMapSpotEntity _result;
      // moveToFirst returns false for an empty result, which takes the null branch.
      if(_cursor.moveToFirst()) {
        _result = new LiveMapSpotEntity();
        _result.live_map_spot_id = _cursor.getInt(_cursorIndexOfLiveMapSpotId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.live_map_floor_id = _cursor.getInt(_cursorIndexOfLiveMapFloorId);
        // getString returns null for a NULL column, so nullable text passes through to the entity
        // unchanged.
        _result.type = _cursor.getString(_cursorIndexOfType);
        // isNull is checked first because getInt returns a primitive int and cannot report NULL.
        // This keeps "no connection" distinct from a connection id of 0.
        if (_cursor.isNull(_cursorIndexOfConnectionId)) {
          _result.connection_id = null;
        } else {
          _result.connection_id = _cursor.getInt(_cursorIndexOfConnectionId);
        }
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.keyword = _cursor.getString(_cursorIndexOfKeyword);
        // Any non-zero stored value reads as true, so only 0 maps to false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRecommend);
        _result.is_recommend = _tmp != 0;
        _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Both cleanup steps run whether the method returns or throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all spots of a content ordered by spot id, ascending. The result is an empty list,
   * never null, when the content has no spots.
   */
  @Override
  public List<LiveMapSpotEntity> getSpotByContentId(int content_id) {
    final String _sql = "SELECT * FROM live_map_spot WHERE content_id = ? ORDER BY live_map_spot_id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_spot_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfLiveMapFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_floor_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recommend");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      // getCount sizes the list up front. The loop then adds one entity per row in cursor order,
      // so callers see rows in the order set by the SQL ORDER BY.
      final List<LiveMapSpotEntity> _result = new ArrayList<LiveMapSpotEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapSpotEntity _item;
        _item = new LiveMapSpotEntity();
        _item.live_map_spot_id = _cursor.getInt(_cursorIndexOfLiveMapSpotId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.live_map_floor_id = _cursor.getInt(_cursorIndexOfLiveMapFloorId);
        _item.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfConnectionId)) {
          _item.connection_id = null;
        } else {
          _item.connection_id = _cursor.getInt(_cursorIndexOfConnectionId);
        }
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRecommend);
        _item.is_recommend = _tmp != 0;
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same mapping as getSpotByContentId, narrowed to spots whose is_recommend was stored as 1,
   * which means written from true.
   */
  @Override
  public List<LiveMapSpotEntity> getSpotByRecommendContentId(int content_id) {
    final String _sql = "SELECT * FROM live_map_spot WHERE content_id = ? AND is_recommend = 1 ORDER BY live_map_spot_id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_spot_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfLiveMapFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_floor_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfIsRecommend = CursorUtil.getColumnIndexOrThrow(_cursor, "is_recommend");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final List<LiveMapSpotEntity> _result = new ArrayList<LiveMapSpotEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapSpotEntity _item;
        _item = new LiveMapSpotEntity();
        _item.live_map_spot_id = _cursor.getInt(_cursorIndexOfLiveMapSpotId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.live_map_floor_id = _cursor.getInt(_cursorIndexOfLiveMapFloorId);
        _item.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfConnectionId)) {
          _item.connection_id = null;
        } else {
          _item.connection_id = _cursor.getInt(_cursorIndexOfConnectionId);
        }
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsRecommend);
        _item.is_recommend = _tmp != 0;
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the floors of a content from the highest level to the lowest; for levels 3, 1 and 2
   * the list comes back as 3, 2, 1. Floors that share a level have no defined order among
   * themselves, unlike getFloorByVenueId, which breaks such ties.
   */
  @Override
  public List<LiveMapFloorEntity> getFloorByContentId(int contentId) {
    final String _sql = "SELECT * FROM live_map_floor WHERE content_id = ? ORDER BY level desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_floor_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfLiveMapVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_venue_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageZip = CursorUtil.getColumnIndexOrThrow(_cursor, "image_zip");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfImageUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "image_updated_at");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      // Every column is mapped on each row, including image_updated_at, which stays null when
      // stored as NULL.
      final List<LiveMapFloorEntity> _result = new ArrayList<LiveMapFloorEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapFloorEntity _item;
        _item = new LiveMapFloorEntity();
        _item.live_map_floor_id = _cursor.getInt(_cursorIndexOfLiveMapFloorId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.live_map_venue_id = _cursor.getInt(_cursorIndexOfLiveMapVenueId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.image_zip = _cursor.getString(_cursorIndexOfImageZip);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.image_updated_at = _cursor.getString(_cursorIndexOfImageUpdatedAt);
        _item.level = _cursor.getInt(_cursorIndexOfLevel);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.is_default = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the floors of one venue, highest level first. Among floors on the same level, the
   * larger live_map_floor_id comes first: (level 1, id 4), (level 1, id 7) and (level 2, id 2)
   * come back as ids 2, 7, 4.
   */
  @Override
  public List<LiveMapFloorEntity> getFloorByVenueId(int venueId) {
    final String _sql = "SELECT * FROM live_map_floor WHERE live_map_venue_id = ? ORDER BY level desc, live_map_floor_id desc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, venueId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_floor_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfLiveMapVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_venue_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageZip = CursorUtil.getColumnIndexOrThrow(_cursor, "image_zip");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfImageUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "image_updated_at");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final List<LiveMapFloorEntity> _result = new ArrayList<LiveMapFloorEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapFloorEntity _item;
        _item = new LiveMapFloorEntity();
        _item.live_map_floor_id = _cursor.getInt(_cursorIndexOfLiveMapFloorId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.live_map_venue_id = _cursor.getInt(_cursorIndexOfLiveMapVenueId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.image_zip = _cursor.getString(_cursorIndexOfImageZip);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _item.image_updated_at = _cursor.getString(_cursorIndexOfImageUpdatedAt);
        _item.level = _cursor.getInt(_cursorIndexOfLevel);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _item.is_default = _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one floor flagged as default for the venue, or null when no floor is flagged. If
   * several floors of the venue are flagged, LIMIT 1 without ORDER BY picks one of them with no
   * guaranteed choice.
   */
  @Override
  public LiveMapFloorEntity getDefaultFloorByVenueId(int venueId) {
    final String _sql = "SELECT * FROM live_map_floor WHERE live_map_venue_id = ? AND is_default = 1 LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, venueId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_floor_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfLiveMapVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_venue_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfImageZip = CursorUtil.getColumnIndexOrThrow(_cursor, "image_zip");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfImageUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "image_updated_at");
      final int _cursorIndexOfLevel = CursorUtil.getColumnIndexOrThrow(_cursor, "level");
      final int _cursorIndexOfIsDefault = CursorUtil.getColumnIndexOrThrow(_cursor, "is_default");
      final LiveMapFloorEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new LiveMapFloorEntity();
        _result.live_map_floor_id = _cursor.getInt(_cursorIndexOfLiveMapFloorId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.live_map_venue_id = _cursor.getInt(_cursorIndexOfLiveMapVenueId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.image_zip = _cursor.getString(_cursorIndexOfImageZip);
        _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.image_updated_at = _cursor.getString(_cursorIndexOfImageUpdatedAt);
        _result.level = _cursor.getInt(_cursorIndexOfLevel);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsDefault);
        _result.is_default = _tmp != 0;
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
   * Returns the venues of a content in ascending venue id order, each with its embedded image
   * rebuilt from the five image columns.
   */
  @Override
  public List<LiveMapVenueEntity> getVenueByContentId(int contentId) {
    final String _sql = "SELECT * FROM live_map_venue WHERE content_id = ? ORDER BY live_map_venue_id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, contentId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_venue_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate");
      // The five image columns are looked up under their stored names with the image_ prefix,
      // matching the column list the venue adapter writes.
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
      final List<LiveMapVenueEntity> _result = new ArrayList<LiveMapVenueEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapVenueEntity _item;
        final ImageObject _tmpImage;
        // The image is treated as absent only when all five image columns are NULL, the exact
        // pattern the adapter writes for a null image. If any one column is set, an ImageObject is
        // built from all five.
        if (! (_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          _tmpImage = new ImageObject();
          _tmpImage.file = _cursor.getString(_cursorIndexOfFile);
          _tmpImage.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpImage.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpImage.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpImage.size = _cursor.getInt(_cursorIndexOfSize);
        }  else  {
          _tmpImage = null;
        }
        // The image is prepared before the entity is created and attached at the end, so each row
        // gets its own ImageObject.
        _item = new LiveMapVenueEntity();
        _item.live_map_venue_id = _cursor.getInt(_cursorIndexOfLiveMapVenueId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.zoom = _cursor.getInt(_cursorIndexOfZoom);
        _item.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _item.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        // rotate is read with getFloat even though the adapter binds it with bindDouble, so the
        // value comes back at float precision.
        _item.rotate = _cursor.getFloat(_cursorIndexOfRotate);
        _item.image = _tmpImage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns a single venue by id, using the same image rule as getVenueByContentId. The result is
   * null when no row matches.
   */
  @Override
  public LiveMapVenueEntity getVenueById(int venueId) {
    final String _sql = "SELECT * FROM live_map_venue WHERE live_map_venue_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, venueId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapVenueId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_venue_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "zoom");
      final int _cursorIndexOfLongitude = CursorUtil.getColumnIndexOrThrow(_cursor, "longitude");
      final int _cursorIndexOfLatitude = CursorUtil.getColumnIndexOrThrow(_cursor, "latitude");
      final int _cursorIndexOfRotate = CursorUtil.getColumnIndexOrThrow(_cursor, "rotate");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
      final LiveMapVenueEntity _result;
      if(_cursor.moveToFirst()) {
        final ImageObject _tmpImage;
        if (! (_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          _tmpImage = new ImageObject();
          _tmpImage.file = _cursor.getString(_cursorIndexOfFile);
          _tmpImage.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpImage.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpImage.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpImage.size = _cursor.getInt(_cursorIndexOfSize);
        }  else  {
          _tmpImage = null;
        }
        _result = new LiveMapVenueEntity();
        _result.live_map_venue_id = _cursor.getInt(_cursorIndexOfLiveMapVenueId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.zoom = _cursor.getInt(_cursorIndexOfZoom);
        _result.longitude = _cursor.getDouble(_cursorIndexOfLongitude);
        _result.latitude = _cursor.getDouble(_cursorIndexOfLatitude);
        _result.rotate = _cursor.getFloat(_cursorIndexOfRotate);
        _result.image = _tmpImage;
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
   * Returns the drawer layout rows of a content, smallest priority value first. Rows with equal
   * priority come back in no fixed order.
   */
  @Override
  public List<LiveMapDrawerLayoutEntity> getDrowerLayoutByContentId(int content_id) {
    final String _sql = "SELECT * FROM live_map_drawer_layout WHERE content_id = ? ORDER BY priority asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfPkId = CursorUtil.getColumnIndexOrThrow(_cursor, "pk_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursorIndexOfEnable = CursorUtil.getColumnIndexOrThrow(_cursor, "enable");
      final int _cursorIndexOfPriority = CursorUtil.getColumnIndexOrThrow(_cursor, "priority");
      final List<LiveMapDrawerLayoutEntity> _result = new ArrayList<LiveMapDrawerLayoutEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapDrawerLayoutEntity _item;
        _item = new LiveMapDrawerLayoutEntity();
        _item.pk_id = _cursor.getInt(_cursorIndexOfPkId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.value = _cursor.getString(_cursorIndexOfValue);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfEnable);
        // enable is read back as true for any non-zero stored value.
        _item.enable = _tmp != 0;
        _item.priority = _cursor.getInt(_cursorIndexOfPriority);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reads the first base row for the content, or returns null when there is none. The query has no
   * LIMIT or ORDER BY, so only one row per content_id is meaningful here.
   */
  @Override
  public LiveMapBaseEntity getBaseByContentId(int content_id) {
    final String _sql = "SELECT * FROM live_map_base WHERE content_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfMaxZoom = CursorUtil.getColumnIndexOrThrow(_cursor, "max_zoom");
      final int _cursorIndexOfBoothName = CursorUtil.getColumnIndexOrThrow(_cursor, "booth_name");
      final int _cursorIndexOfPlaceName = CursorUtil.getColumnIndexOrThrow(_cursor, "place_name");
      final int _cursorIndexOfGoogleMapFlag = CursorUtil.getColumnIndexOrThrow(_cursor, "google_map_flag");
      final int _cursorIndexOfSpotNameVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "spot_name_visible");
      final int _cursorIndexOfNumberOfSpot = CursorUtil.getColumnIndexOrThrow(_cursor, "number_of_spot");
      final LiveMapBaseEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new LiveMapBaseEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.max_zoom = _cursor.getInt(_cursorIndexOfMaxZoom);
        _result.booth_name = _cursor.getString(_cursorIndexOfBoothName);
        _result.place_name = _cursor.getString(_cursorIndexOfPlaceName);
        // Each stored flag is converted separately: non-zero becomes true and 0 becomes false.
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfGoogleMapFlag);
        _result.google_map_flag = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSpotNameVisible);
        _result.spot_name_visible = _tmp_1 != 0;
        _result.number_of_spot = _cursor.getInt(_cursorIndexOfNumberOfSpot);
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
   * Returns the widget row of a content, or null when none exists. Like getBaseByContentId, it
   * reads only the first row found.
   */
  @Override
  public LiveMapWidgetEntity getWidgetByContentId(int content_id) {
    final String _sql = "SELECT * FROM live_map_widget WHERE content_id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfHeaderVisible = CursorUtil.getColumnIndexOrThrow(_cursor, "header_visible");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
      final LiveMapWidgetEntity _result;
      if(_cursor.moveToFirst()) {
        final ImageObject _tmpImage;
        // Same all-NULL test as the other image readers. A widget saved with a null image reads
        // back with a null image.
        if (! (_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          _tmpImage = new ImageObject();
          _tmpImage.file = _cursor.getString(_cursorIndexOfFile);
          _tmpImage.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpImage.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpImage.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpImage.size = _cursor.getInt(_cursorIndexOfSize);
        }  else  {
          _tmpImage = null;
        }
        _result = new LiveMapWidgetEntity();
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfHeaderVisible);
        _result.header_visible = _tmp != 0;
        _result.image = _tmpImage;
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
   * Returns only the purposes of the content that at least one spot points at, meaning a spot of
   * type 'Purpose' whose connection_id equals the purpose id. The inner match uses the spot's
   * connection_id and type alone, not its content_id. Stored purposes with no such spot are left
   * out.
   */
  @Override
  public List<LiveMapPurposeEntity> getPurposeByContentId(int content_id) {
    // Example: for purposes 1, 2 and 3, where spots of type 'Purpose' have connection_id 1 and 3,
    // the list is [1, 3] in ascending id order. The type comparison is case-sensitive text
    // equality with 'Purpose'.
    final String _sql = "SELECT live_map_purpose.* FROM live_map_purpose WHERE content_id = ? AND EXISTS ( SELECT 1 FROM live_map_spot WHERE live_map_spot.connection_id = live_map_purpose.live_map_purpose_id AND live_map_spot.type = 'Purpose' limit 1) ORDER BY live_map_purpose.live_map_purpose_id ASC ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapPurposeId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_purpose_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
      // Only live_map_purpose columns are selected, so the spot columns used by EXISTS never reach
      // the cursor.
      final List<LiveMapPurposeEntity> _result = new ArrayList<LiveMapPurposeEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapPurposeEntity _item;
        final ImageObject _tmpImage;
        if (! (_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          _tmpImage = new ImageObject();
          _tmpImage.file = _cursor.getString(_cursorIndexOfFile);
          _tmpImage.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpImage.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpImage.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpImage.size = _cursor.getInt(_cursorIndexOfSize);
        }  else  {
          _tmpImage = null;
        }
        _item = new LiveMapPurposeEntity();
        _item.live_map_purpose_id = _cursor.getInt(_cursorIndexOfLiveMapPurposeId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.color = _cursor.getString(_cursorIndexOfColor);
        _item.image = _tmpImage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Unlike getPurposeByContentId, this returns the purpose whether or not any spot refers to it.
   * The result is null when the id is absent.
   */
  @Override
  public LiveMapPurposeEntity getPurposeById(int purposeId) {
    final String _sql = "SELECT * FROM live_map_purpose WHERE live_map_purpose_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, purposeId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapPurposeId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_purpose_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfColor = CursorUtil.getColumnIndexOrThrow(_cursor, "color");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
      final LiveMapPurposeEntity _result;
      if(_cursor.moveToFirst()) {
        final ImageObject _tmpImage;
        // Same five-column image rule as the other readers.
        if (! (_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          _tmpImage = new ImageObject();
          _tmpImage.file = _cursor.getString(_cursorIndexOfFile);
          _tmpImage.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpImage.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpImage.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpImage.size = _cursor.getInt(_cursorIndexOfSize);
        }  else  {
          _tmpImage = null;
        }
        _result = new LiveMapPurposeEntity();
        _result.live_map_purpose_id = _cursor.getInt(_cursorIndexOfLiveMapPurposeId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.color = _cursor.getString(_cursorIndexOfColor);
        _result.image = _tmpImage;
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
   * Returns one guide by id, with its image rebuilt when any image column is set, or null when the
   * id is absent.
   */
  @Override
  public LiveMapGuideEntity getGuideById(int guideId) {
    final String _sql = "SELECT * FROM live_map_guide WHERE live_map_guide_id = ? limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, guideId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapGuideId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_guide_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
      final LiveMapGuideEntity _result;
      if(_cursor.moveToFirst()) {
        final ImageObject _tmpImage;
        if (! (_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          _tmpImage = new ImageObject();
          _tmpImage.file = _cursor.getString(_cursorIndexOfFile);
          _tmpImage.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpImage.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpImage.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpImage.size = _cursor.getInt(_cursorIndexOfSize);
        }  else  {
          _tmpImage = null;
        }
        _result = new LiveMapGuideEntity();
        _result.live_map_guide_id = _cursor.getInt(_cursorIndexOfLiveMapGuideId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.image = _tmpImage;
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
   * Returns all guides of a content in ascending guide id order, as an empty list when there are
   * none.
   */
  @Override
  public List<LiveMapGuideEntity> getGuideByContentId(int content_id) {
    final String _sql = "SELECT * FROM live_map_guide WHERE content_id = ? ORDER BY live_map_guide_id asc";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapGuideId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_guide_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfFile = CursorUtil.getColumnIndexOrThrow(_cursor, "image_file");
      final int _cursorIndexOfWidth = CursorUtil.getColumnIndexOrThrow(_cursor, "image_width");
      final int _cursorIndexOfHeight = CursorUtil.getColumnIndexOrThrow(_cursor, "image_height");
      final int _cursorIndexOfMime = CursorUtil.getColumnIndexOrThrow(_cursor, "image_mime");
      final int _cursorIndexOfSize = CursorUtil.getColumnIndexOrThrow(_cursor, "image_size");
      final List<LiveMapGuideEntity> _result = new ArrayList<LiveMapGuideEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapGuideEntity _item;
        final ImageObject _tmpImage;
        // Each row gets its own ImageObject, or null when its five image columns are all NULL.
        if (! (_cursor.isNull(_cursorIndexOfFile) && _cursor.isNull(_cursorIndexOfWidth) && _cursor.isNull(_cursorIndexOfHeight) && _cursor.isNull(_cursorIndexOfMime) && _cursor.isNull(_cursorIndexOfSize))) {
          _tmpImage = new ImageObject();
          _tmpImage.file = _cursor.getString(_cursorIndexOfFile);
          _tmpImage.width = _cursor.getInt(_cursorIndexOfWidth);
          _tmpImage.height = _cursor.getInt(_cursorIndexOfHeight);
          _tmpImage.mime = _cursor.getString(_cursorIndexOfMime);
          _tmpImage.size = _cursor.getInt(_cursorIndexOfSize);
        }  else  {
          _tmpImage = null;
        }
        _item = new LiveMapGuideEntity();
        _item.live_map_guide_id = _cursor.getInt(_cursorIndexOfLiveMapGuideId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.image = _tmpImage;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Merges the recommended booth spots and recommended place spots of one content into one list
   * ordered by spot id. Booth spots are joined to booth_contents on connection_id = booth_id and
   * kept only while today lies inside the visibility window. Place spots are joined to place with
   * no date check and carry a NULL image.
   */
  @Override
  public List<LiveMapDrawerContentViewEntity> getRecommendContent(int content_id, long today) {
    // The inner join drops any spot whose connection_id has no matching booth or place row. UNION
    // ALL keeps duplicates, so a booth spot joined to two booth_contents rows appears twice. Both
    // branches must list the same eight columns in the same order.
    final String _sql = "SELECT * FROM ( SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.content_id = ? AND live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=? AND booth_contents.visible_end_date >=? AND live_map_spot.is_recommend = 1 UNION ALL SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.content_id = ? AND live_map_spot.type = 'Place' AND live_map_spot.is_recommend = 1 ) ORDER BY live_map_spot_id ";
    // There are four placeholders, bound in order as content_id, today, today, content_id. Both
    // window bounds are inclusive, and today must use the same scale as the stored dates: with
    // today = 20, a booth with start 10 and end 20 is included, while one ending at 19 is not.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, today);
    _argIndex = 3;
    _statement.bindLong(_argIndex, today);
    _argIndex = 4;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Indexes are looked up by the names produced by the first SELECT. connection_content_id and
      // image exist only as aliases, so renaming them in the SQL also requires changing these
      // lookups.
      final int _cursorIndexOfLiveMapSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_spot_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      // connection_content_id comes from booth_contents.content_id or place.content_id and is read
      // as a nullable Integer below.
      final int _cursorIndexOfConnectionContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_content_id");
      // image is booth_contents.image_url for booths and the literal NULL for places, so getString
      // yields null for every place row.
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final List<LiveMapDrawerContentViewEntity> _result = new ArrayList<LiveMapDrawerContentViewEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapDrawerContentViewEntity _item;
        _item = new LiveMapDrawerContentViewEntity();
        _item.live_map_spot_id = _cursor.getInt(_cursorIndexOfLiveMapSpotId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfConnectionId)) {
          _item.connection_id = null;
        } else {
          _item.connection_id = _cursor.getInt(_cursorIndexOfConnectionId);
        }
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        if (_cursor.isNull(_cursorIndexOfConnectionContentId)) {
          _item.connection_content_id = null;
        } else {
          _item.connection_content_id = _cursor.getInt(_cursorIndexOfConnectionContentId);
        }
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns booth spots only. A visible booth spot of the content is kept when category_ref links
   * that booth, within the same content, to any of the given category ids. There is no ORDER BY,
   * so rows come back in whatever order SQLite produces.
   */
  @Override
  public List<LiveMapDrawerContentViewEntity> getCategoryContent(int content_id, long today,
      List<Integer> categoryIds) {
    // The SQL is built at run time because the number of placeholders in the IN list depends on
    // categoryIds.size().
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.content_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND booth_contents.visible_end_date >=");
    _stringBuilder.append("?");
    // The EXISTS subquery ties category_ref to the booth through detail_id and content_id. A booth
    // linked to several matching categories still yields one row per joined booth_contents row.
    _stringBuilder.append(" AND EXISTS (SELECT 1 FROM category_ref WHERE booth_contents.booth_id = category_ref.detail_id AND booth_contents.content_id = category_ref.content_id AND category_ref.category_id IN (");
    final int _inputSize = categoryIds.size();
    // appendPlaceholders writes n comma-separated ?, such as "?,?,?" for three ids. For an empty
    // list it writes nothing, leaving IN (), which SQLite accepts and which matches nothing, so
    // the result is empty.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append("))");
    final String _sql = _stringBuilder.toString();
    // The count is three fixed arguments plus one per category id. For categoryIds [5, 7] it is 5,
    // with 5 and 7 bound at indexes 4 and 5.
    final int _argCount = 3 + _inputSize;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, today);
    _argIndex = 3;
    _statement.bindLong(_argIndex, today);
    _argIndex = 4;
    // A null element binds NULL. A NULL in the IN list never compares equal, so null ids match
    // nothing rather than causing an error.
    for (Integer _item : categoryIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_spot_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfConnectionContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_content_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final List<LiveMapDrawerContentViewEntity> _result = new ArrayList<LiveMapDrawerContentViewEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapDrawerContentViewEntity _item_1;
        _item_1 = new LiveMapDrawerContentViewEntity();
        _item_1.live_map_spot_id = _cursor.getInt(_cursorIndexOfLiveMapSpotId);
        _item_1.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item_1.name = _cursor.getString(_cursorIndexOfName);
        _item_1.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfConnectionId)) {
          _item_1.connection_id = null;
        } else {
          _item_1.connection_id = _cursor.getInt(_cursorIndexOfConnectionId);
        }
        _item_1.keyword = _cursor.getString(_cursorIndexOfKeyword);
        if (_cursor.isNull(_cursorIndexOfConnectionContentId)) {
          _item_1.connection_content_id = null;
        } else {
          _item_1.connection_content_id = _cursor.getInt(_cursorIndexOfConnectionContentId);
        }
        _item_1.image = _cursor.getString(_cursorIndexOfImage);
        _result.add(_item_1);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns favorite booth and place spots of a content, chosen by connection id lists, merged and
   * ordered by spot id. Booths must also lie inside the visibility window, while places have no
   * date check. Each list filters only its own branch, so an empty boothConnectionIds yields only
   * places, and an empty placeConnectionIds yields only booths.
   */
  @Override
  public List<LiveMapDrawerContentViewEntity> getFavoriteContent(int content_id, long today,
      List<Integer> boothConnectionIds, List<Integer> placeConnectionIds) {
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM ( SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.content_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND booth_contents.visible_end_date >=");
    _stringBuilder.append("?");
    // The booth id IN list closes before UNION ALL is appended, so its placeholders sit between
    // the third fixed argument and the place branch's content_id.
    _stringBuilder.append(" AND live_map_spot.connection_id IN (");
    final int _inputSize = boothConnectionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    // The place branch selects NULL as image so its eight columns line up with the booth branch.
    _stringBuilder.append(") UNION ALL SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.content_id = ");
    _stringBuilder.append("?");
    _stringBuilder.append(" AND live_map_spot.type = 'Place' AND live_map_spot.connection_id IN (");
    final int _inputSize_1 = placeConnectionIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize_1);
    _stringBuilder.append(") ) ORDER BY live_map_spot_id ");
    final String _sql = _stringBuilder.toString();
    // The total is 3 booth arguments, n booth ids, one content_id for the place branch and m place
    // ids. Booth ids [3, 4] and place ids [9] give 7: content_id at 1, today at 2 and 3, ids 3 and
    // 4 at 4 and 5, content_id at 6, and 9 at 7.
    final int _argCount = 3 + _inputSize + 1 + _inputSize_1;
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, today);
    _argIndex = 3;
    _statement.bindLong(_argIndex, today);
    _argIndex = 4;
    for (Integer _item : boothConnectionIds) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Index 4 + n is the slot right after the n booth ids, where the place branch's content_id
    // placeholder sits.
    _argIndex = 4 + _inputSize;
    _statement.bindLong(_argIndex, content_id);
    // Place ids start one slot later, at 5 + n, and take one slot each.
    _argIndex = 4 + _inputSize + 1;
    for (Integer _item_1 : placeConnectionIds) {
      if (_item_1 == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindLong(_argIndex, _item_1);
      }
      _argIndex ++;
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_spot_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfConnectionContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_content_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final List<LiveMapDrawerContentViewEntity> _result = new ArrayList<LiveMapDrawerContentViewEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapDrawerContentViewEntity _item_2;
        _item_2 = new LiveMapDrawerContentViewEntity();
        _item_2.live_map_spot_id = _cursor.getInt(_cursorIndexOfLiveMapSpotId);
        _item_2.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item_2.name = _cursor.getString(_cursorIndexOfName);
        _item_2.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfConnectionId)) {
          _item_2.connection_id = null;
        } else {
          _item_2.connection_id = _cursor.getInt(_cursorIndexOfConnectionId);
        }
        _item_2.keyword = _cursor.getString(_cursorIndexOfKeyword);
        if (_cursor.isNull(_cursorIndexOfConnectionContentId)) {
          _item_2.connection_content_id = null;
        } else {
          _item_2.connection_content_id = _cursor.getInt(_cursorIndexOfConnectionContentId);
        }
        _item_2.image = _cursor.getString(_cursorIndexOfImage);
        _result.add(_item_2);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns all visible booth spots and all place spots of one content, merged and ordered by spot
   * id. It works like getRecommendContent without the is_recommend filter.
   */
  @Override
  public List<LiveMapDrawerContentViewEntity> getContent(int content_id, long today) {
    final String _sql = "SELECT * FROM ( SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.content_id = ? AND live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=? AND booth_contents.visible_end_date >=? UNION ALL SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.content_id = ? AND live_map_spot.type = 'Place' ) ORDER BY live_map_spot_id ";
    // Four arguments, bound as content_id, today, today, content_id, in the order the placeholders
    // appear.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, today);
    _argIndex = 3;
    _statement.bindLong(_argIndex, today);
    _argIndex = 4;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_spot_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfConnectionContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_content_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final List<LiveMapDrawerContentViewEntity> _result = new ArrayList<LiveMapDrawerContentViewEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapDrawerContentViewEntity _item;
        _item = new LiveMapDrawerContentViewEntity();
        _item.live_map_spot_id = _cursor.getInt(_cursorIndexOfLiveMapSpotId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfConnectionId)) {
          _item.connection_id = null;
        } else {
          _item.connection_id = _cursor.getInt(_cursorIndexOfConnectionId);
        }
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        if (_cursor.isNull(_cursorIndexOfConnectionContentId)) {
          _item.connection_content_id = null;
        } else {
          _item.connection_content_id = _cursor.getInt(_cursorIndexOfConnectionContentId);
        }
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns booth and place spots of the content whose keyword contains the given text anywhere.
   * The pattern is '%' || keyword || '%', so SQLite's LIKE treats % and _ inside keyword as
   * wildcards and by default matches ASCII letters without regard to case. A spot with a NULL
   * keyword never matches.
   */
  @Override
  public List<LiveMapDrawerContentViewEntity> getKeywordContent(int content_id, long today,
      String keyword) {
    final String _sql = "SELECT * FROM ( SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.content_id = ? AND live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=? AND booth_contents.visible_end_date >=? AND live_map_spot.keyword LIKE '%' || ? || '%' UNION ALL SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.content_id = ? AND live_map_spot.type = 'Place' AND live_map_spot.keyword LIKE '%' || ? || '%' ) ORDER BY live_map_spot_id ";
    // Six placeholders: content_id, today, today and keyword for the booth branch, then content_id
    // and keyword for the place branch.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, today);
    _argIndex = 3;
    _statement.bindLong(_argIndex, today);
    _argIndex = 4;
    // A null keyword is bound as NULL. Concatenating NULL yields NULL and LIKE NULL is never true,
    // so a null keyword returns an empty list.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    _argIndex = 5;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 6;
    // The same keyword is bound a second time for the place branch's LIKE, so both branches always
    // filter on identical text.
    if (keyword == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, keyword);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_spot_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfConnectionContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_content_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final List<LiveMapDrawerContentViewEntity> _result = new ArrayList<LiveMapDrawerContentViewEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapDrawerContentViewEntity _item;
        _item = new LiveMapDrawerContentViewEntity();
        _item.live_map_spot_id = _cursor.getInt(_cursorIndexOfLiveMapSpotId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfConnectionId)) {
          _item.connection_id = null;
        } else {
          _item.connection_id = _cursor.getInt(_cursorIndexOfConnectionId);
        }
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        if (_cursor.isNull(_cursorIndexOfConnectionContentId)) {
          _item.connection_content_id = null;
        } else {
          _item.connection_content_id = _cursor.getInt(_cursorIndexOfConnectionContentId);
        }
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns place spots only, ordered by place.priority ascending rather than by spot id. No date
   * window applies, and image is always null.
   */
  @Override
  public List<LiveMapDrawerContentViewEntity> getPlaceContent(int content_id) {
    // Places that share a priority come back in no fixed order among themselves.
    final String _sql = "SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.content_id = ? AND live_map_spot.type = 'Place'  ORDER BY place.priority ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_spot_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfConnectionContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_content_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final List<LiveMapDrawerContentViewEntity> _result = new ArrayList<LiveMapDrawerContentViewEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapDrawerContentViewEntity _item;
        _item = new LiveMapDrawerContentViewEntity();
        _item.live_map_spot_id = _cursor.getInt(_cursorIndexOfLiveMapSpotId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfConnectionId)) {
          _item.connection_id = null;
        } else {
          _item.connection_id = _cursor.getInt(_cursorIndexOfConnectionId);
        }
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        if (_cursor.isNull(_cursorIndexOfConnectionContentId)) {
          _item.connection_content_id = null;
        } else {
          _item.connection_content_id = _cursor.getInt(_cursorIndexOfConnectionContentId);
        }
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one spot of the content as drawer content: a booth spot only while it is visible, a
   * place spot regardless of date. Returns null when the spot does not exist, has another type,
   * has no joined booth or place row, or is a booth outside its window.
   */
  @Override
  public LiveMapDrawerContentViewEntity getSpotContent(int content_id, int spot_id, long today) {
    // LIMIT 1 has no ORDER BY, so if the join yields several rows for the spot, one of them is
    // returned with no guaranteed choice.
    final String _sql = "SELECT * FROM ( SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.content_id = ? AND live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=? AND booth_contents.visible_end_date >=? AND live_map_spot.live_map_spot_id = ? UNION ALL SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.content_id = ? AND live_map_spot.type = 'Place' AND live_map_spot.live_map_spot_id = ? ) limit 1 ";
    // Six arguments, bound as content_id, today, today, spot_id, content_id, spot_id; spot_id
    // appears once in each branch.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 6);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 2;
    _statement.bindLong(_argIndex, today);
    _argIndex = 3;
    _statement.bindLong(_argIndex, today);
    _argIndex = 4;
    _statement.bindLong(_argIndex, spot_id);
    _argIndex = 5;
    _statement.bindLong(_argIndex, content_id);
    _argIndex = 6;
    _statement.bindLong(_argIndex, spot_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_spot_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfConnectionContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_content_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final LiveMapDrawerContentViewEntity _result;
      if(_cursor.moveToFirst()) {
        _result = new LiveMapDrawerContentViewEntity();
        _result.live_map_spot_id = _cursor.getInt(_cursorIndexOfLiveMapSpotId);
        _result.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _result.name = _cursor.getString(_cursorIndexOfName);
        _result.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfConnectionId)) {
          _result.connection_id = null;
        } else {
          _result.connection_id = _cursor.getInt(_cursorIndexOfConnectionId);
        }
        _result.keyword = _cursor.getString(_cursorIndexOfKeyword);
        if (_cursor.isNull(_cursorIndexOfConnectionContentId)) {
          _result.connection_content_id = null;
        } else {
          _result.connection_content_id = _cursor.getInt(_cursorIndexOfConnectionContentId);
        }
        _result.image = _cursor.getString(_cursorIndexOfImage);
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
   * Returns visible booth spots that point at one booth id across every content, since there is no
   * content_id filter, ordered by the spot's content_id. The argument order here is today, today,
   * connection_id, unlike the content-scoped queries, which start with content_id.
   */
  @Override
  public List<LiveMapDrawerContentViewEntity> getAllLiveMapBoothContent(int connection_id,
      long today) {
    final String _sql = "SELECT live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, booth_contents.content_id as connection_content_id, booth_contents.image_url as image FROM live_map_spot INNER JOIN booth_contents  ON live_map_spot.connection_id = booth_contents.booth_id WHERE live_map_spot.type = 'Booth' AND booth_contents.visible_start_date <=? AND booth_contents.visible_end_date >=? AND live_map_spot.connection_id = ? ORDER BY live_map_spot.content_id ASC";
    // Three placeholders. The two date comparisons come first in the WHERE clause, so today is
    // bound at indexes 1 and 2 and connection_id at 3.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, today);
    _argIndex = 2;
    _statement.bindLong(_argIndex, today);
    _argIndex = 3;
    _statement.bindLong(_argIndex, connection_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_spot_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfConnectionContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_content_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final List<LiveMapDrawerContentViewEntity> _result = new ArrayList<LiveMapDrawerContentViewEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapDrawerContentViewEntity _item;
        _item = new LiveMapDrawerContentViewEntity();
        _item.live_map_spot_id = _cursor.getInt(_cursorIndexOfLiveMapSpotId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfConnectionId)) {
          _item.connection_id = null;
        } else {
          _item.connection_id = _cursor.getInt(_cursorIndexOfConnectionId);
        }
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        if (_cursor.isNull(_cursorIndexOfConnectionContentId)) {
          _item.connection_content_id = null;
        } else {
          _item.connection_content_id = _cursor.getInt(_cursorIndexOfConnectionContentId);
        }
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns place spots pointing at one place id across every content, ordered by content_id. No
   * date window applies, and image is always null.
   */
  @Override
  public List<LiveMapDrawerContentViewEntity> getAllLiveMapPlaceContent(int connection_id) {
    // Spots from different contents that share a content_id value's order among themselves are not
    // fixed; only content_id sets the order.
    final String _sql = "SELECT  live_map_spot.live_map_spot_id ,  live_map_spot.content_id , live_map_spot.name , live_map_spot.type , live_map_spot.connection_id, live_map_spot.keyword, place.content_id as connection_content_id, NULL as image FROM live_map_spot INNER JOIN place  ON live_map_spot.connection_id = place.place_id WHERE live_map_spot.type = 'Place' AND live_map_spot.connection_id = ? ORDER BY live_map_spot.content_id ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, connection_id);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapSpotId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_spot_id");
      final int _cursorIndexOfContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "content_id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
      final int _cursorIndexOfKeyword = CursorUtil.getColumnIndexOrThrow(_cursor, "keyword");
      final int _cursorIndexOfConnectionContentId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_content_id");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final List<LiveMapDrawerContentViewEntity> _result = new ArrayList<LiveMapDrawerContentViewEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapDrawerContentViewEntity _item;
        _item = new LiveMapDrawerContentViewEntity();
        _item.live_map_spot_id = _cursor.getInt(_cursorIndexOfLiveMapSpotId);
        _item.content_id = _cursor.getInt(_cursorIndexOfContentId);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.type = _cursor.getString(_cursorIndexOfType);
        if (_cursor.isNull(_cursorIndexOfConnectionId)) {
          _item.connection_id = null;
        } else {
          _item.connection_id = _cursor.getInt(_cursorIndexOfConnectionId);
        }
        _item.keyword = _cursor.getString(_cursorIndexOfKeyword);
        if (_cursor.isNull(_cursorIndexOfConnectionContentId)) {
          _item.connection_content_id = null;
        } else {
          _item.connection_content_id = _cursor.getInt(_cursorIndexOfConnectionContentId);
        }
        _item.image = _cursor.getString(_cursorIndexOfImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
