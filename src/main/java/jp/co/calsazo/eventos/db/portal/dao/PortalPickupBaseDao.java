/*
 * Declares Room access to the portal_pickup_base table: a batch insert that replaces conflicting
 * rows, deletion of one entity, clearing all rows, and reads of every row or of one row by
 * content_id.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.portal.entity.PortalPickupBaseEntity;

@Dao
public interface PortalPickupBaseDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PortalPickupBaseEntity... portalPickupBase);

    @Delete
    void delete(PortalPickupBaseEntity portalPickupBase);

    @Query("DELETE FROM portal_pickup_base")
    void deleteAll();

    @Query("SELECT * FROM portal_pickup_base")
    List<PortalPickupBaseEntity> getAll();

    /**
     * With a single-object return type, a content_id that matches no row yields null.
     */
    @Query("SELECT * FROM portal_pickup_base WHERE content_id=:content_id")
    PortalPickupBaseEntity getByContentId(int content_id);
}
