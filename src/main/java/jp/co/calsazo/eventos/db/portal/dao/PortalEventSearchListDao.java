/*
 * Declares the Room queries for the `portal_event_search_list` table: replacing inserts, deletes
 * of one entity or all rows, and reads of all rows or of one row by content_id.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchListEntity;

@Dao
public interface PortalEventSearchListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PortalEventSearchListEntity... entity);

    @Delete
    void delete(PortalEventSearchListEntity entity);

    @Query("DELETE FROM portal_event_search_list")
    void deleteAll();

    @Query("SELECT * FROM portal_event_search_list")
    List<PortalEventSearchListEntity> getAll();

    /**
     * Returns null when no row has the given content_id.
     */
    @Query("SELECT * FROM portal_event_search_list WHERE content_id=:content_id")
    PortalEventSearchListEntity getByContentId(int content_id);
}
