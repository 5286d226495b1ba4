/*
 * Room access interface for the chat_data_source table: batch insert that replaces rows on key
 * conflict, delete of one row by primary key, full wipe, full read and lookup by content id.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.ChatDataSourceEntity;

@Dao
public interface ChatDataSourceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ChatDataSourceEntity... chatDataSourceEntity);

    @Delete
    void delete(ChatDataSourceEntity chatDataSource);

    @Query("DELETE FROM chat_data_source")
    void deleteAll();

    @Query("SELECT * FROM chat_data_source")
    List<ChatDataSourceEntity> getAll();

    /**
     * Returns null when no row matches; if several match, only the first is returned.
     */
    @Query("SELECT * FROM chat_data_source WHERE content_id=:content_id")
    ChatDataSourceEntity getByContentId(int content_id);
}
