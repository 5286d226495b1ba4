/*
 * Declares access to the portal_digest table, which keys text content by content_id. It offers
 * replacing inserts, deletion of one row or all rows, and lookup of a single row by its id.
 */
package jp.co.calsazo.eventos.db.portal.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.portal.entity.PortalDigestEntity;

@Dao
public interface PortalDigestDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(PortalDigestEntity... entitys);

    @Delete
    void delete(PortalDigestEntity entity);

    @Query("DELETE FROM portal_digest")
    void deleteAll();

    @Query("SELECT * FROM portal_digest WHERE content_id=:content_id")
    PortalDigestEntity getById(int content_id);
}
