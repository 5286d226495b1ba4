/*
 * Declares view_history access: upserting any number of entries, clearing the table, and listing
 * every row for a module_id and content_id pair, which may return several rows or none.
 */
package jp.co.calsazo.eventos.db.event.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.event.entity.ViewHistoryEntity;

@Dao
public interface ViewHistoryDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ViewHistoryEntity... view_histories);

    @Query("DELETE FROM view_history")
    void deleteAll();

    @Query("SELECT * FROM view_history WHERE module_id=:module_id AND content_id=:content_id")
    List<ViewHistoryEntity> getByContentId(int module_id,int content_id);
}
