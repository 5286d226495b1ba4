/*
 * Implements that access on a RoomDatabase. insert binds each entity's floor id and
 * image_updated_at into an INSERT OR REPLACE inside one transaction. getAll reads every row back
 * into new entities, closing the cursor and releasing the pooled query in a finally block.
 */
package jp.co.calsazo.eventos.db.event.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorDownloadEntity;

public final class LiveMapFloorDownloadDao_Impl implements LiveMapFloorDownloadDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLiveMapFloorDownloadEntity;

  public LiveMapFloorDownloadDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLiveMapFloorDownloadEntity = new EntityInsertionAdapter<LiveMapFloorDownloadEntity>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `live_map_floor_download`(`live_map_floor_id`,`image_updated_at`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LiveMapFloorDownloadEntity value) {
        stmt.bindLong(1, value.live_map_floor_id);
        // A null value must go through bindNull, because Android's bindString rejects null, so a
        // missing image_updated_at is stored as SQL NULL.
        if (value.image_updated_at == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.image_updated_at);
        }
      }
    };
  }

  @Override
  public void insert(LiveMapFloorDownloadEntity... liveMapFloorDownloadEntity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All varargs entities share this one transaction, so a failure partway through rolls back
      // every one of them.
      __insertionAdapterOfLiveMapFloorDownloadEntity.insert(liveMapFloorDownloadEntity);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LiveMapFloorDownloadEntity> getAll() {
    final String _sql = "SELECT * FROM live_map_floor_download";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      final int _cursorIndexOfLiveMapFloorId = CursorUtil.getColumnIndexOrThrow(_cursor, "live_map_floor_id");
      final int _cursorIndexOfImageUpdatedAt = CursorUtil.getColumnIndexOrThrow(_cursor, "image_updated_at");
      // There is no ORDER BY, so row order is not fixed; an empty table gives an empty list rather
      // than null.
      final List<LiveMapFloorDownloadEntity> _result = new ArrayList<LiveMapFloorDownloadEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LiveMapFloorDownloadEntity _item;
        _item = new LiveMapFloorDownloadEntity();
        _item.live_map_floor_id = _cursor.getInt(_cursorIndexOfLiveMapFloorId);
        _item.image_updated_at = _cursor.getString(_cursorIndexOfImageUpdatedAt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}
