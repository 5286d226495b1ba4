/*
 * Declares Room access to the portal_pickup table: a lookup by portal_pickup_id (one entity or
 * null), a lookup by content_id (a list, as it may match several rows), an upsert of any number of
 * entities, a delete by key and a delete of every row.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.portal.entity.PortalPickupEntity;

@Dao
public interface PortalPickupDao {
    @Query("SELECT * FROM portal_pickup")
    List<PortalPickupEntity> getAll();

    @Query("SELECT * FROM portal_pickup WHERE portal_pickup_id=:id")
    PortalPickupEntity getById(int id);

    @Query("SELECT * FROM portal_pickup WHERE content_id=:content_id")
    List<PortalPickupEntity> getByContentId(int content_id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PortalPickupEntity... entities);

    @Delete
    void delete(PortalPickupEntity entity);

    @Query("DELETE FROM portal_pickup")
    void deleteAll();
}
