/*
 * Declares the portal_tab operations: insert replaces on conflict, delete removes one entity's
 * row, deleteAll empties the table, and getTab reads at most one row, with no ordering.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.portal.entity.PortalTabEntity;

@Dao
public interface PortalTabDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PortalTabEntity... portalTabEntities);

    @Delete
    void delete(PortalTabEntity portalTabEntity);

    @Query("DELETE FROM portal_tab")
    void deleteAll();

    @Query("SELECT * FROM portal_tab LIMIT 1")
    PortalTabEntity getTab();

}
