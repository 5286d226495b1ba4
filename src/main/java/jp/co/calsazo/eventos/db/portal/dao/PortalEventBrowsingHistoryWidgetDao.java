/*
 * Declares the Room queries for the `portal_event_browsing_history_widget` table: inserts that
 * replace on conflict, deletes of one entity or the whole table, and reads of every row or of one
 * row by content_id.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.portal.entity.PortalEventBrowsingHistoryWidgetEntity;

@Dao
public interface PortalEventBrowsingHistoryWidgetDao {
    /**
     * Varargs lets one call store several entities; a conflicting row is overwritten rather than
     * rejected.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PortalEventBrowsingHistoryWidgetEntity... entity);

    @Delete
    void delete(PortalEventBrowsingHistoryWidgetEntity entity);

    @Query("DELETE FROM portal_event_browsing_history_widget")
    void deleteAll();

    @Query("SELECT * FROM portal_event_browsing_history_widget")
    List<PortalEventBrowsingHistoryWidgetEntity> getAll();

    /**
     * Returns null when no row has this content_id.
     */
    @Query("SELECT * FROM portal_event_browsing_history_widget WHERE content_id=:content_id")
    PortalEventBrowsingHistoryWidgetEntity getByContentId(int content_id);
}
