/*
 * Declares Room access to the live_map_floor_download table: an insert that replaces on conflict
 * and a read of every row.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.LiveMapFloorDownloadEntity;

@Dao
public interface LiveMapFloorDownloadDao {
    @Insert(onConflict = 1)
    void insert(LiveMapFloorDownloadEntity... liveMapFloorDownloadEntity);

    @Query("SELECT * FROM live_map_floor_download")
    List<LiveMapFloorDownloadEntity> getAll();
}
