/*
 * Declares the storage contract for the live-map search history table, whose rows hold a content
 * id, a text and an updated_at value; inserts replace conflicting rows, while deletion and one
 * query are scoped to a single content id.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.LiveMapSearchHistoryEntity;

@Dao
public interface LiveMapSearchHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(LiveMapSearchHistoryEntity... data);

    @Query("DELETE FROM live_map_search_history WHERE content_id = :contentId")
    void deleteSearchHistory(int contentId);

    @Query("SELECT * FROM live_map_search_history")
    List<LiveMapSearchHistoryEntity> getAll();

    /**
     * Returns the newest entries first by sorting on updated_at descending; an empty list means
     * that content id has no history.
     */
    @Query("SELECT * FROM live_map_search_history WHERE content_id = :contentId ORDER BY updated_at DESC")
    List<LiveMapSearchHistoryEntity> getContentId(int contentId);

}
