/*
 * Declares access to the portal_browse_event table of event ids and browse dates. It offers
 * replacing inserts, deletion of one row or all rows, and reads sorted newest browse_date first,
 * either as a full list or as one row picked by its position.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.portal.entity.PortalBrowseEventEntity;

@Dao
public interface PortalBrowseEventDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PortalBrowseEventEntity... entitys);

    @Delete
    void delete(PortalBrowseEventEntity entity);

    @Query("DELETE FROM portal_browse_event")
    void deleteAll();

    /**
     * Offset 0 gives the most recent browse and 1 the next; an offset at or past the row count
     * matches nothing.
     */
    @Query("SELECT * FROM portal_browse_event ORDER BY browse_date desc LIMIT 1 OFFSET :offset")
    PortalBrowseEventEntity getTargetData(int offset);

    @Query("SELECT * FROM portal_browse_event ORDER BY browse_date desc")
    List<PortalBrowseEventEntity> getList();
}
