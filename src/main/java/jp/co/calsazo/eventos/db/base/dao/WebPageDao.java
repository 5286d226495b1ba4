/*
 * Declares Room access to the web_page table: read all rows or one by content_id, insert with
 * replace on conflict, and delete one row or all.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.WebPageEntity;

@Dao
public interface WebPageDao {
    @Query("SELECT * FROM web_page")
    List<WebPageEntity> getAll();

    @Query("SELECT * FROM web_page WHERE content_id=:content_id")
    WebPageEntity getByContentId(int content_id);

    /**
     * A conflicting row is overwritten instead of failing the insert.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WebPageEntity... data);

    @Delete
    void delete(WebPageEntity entity);

    @Query("DELETE FROM web_page")
    void deleteAll();
}
