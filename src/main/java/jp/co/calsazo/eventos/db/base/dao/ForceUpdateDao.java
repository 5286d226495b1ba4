/*
 * Declares access to the force_update table: a batch insert that replaces on a key clash, deletion
 * of one entity, deletion of every row, and get, which returns one row, or null when the table is
 * empty.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import jp.co.calsazo.eventos.db.base.entity.ForceUpdateEntity;

@Dao
public interface ForceUpdateDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ForceUpdateEntity... forceUpdateEntities);

    @Delete
    void delete(ForceUpdateEntity forceUpdateEntity);

    @Query("DELETE FROM force_update")
    void deleteAll();

    @Query("SELECT * FROM force_update LIMIT 1")
    ForceUpdateEntity get();
}
