/*
 * Declares Room's operations on the web_page_widget table: replacing inserts, single or full
 * deletes, and reads of every row or one row by content_id.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.WebPageWidgetEntity;

@Dao
public interface WebPageWidgetDao {
    /**
     * REPLACE means a row clashing on a unique key is removed and the new entity stored in its
     * place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WebPageWidgetEntity... entities);

    @Delete
    void delete(WebPageWidgetEntity entity);

    @Query("DELETE FROM web_page_widget")
    void deleteAll();

    @Query("SELECT * FROM web_page_widget")
    List<WebPageWidgetEntity> getAll();

    @Query("SELECT * FROM web_page_widget WHERE content_id=:content_id")
    WebPageWidgetEntity getByContentId(int content_id);
}
