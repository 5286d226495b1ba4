/*
 * Declares access to portal_event_browsing_history_list: replacing inserts, deletion of one entity
 * or every row, reading all rows, and looking one up by content_id.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryListEntity;

@Dao
public interface PortalEventBrowsingHistoryListDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PortalEventBrowsingHistoryListEntity... entitys);

    @Delete
    void delete(PortalEventBrowsingHistoryListEntity entity);

    @Query("DELETE FROM portal_event_browsing_history_list")
    void deleteAll();

    /**
     * There is no ORDER BY, so the list's order is not fixed and callers that need a sequence must
     * sort it themselves.
     */
    @Query("SELECT * FROM portal_event_browsing_history_list")
    List<PortalEventBrowsingHistoryListEntity> getAll();

    /**
     * Returns a single entity, or null when no row has this content_id.
     */
    @Query("SELECT * FROM portal_event_browsing_history_list WHERE content_id=:content_id")
    PortalEventBrowsingHistoryListEntity getByContentId(int content_id);
}
