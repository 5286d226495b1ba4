/*
 * Declares the Room operations on the search_history table, which stores search texts under a
 * module_id with an update_date.
 */
package jp.co.calsazo.eventos.db.event.dao;

import static androidx.room.OnConflictStrategy.REPLACE;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.SearchHistoryEntity;

@Dao
public interface SearchHistoryDao {

    @Insert(onConflict = REPLACE)
    void insert(SearchHistoryEntity... entitys);

    /**
     * Clears the history of one module only; rows of other modules stay.
     */
    @Query("DELETE FROM search_history WHERE module_id=:module_id")
    void deleteByModuleId(int module_id);

    @Query("DELETE FROM search_history")
    void deleteAll();

    /**
     * Returns newest first: rows with update_date 10, 30 and 20 come back as 30, 20, 10.
     */
    @Query("SELECT * FROM search_history WHERE module_id=:module_id ORDER BY update_date DESC")
    List<SearchHistoryEntity> getByModuleId(int module_id);
}
