/*
 * Declares Room access to the united_web_link table. The reads by content_id count or return only
 * rows with visible=1, and inserts replace conflicting rows.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.UnitedWebLinkEntity;

@Dao
public interface UnitedWebLinkDao {
    @Query("SELECT * FROM united_web_link")
    List<UnitedWebLinkEntity> getAll();

    /**
     * Rows with a priority come before those without one, then by ascending priority, then by id.
     * For example, priorities 2, NULL and 1 come out as 1, 2, NULL.
     */
    @Query("SELECT * FROM united_web_link WHERE content_id=:content_id and visible=1 order by priority is null asc, priority asc, united_web_link_id asc")
    List<UnitedWebLinkEntity> getByContentId(int content_id);

    @Query("SELECT count(*) FROM united_web_link WHERE content_id=:content_id and visible=1")
    int getCountByContentId(int content_id);

    /**
     * Applies the same filter and order, then keeps only the first :limit rows.
     */
    @Query("SELECT * FROM united_web_link WHERE content_id=:content_id and visible=1 order by priority is null asc, priority asc, united_web_link_id asc limit :limit")
    List<UnitedWebLinkEntity> getByContentId(int content_id, int limit);

    @Query("SELECT * FROM united_web_link WHERE united_web_link_id=:id")
    UnitedWebLinkEntity getById(int id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(UnitedWebLinkEntity... entity);

    @Delete
    void delete(UnitedWebLinkEntity entity);

    @Query("DELETE FROM united_web_link")
    void deleteAll();
}
