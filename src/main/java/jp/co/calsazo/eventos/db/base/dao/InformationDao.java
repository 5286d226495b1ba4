/*
 * Declares the Room data-access contract for the `information` table: reading every row, one row
 * by information_id, or the rows of one content_id, plus upsert, single-row delete and clear-all.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.InformationEntity;

@Dao
public interface InformationDao {
    @Query("SELECT * FROM information")
    List<InformationEntity> getAll();
    @Query("SELECT * FROM information WHERE information_id=:id")
    InformationEntity getById(int id);
    /**
     * Results come newest first by display_date, so callers get the latest entry at index 0.
     */
    @Query("SELECT * FROM information WHERE content_id=:content_id order by display_date desc")
    List<InformationEntity> getByContentId(int content_id);
    /**
     * REPLACE overwrites a conflicting row instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(InformationEntity... informationEntities);
    @Delete
    void delete(InformationEntity informationEntity);
    @Query("DELETE FROM information")
    void deleteAll();
}
