/*
 * Declares the web_link_widget operations that Room implements: read all rows, read one row by
 * content_id, insert with replace on conflict, delete one entity, or clear the whole table.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.WebLinkWidgetEntity;

@Dao
public interface WebLinkWidgetDao {

    @Query("SELECT * FROM web_link_widget")
    List<WebLinkWidgetEntity> getAll();

    @Query("SELECT * FROM web_link_widget WHERE content_id=:content_id")
    WebLinkWidgetEntity getByContentId(int content_id);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WebLinkWidgetEntity... modules);

    @Delete
    void delete(WebLinkWidgetEntity modules);

    @Query("DELETE FROM web_link_widget")
    void deleteAll();
}
