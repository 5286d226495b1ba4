/*
 * Declares the operations on the favorite table as Room annotations, and FavoriteDao_Impl carries
 * them out. A row is identified by module_id, content_id and detail_id together.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.FavoriteEntity;

@Dao
public interface FavoriteDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(FavoriteEntity... favoriteEntity);

    @Delete
    void delete(FavoriteEntity favoriteEntity);

    @Query("DELETE FROM favorite")
    void deleteAll();

    /**
     * All three key parts must match; the implementation returns null when no row does.
     */
    @Query("SELECT * FROM favorite WHERE module_id=:module_id AND content_id=:content_id AND detail_id=:detail_id")
    FavoriteEntity getById(int module_id, int content_id, int detail_id);

    @Query("SELECT * FROM favorite WHERE module_id=:module_id AND content_id=:content_id")
    List<FavoriteEntity> getByContentId(int module_id, int content_id);

    /**
     * Returns rows for any of the listed modules, largest update_date first.
     */
    @Query("SELECT * FROM favorite WHERE module_id IN (:module_ids) ORDER BY update_date DESC")
    List<FavoriteEntity> getByModuleIds(int[] module_ids);
}
