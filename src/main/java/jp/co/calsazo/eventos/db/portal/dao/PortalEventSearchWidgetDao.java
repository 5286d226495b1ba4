/*
 * Declares Room access to the portal_event_search_widget table: a batch insert that replaces
 * conflicting rows, deletion of one entity, clearing every row, and reads of all rows or of one
 * row by content_id.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.portal.entity.PortalEventSearchWidgetEntity;

@Dao
public interface PortalEventSearchWidgetDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PortalEventSearchWidgetEntity... portalEventSearchWidget);

    @Delete
    void delete(PortalEventSearchWidgetEntity portalEventSearchWidget);

    @Query("DELETE FROM portal_event_search_widget")
    void deleteAll();

    @Query("SELECT * FROM portal_event_search_widget")
    List<PortalEventSearchWidgetEntity> getAll();

    /**
     * Returns null when no row has the given content_id.
     */
    @Query("SELECT * FROM portal_event_search_widget WHERE content_id=:content_id")
    PortalEventSearchWidgetEntity getByContentId(int content_id);
}
