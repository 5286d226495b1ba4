/*
 * Declares the web_link_base table operations: a replacing insert of any number of entities,
 * deleting one entity or every row, reading all rows, and looking up one row by content_id.
 */
package jp.co.calsazo.eventos.db.base.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

import jp.co.calsazo.eventos.db.base.entity.WebLinkBaseEntity;

@Dao
public interface WebLinkBaseDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(WebLinkBaseEntity... entities);

    @Delete
    void delete(WebLinkBaseEntity entity);

    @Query("DELETE FROM web_link_base")
    void deleteAll();

    @Query("SELECT * FROM web_link_base")
    List<WebLinkBaseEntity> getAll();

    /**
     * Returns null when no row has that content_id.
     */
    @Query("SELECT * FROM web_link_base WHERE content_id=:content_id")
    WebLinkBaseEntity getByContentId(int content_id);

}
