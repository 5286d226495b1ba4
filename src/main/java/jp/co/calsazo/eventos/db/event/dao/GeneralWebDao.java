/*
 * Declares Room operations on the general_web table for GeneralWebEntity, which comes from the
 * base entity package; GeneralWebDao_Impl performs them.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.base.entity.GeneralWebEntity;

@Dao
public interface GeneralWebDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(GeneralWebEntity... generalWebEntity);

    @Delete
    void delete(GeneralWebEntity generalWebEntity);

    @Query("DELETE FROM general_web")
    void deleteAll();

    /**
     * Returns one entity or null, even when several rows share the content_id.
     */
    @Query("SELECT * FROM general_web WHERE content_id=:content_id")
    GeneralWebEntity getByContentId(int content_id);
}
