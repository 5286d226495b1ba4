/*
 * Declares Room access to the portal_pickup_widget table: read all rows, read one entity by
 * content_id, upsert entities with REPLACE on conflict, delete one entity by its key and delete
 * every row.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.portal.entity.PortalPickupWidgetEntity;

@Dao
public interface PortalPickupWidgetDao {
    @Query("SELECT * FROM portal_pickup_widget")
    List<PortalPickupWidgetEntity> getAll();

    @Query("SELECT * FROM portal_pickup_widget WHERE content_id=:content_id")
    PortalPickupWidgetEntity getByContentId(int content_id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PortalPickupWidgetEntity... entities);

    @Delete
    void delete(PortalPickupWidgetEntity entity);

    @Query("DELETE FROM portal_pickup_widget")
    void deleteAll();
}
