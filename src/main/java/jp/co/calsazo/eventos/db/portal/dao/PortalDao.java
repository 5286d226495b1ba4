/*
 * Declares access to the portal table: replacing inserts, clearing every row, and reading a single
 * row.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.portal.entity.PortalEntity;

@Dao
public interface PortalDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PortalEntity... entitys);

    @Query("DELETE FROM portal")
    void deleteAll();

    /**
     * There is no ORDER BY, so when several rows exist, which one comes back is not fixed.
     */
    @Query("SELECT * FROM portal limit 1")
    PortalEntity get();
}
